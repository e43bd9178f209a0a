/*
 * Lets the user pick either an action, through an embedded ClassActionFragment, or a course from a
 * searchable server list, with two tabs to switch between them. Extras read in initIntent go
 * unchanged into the fragment and, together with the chosen course, into
 * ChooseCourseActionActivity. onCreate's call order matters: the extras must be read before the
 * fragment is built, and the views must exist before listeners are attached. If that child
 * activity returns RESULT_OK, this activity returns RESULT_OK and finishes. Creating a course
 * through ClassTemplateActivity reloads the list, and every result is also passed on to the
 * fragment.
 */
package com.lantedor.littacoach.ui.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.adapter.ChooseSingleCourseAdapter;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.ui.course.classroom.CourseApiRequests;
import com.lantedor.littacoach.ui.promotion.ClassActionFragment;
import com.lantedor.littacoach.ui.promotion.ClassTemplateActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.view.SpaceItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChooseSingleCourseActivity extends LantedorBaseActivity {

    ImageView img_title_back;
    private TextView tv_title_name;
    private LinearLayout llayout_tab;
    private RelativeLayout rl_title_action;
    private TextView tv_title_action;
    private View view_title_action;
    private RelativeLayout rl_title_course;
    private View view_title_course;
    private TextView tv_title_course;
    private EditText et_search;
    private TextView tv_search;
    private LinearLayout llyout_course;
    private FrameLayout fl_container;
    private LinearLayout ll_empty;
    private RecyclerView rv_class;
    private Button btn_create_course;

    /**
     * Request code for ChooseCourseActionActivity; onActivityResult tells it apart from
     * PromotionConstants.REQUEST_ADD_CLASS.
     */
    public final static int REQUEST_CHOOSE_ACTION = 0;

    /**
     * Last list received from the server; replaced on each successful response that has data.
     */
    private List<FeaturedClassListRsp.FeaturedClassModel> mClassList;
    private ChooseSingleCourseAdapter mChooseSingleCourseAdapter;
    /**
     * Course the user tapped last. It survives list reloads, so the matching entry in a new list
     * can be marked selected and take its place.
     */
    private FeaturedClassListRsp.FeaturedClassModel mSelectedClass;

    private ClassActionFragment mClassActionFragment;
    /**
     * Never reassigned here, so the fragment is always created in select mode.
     */
    private boolean mIsSelectMode = true;
    /**
     * Empty until a search is run; holds the trimmed text of the search box and is sent with every
     * list request.
     */
    private String mSearchKeyword = "";
    /**
     * These defaults are replaced in initIntent by getStringExtra, which returns null for an
     * absent extra, so they can end up null.
     */
    private String mPlanId = "";
    private String mTemplateId = "";
    private String mVideoCoverUrl = "";
    private String mVideoUrl = "";
    public Boolean isNeedBack;
    /**
     * Stays 0 when the launching intent has no "limitActionCount" extra; passed to both the
     * fragment and the next activity.
     */
    private int mLimitActionCount;
    private String mTemplateTips;
    private String unit = "";
    private String group="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The later init calls depend on this order: initFragment reads the fields set by
        // initIntent, and initListener uses the views and adapter created by initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_single_course);
        initIntent();
        initView();
        initFragment();
        initListener();
        initData();
    }

    /**
     * Attaches the action-picking fragment to fl_container, or takes over the one the
     * FragmentManager already holds.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored after recreation is reused instead of adding a second one.
        Fragment restored = fragmentManager.findFragmentById(R.id.fl_container);
        if (restored instanceof ClassActionFragment) {
            mClassActionFragment = (ClassActionFragment) restored;
            return;
        }
        // Built from the fields initIntent has just filled, so the fragment gets the same plan,
        // template, video, group and unit values as the launching intent.
        mClassActionFragment = ClassActionFragment.newInstance(mIsSelectMode, "", mLimitActionCount, mPlanId, mTemplateId, mTemplateTips, mVideoCoverUrl, mVideoUrl, group, unit, isNeedBack);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fl_container, mClassActionFragment);
        // Commits even if instance state has already been saved; in that case the add may be lost
        // on a later restore.
        transaction.commitAllowingStateLoss();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isNeedBack = intent.getBooleanExtra("isNeedBack", false);
            mTemplateId = intent.getStringExtra("templateId");
            mTemplateTips = intent.getStringExtra("templateTips");
            mPlanId = intent.getStringExtra("planId");
            Log.i("dev=====:", "initIntent: " + mPlanId);
            mVideoCoverUrl = intent.getStringExtra("videoCoverUrl");
            mVideoUrl = intent.getStringExtra("videoUrl");
            unit = intent.getStringExtra("unit");
            group = intent.getStringExtra("group");
            mLimitActionCount = intent.getIntExtra("limitActionCount", 0);
        }
    }

    /**
     * Binds the layout views and sets up the course list as a vertical RecyclerView fed by
     * ChooseSingleCourseAdapter.
     */
    private void initView() {
        img_title_back = findViewById(R.id.img_title_back);
        tv_title_name = findViewById(R.id.tv_title_name);
        llayout_tab = findViewById(R.id.llayout_tab);
        rl_title_action = findViewById(R.id.rl_title_action);
        tv_title_action = findViewById(R.id.tv_title_action);
        view_title_action = findViewById(R.id.view_title_action);
        rl_title_course = findViewById(R.id.rl_title_course);
        view_title_course = findViewById(R.id.view_title_course);
        tv_title_course = findViewById(R.id.tv_title_course);
        et_search = findViewById(R.id.et_search);
        llyout_course = findViewById(R.id.llyout_course);
        fl_container = findViewById(R.id.fl_container);
        tv_search = findViewById(R.id.tv_search);
        rv_class = findViewById(R.id.rv_class);
        ll_empty = findViewById(R.id.ll_empty);
        tv_title_action = findViewById(R.id.tv_title_action);
        tv_title_course = findViewById(R.id.tv_title_course);
        btn_create_course = findViewById(R.id.btn_create_course);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ChooseSingleCourseActivity.this);
        rv_class.setLayoutManager(layoutManager);
        // Adds 6 dp spacing between course rows.
        rv_class.addItemDecoration(new SpaceItemDecoration.Builder(ChooseSingleCourseActivity.this)
                .sizeDp(6)
                .isVisibleFirst(false)
                .build());
        mChooseSingleCourseAdapter = new ChooseSingleCourseAdapter(ChooseSingleCourseActivity.this);
        rv_class.setAdapter(mChooseSingleCourseAdapter);
    }

    private void initListener() {
        img_title_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed before sending, so "  yoga " is requested as "yoga" and a blank box
                    // sends an empty keyword.
                    mSearchKeyword = et_search.getText().toString().trim();
                    requestCanSelectClassList();
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        // Tapping a course stores it and opens ChooseCourseActionActivity. The plan and template
        // extras are passed along with the course's ident and type, both converted to strings, and
        // its name.
        mChooseSingleCourseAdapter.setOnClassSelectListener(new ChooseSingleCourseAdapter.OnClassSelectListener() {
            @Override
            public void onClassSelected(FeaturedClassListRsp.FeaturedClassModel selectedClass) {
                mSelectedClass = selectedClass;

                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedBack", isNeedBack);
                bundle.putString("templateId", mTemplateId);
                bundle.putString("templateTips", mTemplateTips);
                bundle.putString("planId", mPlanId);
                bundle.putString("videoCoverUrl", mVideoCoverUrl);
                bundle.putString("videoUrl", mVideoUrl);
                bundle.putString("courseIdent", String.valueOf(selectedClass.getCourseIdent()));
                bundle.putString("courseType", String.valueOf(selectedClass.getCourseType()));
                bundle.putString("courseName", selectedClass.getCourseName());
                bundle.putInt("limitActionCount", mLimitActionCount);
                Intent intent = new Intent(ChooseSingleCourseActivity.this, ChooseCourseActionActivity.class);
                intent.putExtras(bundle);
                // The reply comes back in onActivityResult under REQUEST_CHOOSE_ACTION.
                startActivityForResult(intent, REQUEST_CHOOSE_ACTION);
            }
        });
        btn_create_course.setOnClickListener(this);
        rl_title_action.setOnClickListener(this);
        rl_title_course.setOnClickListener(this);
        // The action tab is selected first; initData may switch to the course tab afterwards.
        showContentPage(rl_title_action.getId());
    }

    /**
     * Always requests the course list. With a plan id the tab bar is hidden, a fixed title is
     * shown and the course page is forced; without one the tabs stay visible on the action page.
     */
    private void initData() {
        requestCanSelectClassList();
        if (!TextUtils.isEmpty(mPlanId)) {
            tv_title_name.setText("请选择课程");
            tv_title_name.setVisibility(View.VISIBLE);
            llayout_tab.setVisibility(View.GONE);
            showContentPage(rl_title_course.getId());
        } else {
            tv_title_name.setText("");
            tv_title_name.setVisibility(View.GONE);
            llayout_tab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches selectable courses for the current keyword and plan id. A null response or null data
     * leaves the list and views as they were.
     */
    private void requestCanSelectClassList() {
        pend(CourseApiRequests.getOriginalCourseList(mSearchKeyword, mPlanId, new ApiCallback<FeaturedClassListRsp>() {
            @Override
            public void onSuccess(FeaturedClassListRsp rsp) {
                if (null != rsp && null != rsp.getData()) {
                    mClassList = rsp.getData();
                    // An empty list shows the empty view instead of the RecyclerView.
                    if (null == mClassList || 0 == mClassList.size()) {
                        ll_empty.setVisibility(View.VISIBLE);
                        rv_class.setVisibility(View.GONE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                        rv_class.setVisibility(View.VISIBLE);
                        // Re-marks the earlier choice in the new list by matching both course type
                        // and ident. Only the first match is marked, and it replaces
                        // mSelectedClass so later reloads compare against the new object.
                        if (null != mSelectedClass) {
                            for (FeaturedClassListRsp.FeaturedClassModel classModel : rsp.getData()) {
                                if (classModel.getCourseType() == mSelectedClass.getCourseType() &&
                                        classModel.getCourseIdent() == mSelectedClass.getCourseIdent()) {
                                    classModel.setSelect(true);
                                    mSelectedClass = classModel;
                                    break;
                                }
                            }

                        }
                    }
                    // Also runs for an empty list, so old rows are cleared.
                    mChooseSingleCourseAdapter.setList(mClassList);
                }
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_ADD_CLASS) {
                requestCanSelectClassList();
            } else if (requestCode == REQUEST_CHOOSE_ACTION) {
                setResult(RESULT_OK);
                ChooseSingleCourseActivity.this.finish();
            }
        }
        if (null != mClassActionFragment) {
            mClassActionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Handles both tabs, back, the search button and the create-course button; any other view
        // id only gets tracked.
        switch (v.getId()) {
            case R.id.rl_title_action:
            case R.id.rl_title_course:
                showContentPage(v.getId());
                break;
            case R.id.img_title_back:
                ChooseSingleCourseActivity.this.finish();
                break;
            case R.id.tv_search:
                // Same path as the keyboard search action: trim the keyword, close the keyboard
                // and reload the list.
                mSearchKeyword = et_search.getText().toString().trim();
                hideKeyboard();
                requestCanSelectClassList();

                break;
            case R.id.btn_create_course:
                gotoTemplateList();
                break;
        }
        // Every click is reported to the analytics helper after it is handled, whichever branch
        // ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void gotoTemplateList() {
        Intent intent = new Intent(ChooseSingleCourseActivity.this, ClassTemplateActivity.class);
        // Passes the coach user id stored under AppConstants.SP_KEY_COACH_USERNID; toString() is
        // called on the stored object directly.
        intent.putExtra("bundle_promotion_user_id", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        startActivityForResult(intent, PromotionConstants.REQUEST_ADD_CLASS);
    }

    /**
     * Switches tabs by updating the tabs' selected state and underlines and by showing either the
     * fragment container or the course list. Any id other than the two tab ids changes nothing.
     */
    private void showContentPage(int checkedId) {
        if (checkedId == R.id.rl_title_action) {
            tv_title_action.setSelected(true);
            tv_title_course.setSelected(false);
            view_title_action.setVisibility(View.VISIBLE);
            view_title_course.setVisibility(View.GONE);
            fl_container.setVisibility(View.VISIBLE);
            llyout_course.setVisibility(View.GONE);
        } else if (checkedId == R.id.rl_title_course) {
            tv_title_action.setSelected(false);
            tv_title_course.setSelected(true);
            view_title_action.setVisibility(View.GONE);
            view_title_course.setVisibility(View.VISIBLE);
            fl_container.setVisibility(View.GONE);
            llyout_course.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏小键盘
     **/
    private void hideKeyboard() {
        // Only acts when some view has focus, because the window token comes from the focused
        // view.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
