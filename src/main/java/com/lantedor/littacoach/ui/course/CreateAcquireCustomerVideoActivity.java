/*
 * Lets the user name a customer-acquisition video built from a template and then submit it. The
 * caller passes template, plan, course and action data as intent extras. initData copies them into
 * fields, fills the name box, cover image and action list, and watches the name to keep a length
 * counter and the create button in step. Pressing create sends those fields and the current name
 * through CourseApiRequests. On success the user confirms a tips dialog, the screen returns
 * RESULT_OK, and it posts an AcquireVideoSwitchEvent that CreatePosterActivity listens for.
 */
package com.lantedor.littacoach.ui.course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sdk.common.eventbus.EventBusHolder;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.AcquireVideoSwitchEvent;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.promotion.adapter.AcquireCustomerVideoActionAdapter;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.ConfirmListener;
import com.lantedor.littacoach.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import okhttp3.Request;

public class CreateAcquireCustomerVideoActivity extends LantedorBaseActivity {
    private EditText et_video_name;           // 视频名称
    private TextView tv_name_input_count;     // 视频名称输入数量
    private ImageView iv_video_template;       // 视频封面
    private TextView tv_course_name;          // 课程名称
    private Button btn_create; // 创建视频
    /**
     * Time of the last accepted create tap, in milliseconds from System.currentTimeMillis; onClick
     * uses it for the two-second guard.
     */
    private long mLastClickTime;

    /**
     * These fields are filled from intent extras in initData. getStringExtra returns null for a
     * missing key, so an absent extra replaces the empty default with null.
     */
    private String mTemplateId = "";
    private String mTemplateTips = "";// 模板提示
    private String mVideoCoverUrl = "";
    private String mVideoUrl = "";
    private String mPlanId = "";
    private String mCourseType = "";
    private String mCourseIdent = "";
    private String mCourseName = "";
    private String group = "";
    private String unit = "";
    private AcquireCustomerVideoActionAdapter mActionAdapter;
    /**
     * Actions received through the "actions" extra. The same list object is shown by the adapter
     * and sent with the create request, so any group and unit stamped in initData reach both.
     */
    private List<CourseActionRsp.CourseActionBean> mCourseActionBeanList;

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Going back hands the typed name to the caller in the "video_name" extra with
            // RESULT_CANCELED, so the previous screen can keep it.
            case R.id.tv_course_name:
                // 返回上一步
                Intent intent = new Intent();
                intent.putExtra("video_name", et_video_name.getText().toString());
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            case R.id.iv_video_template:
                // 预览视频
                Intent previewIntent = new Intent(this, PreviewVideoActivity.class);
                previewIntent.putExtra("videoUrl", mVideoUrl);
                startActivity(previewIntent);
                break;
            case R.id.btn_create: {
                // Taps within 2000 ms of the last accepted one are dropped: a tap 1500 ms after
                // the previous one returns here, while one at 2100 ms sends a new request. The
                // click is tracked before returning because the early return skips the tracking
                // call at the end.
                if (System.currentTimeMillis() - mLastClickTime < 2000) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                createAcquireCustomerVideo();
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initView must run before
        // initData, which writes into those views and the adapter.
        setContentView(R.layout.activity_create_acquire_customer_video);
        initView();
        initData();
    }


    private void initView() {
        setTitleBar("制作视频", false);
        et_video_name = findViewById(R.id.et_video_name);
        tv_name_input_count = findViewById(R.id.tv_name_input_count);
        iv_video_template = findViewById(R.id.iv_video_template);
        tv_course_name = findViewById(R.id.tv_course_name);
        btn_create = findViewById(R.id.btn_create);
        RecyclerView rv_actions = findViewById(R.id.rv_actions);
        rv_actions.setLayoutManager(new LinearLayoutManager(this));
        rv_actions.setHasFixedSize(true);
        // Nested scrolling is turned off, so the action list scrolls with the page instead of on
        // its own.
        rv_actions.setNestedScrollingEnabled(false);
        rv_actions.addItemDecoration(new SpaceItemDecoration.Builder(this).isVisibleFirst(false).sizeDp(5).build());
        mActionAdapter = new AcquireCustomerVideoActionAdapter();
        rv_actions.setAdapter(mActionAdapter);
        iv_video_template.setOnClickListener(this);
        tv_course_name.setOnClickListener(this);
        btn_create.setOnClickListener(this);
    }

