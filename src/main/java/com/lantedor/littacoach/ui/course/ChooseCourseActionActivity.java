/*
 * Lets the user pick exactly mLimitActionCount actions of a course from a two-column grid, then
 * either posts the selection as a CourseInfo EventBus event or forwards it, with the template and
 * course extras, to CreateAcquireCustomerVideoActivity. onCreate binds views before initData,
 * because initData calls refreshSelectText, which uses btn_complete. initData then starts two
 * requests: one loads the action list into the grid, the other decides whether the link to
 * ChooseTakeSameActionActivity is shown. mSelectedActionList is shared by the item click handler,
 * the button label and the outgoing bundle, and each bean's isSelected flag mirrors whether it is
 * in that list. Coming back from the take-same screen switches the course, clears the selection
 * and reloads the actions.
 */
package com.lantedor.littacoach.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.course.CourseInfo;
import com.lantedor.littacoach.ui.course.adapter.ChooseCourseActionAdapter;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.course.bean.CourseActionRsp;
import com.lantedor.littacoach.ui.course.bean.FlagRsp;
import com.lantedor.littacoach.ui.course.takesame.ChooseTakeSameActionActivity;
import com.lantedor.littacoach.utils.ToastUtils;
import com.lantedor.littacoach.view.GridLayoutDecoration;
import com.lantedor.live.task.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseCourseActionActivity extends LantedorBaseActivity implements View.OnClickListener {

    private RecyclerView rv_action;
    private Button btn_complete;
    private TextView tv_goto_record_action;
    private ChooseCourseActionAdapter mChooseCourseActionAdapter;
    /**
     * These "" defaults are overwritten in initData, where getStringExtra gives null for any
     * missing extra.
     */
    private String mTemplateId = "";
    private String mTemplateTips;
    private String mVideoCoverUrl = "";
    private String mVideoUrl = "";
    private String mPlanId = "";
    private String mCourseType = "";
    private String mCourseIdent = "";
    private String mCourseName = "";
    private String mVideoName = "";
    /**
     * Defaults to 0 when the extra is missing; in that case 0 == 0 and the complete button is
     * enabled with nothing selected.
     */
    private int mLimitActionCount;
    /**
     * Chooses how completion ends: post an event and finish, or open the video creation screen.
     */
    public Boolean isNeedBack;
    /**
     * Selected beans in tap order, never longer than mLimitActionCount.
     */
    private final List<CourseActionRsp.CourseActionBean> mSelectedActionList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course_action);

        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            isNeedBack = intent.getBooleanExtra("isNeedBack", false);
            mTemplateId = intent.getStringExtra("templateId");
            mTemplateTips = intent.getStringExtra("templateTips");
            mPlanId = intent.getStringExtra("planId");
            mVideoCoverUrl = intent.getStringExtra("videoCoverUrl");
            mVideoUrl = intent.getStringExtra("videoUrl");
            mCourseIdent = intent.getStringExtra("courseIdent");
            mCourseType = intent.getStringExtra("courseType");
            mCourseName = intent.getStringExtra("courseName");
            mLimitActionCount = intent.getIntExtra("limitActionCount", 0);
            // With a limit of 3, the title asks for 3 actions.
            setTitleWithStatusBar("请选择 "+mLimitActionCount+" 个动作", false);
            mCourseIdent = intent.getStringExtra("courseIdent");
            mCourseType = intent.getStringExtra("courseType");
        }
        // Runs before any data arrives, so the button shows "0/N" and stays disabled until N
        // actions are chosen.
        refreshSelectText();
        getCourseActions();
        checkCanCopy();
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_complete:
                Bundle bundle = new Bundle();
                // The field is declared as a List, but it is an ArrayList, so the cast to
                // Serializable holds.
                bundle.putSerializable("actions", (Serializable) mSelectedActionList);
                bundle.putString("templateId", mTemplateId);
                bundle.putString("templateTips", mTemplateTips);
                bundle.putString("planId", mPlanId);
                bundle.putString("videoCoverUrl", mVideoCoverUrl);
                bundle.putString("videoUrl", mVideoUrl);
                bundle.putString("courseIdent", mCourseIdent);
                bundle.putString("courseType", mCourseType);
                bundle.putString("courseName", mCourseName);
                // Posts the selection and course keys to EventBus subscribers and returns
                // RESULT_OK with no data. Otherwise the bundle goes to the video screen with
                // request code 0.
                if (isNeedBack) {
                    CourseInfo courseInfo = new CourseInfo();
                    courseInfo.setSelectActionList(mSelectedActionList);
                    courseInfo.setCourseIdent(mCourseIdent);
                    courseInfo.setCourseType(mCourseType);
                    EventBus.getDefault().post(courseInfo);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Intent intent = new Intent(this, CreateAcquireCustomerVideoActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
                break;

            case R.id.tv_goto_record_action:

                // Opens the take-same picker with request code 1, passing the current course keys.
                Bundle courseBundle = new Bundle();
                courseBundle.putString("courseIdent", mCourseIdent);
                courseBundle.putString("courseType", mCourseType);
                Intent intent = new Intent(this, ChooseTakeSameActionActivity.class);
                intent.putExtras(courseBundle);
                startActivityForResult(intent, 1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 means the video screen finished with OK, so this screen also finishes with OK,
        // passing the result back to its own caller.
        if (resultCode == RESULT_OK && requestCode == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Code 1 gives a new course: adopt its keys, drop the old selection, reset the label
            // and reload the grid for that course.
            mCourseIdent = data.getStringExtra("courseIdent");
            mCourseType = data.getStringExtra("courseType");
            mSelectedActionList.clear();
            refreshSelectText();
            getCourseActions();
        }
    }

    private void initView() {
        rv_action = findViewById(R.id.rv_action);
        btn_complete = findViewById(R.id.btn_complete);
        tv_goto_record_action = findViewById(R.id.tv_goto_record_action);
        btn_complete.setOnClickListener(this);
        tv_goto_record_action.setOnClickListener(this);


        // Two columns with an 8dp gap between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_action.setLayoutManager(gridLayoutManager);
        GridLayoutDecoration decoration = new GridLayoutDecoration.DecorationBuilder()
                .setDividerSize(ViewUtils.INSTANCE.dpToPx(8.0f))
                .create();
        rv_action.addItemDecoration(decoration);
        mChooseCourseActionAdapter = new ChooseCourseActionAdapter();
        rv_action.setAdapter(mChooseCourseActionAdapter);
        mChooseCourseActionAdapter.setOnItemClickListener(new ChooseCourseActionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CourseActionRsp.CourseActionBean courseActionBean) {
                addOrRemoveSelectItem(courseActionBean);
            }
        });

    }

    /**
     * Toggles one bean. A selected bean is removed by matching actionId rather than by reference.
     * Breaking right after the remove ends the for-each loop before it could fail on the changed
     * list. An unselected bean is added only while below the limit: with a limit of 3 and 3
     * already chosen, a tap shows the max-reached toast and nothing changes. notifyDataSetChanged
     * redraws the selection marks.
     */
    private void addOrRemoveSelectItem(CourseActionRsp.CourseActionBean courseActionBean) {
        if (courseActionBean == null) {
            return;
        }
        if (courseActionBean.isSelected) {
            for (CourseActionRsp.CourseActionBean actionBean : mSelectedActionList) {
                if (actionBean.actionId.equals(courseActionBean.actionId)) {
                    courseActionBean.isSelected = false;
                    mSelectedActionList.remove(actionBean);
                    refreshSelectText();
                    mChooseCourseActionAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            if (mSelectedActionList.size() < mLimitActionCount) {
                courseActionBean.isSelected = true;
                mSelectedActionList.add(courseActionBean);
                refreshSelectText();
                mChooseCourseActionAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showMessage("已达最大数量！");
            }
        }
    }

    /**
     * For example, 2 of 3 chosen shows "2/3" and keeps the button disabled; it is enabled only
     * when the count equals the limit exactly.
     */
    public void refreshSelectText() {
        btn_complete.setText(mSelectedActionList.size() + "/" + mLimitActionCount + " 完成选择");
        btn_complete.setEnabled(mSelectedActionList.size() == mLimitActionCount);
    }

    private void getCourseActions() {
        // The server list replaces the grid contents; a null response or null data leaves the grid
        // unchanged.
        pend(CourseApiRequests.getCourseAction(mCourseIdent, mCourseType, new ApiCallback<CourseActionRsp>() {
            @Override
            public void onSuccess(CourseActionRsp rsp) {
                if (rsp != null && rsp.data != null){
                    mChooseCourseActionAdapter.setNewData(rsp.data);
                }
            }
        }));
    }

    private void checkCanCopy() {
        pend(CourseApiRequests.checkCanCopy(mCourseIdent, mCourseType, new ApiCallback<FlagRsp>() {
            @Override
            public void onSuccess(FlagRsp flagRsp) {
                // The link is shown or hidden only when the request succeeds; otherwise its
                // visibility stays as the layout set it.
                if (flagRsp.isSuccess()){
                    tv_goto_record_action.setVisibility(flagRsp.isData() ? View.VISIBLE: View.GONE);
                }
            }
        }));
    }

}