    private void initData() {
        if (getIntent() != null) {
            Intent intent = getIntent();
            mTemplateId = intent.getStringExtra("templateId");
            mTemplateTips = intent.getStringExtra("templateTips");
            mPlanId = intent.getStringExtra("planId");
            mVideoCoverUrl = intent.getStringExtra("videoCoverUrl");
            mVideoUrl = intent.getStringExtra("videoUrl");
            mCourseIdent = intent.getStringExtra("courseIdent");
            mCourseType = intent.getStringExtra("courseType");
            mCourseName = intent.getStringExtra("courseName");
            group = intent.getStringExtra("group");
            unit = intent.getStringExtra("unit");
            mCourseActionBeanList = (List<CourseActionRsp.CourseActionBean>) intent.getSerializableExtra("actions");
            // When a group is given, every action is stamped with that group and unit before the
            // list is shown and sent. With no group, the actions keep whatever values the caller
            // set.
            if (!TextUtils.isEmpty(group)) {
                for (CourseActionRsp.CourseActionBean actionBean : mCourseActionBeanList) {
                    actionBean.setGroup(group);
                    actionBean.setUnit(unit);
                }
            }
            et_video_name.setText(mCourseName);
            // Create starts enabled only when a course name arrived, because that name becomes the
            // default video name.
            btn_create.setEnabled(!TextUtils.isEmpty(mCourseName));

            // The counter shows the length out of 14. For example, a 6-character course name gives
            // "6/14", and a missing name gives "0/14".
            final int textLength = StringUtils.isNotNullOrZeroLenght(mCourseName) ? mCourseName.length() : 0;
            tv_name_input_count.setText(String.format("%s/14", String.valueOf(textLength)));
            // The course label shows the course name only when a course ident was passed;
            // otherwise it keeps the text from the layout.
            if (!TextUtils.isEmpty(mCourseIdent)) {
                tv_course_name.setText(mCourseName);
            }
            Glide.with(this).load(mVideoCoverUrl).placeholder(R.mipmap.default_empty).into(iv_video_template);
            mActionAdapter.setNewData(mCourseActionBeanList);
            // The watcher is attached after the initial setText, so that first fill does not
            // trigger it. The initial counter comes from the lines above instead.
            et_video_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 更新名字输入数量
                    tv_name_input_count.setText(String.format("%d/14", s.toString().length()));
                    // The counter counts raw length, but the button checks trimmed text. So "ab "
                    // shows "3/14" and enables create, while "   " shows "3/14" and disables it.
                    btn_create.setEnabled(!s.toString().trim().isEmpty());
                }
            });
        }
    }

    /**
     * 制作视频
     */
    private void createAcquireCustomerVideo() {
        // The loading dialog stays up until one of the three callbacks below hides it.
        showLoadingDialog();
        // The name is read from the edit box at send time, so any edits made on this screen are
        // included. The other values are the ones read in initData.
        okhttp3.Call apiRequest = CourseApiRequests.createAcquireCustomerVideo(mTemplateId, et_video_name.getText().toString(), mPlanId, mCourseType, mCourseIdent, mCourseActionBeanList, new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                hideLoadingDialog();
                // On success the template tips appear in a dialog with a single button. Setting
                // the result and posting the event both wait for that confirmation.
                showDialog("", mTemplateTips, "知道了", "", false, new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        setResult(RESULT_OK);
                        finish();
                        // The event is posted after finish is called. CreatePosterActivity handles
                        // AcquireVideoSwitchEvent by switching to its plan sharing tab.
                        EventBusHolder.getInstance().post(new AcquireVideoSwitchEvent(1));
                    }
                });
            }

            @Override
            public void onError(ApiResponse error) {
                // Server errors and request failures end the same way: the loading dialog is
                // hidden and a failure toast is shown. The screen stays open for another try.
                super.onError(error);
                hideLoadingDialog();
                showToast("生成视频失败");
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoadingDialog();
                showToast("生成视频失败");
            }
        });
        pend(apiRequest);
    }
}
