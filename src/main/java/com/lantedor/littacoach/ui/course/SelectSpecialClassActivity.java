/*
 * Lets the user pick a class from a TabSpecialClassListFragment and returns the pick to the
 * calling activity as result extras. onCreate reads the current type, id and user id from the
 * intent, builds or reuses the list fragment, then wires the callback and the search controls.
 * Both the search button and the keyboard search action call refreshData on the fragment, which
 * can read the trimmed query through getSearchClassName. A selection copies the model's fields
 * into this activity's fields and finishes with RESULT_OK.
 */
package com.lantedor.littacoach.ui.course;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Desc:选择课程页面
 */
public class SelectSpecialClassActivity extends LantedorBaseActivity {
    private TabSpecialClassListFragment mTabSpecialClassListFragment;
    private int mSelectClassId;
    private int mSelectClassType;
    private int courseIdent;

    private String classCourseType;


    private String mSelectClassName;


    private EditText et_class_search;

    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_special_class);
        // The order matters: initIntent fills the fields the fragment is built from, and
        // initListener calls setCallBack on mTabSpecialClassListFragment, so it must run after
        // initFragment has assigned it.
        initIntent();
        initView();
        initFragment();
        initData();
        initListener();

    }

    private void initFragment() {
        // The fragment gets the current type, id and user id from the intent so it can show the
        // existing choice.
        // A fragment restored after recreation is reused; initListener gives it the callback.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (restored instanceof TabSpecialClassListFragment) {
            mTabSpecialClassListFragment = (TabSpecialClassListFragment) restored;
            return;
        }
        mTabSpecialClassListFragment = TabSpecialClassListFragment.newInstance(mSelectClassType,mSelectClassId,mUserId);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_container, mTabSpecialClassListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void initIntent() {
        mSelectClassId = getIntent().getIntExtra("bundle_special_class_id", 0);
        // When the caller sends no extras, the id defaults to 0, the type to 2, and mUserId is
        // null.
        mSelectClassType = getIntent().getIntExtra("bundle_special_class_type", 2);
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
    }

    private void initView() {
        setTitleWithStatusBar("选择课程", false);
        et_class_search = (EditText) findViewById(R.id.et_class_search);
    }

    private void initData() {

    }

    private void initListener() {
        mTabSpecialClassListFragment.setCallBack(new TabSpecialClassListFragment.SpecialClassCallback() {


            @Override
            public void onClassSelected(int type, FeaturedClassListRsp.FeaturedClassModel selectModel) {
                mSelectClassType = type;
                if (selectModel != null) {
                    mSelectClassId = selectModel.getId();
                    courseIdent = selectModel.getCourseIdent();
                    classCourseType = selectModel.getClassCourseType();
                    mSelectClassName = selectModel.getCourseName();
                }
                goBack();
            }

            @Override
            public String getSearchClassName() {
                // Trimmed, so "  yoga " is returned as "yoga" and an all-space field gives "".
                return et_class_search.getText().toString().trim();
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(v -> {
            mTabSpecialClassListFragment.refreshData();
            hideKeybord();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //  editor搜索事件  实际上是重写回车键
        et_class_search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // 当点击搜搜或者回车键
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                // 处理事件1
                mTabSpecialClassListFragment.refreshData();
                // 隐藏软键盘
                hideKeybord();
                // IME_ACTION_UNSPECIFIED shares its value with EditorInfo.IME_NULL, which is what
                // a hardware Enter key reports; returning true consumes the action.
                return true;
            }
            // Any other editor action falls through to the default handling.
            return false;
        });
    }


    private void goBack() {
        Intent data = new Intent();
        // The type and id go back under the same keys initIntent reads, so the result can be
        // passed straight into the next launch.
        data.putExtra("bundle_special_class_type", mSelectClassType);
        data.putExtra("bundle_special_class_id", mSelectClassId);

        data.putExtra("bundle_special_class_ident", courseIdent);
        data.putExtra("bundle_special_class_course_type", classCourseType);

        data.putExtra("bundle_special_class_name", mSelectClassName);
        setResult(Activity.RESULT_OK, data);
        // setResult must come before finish for the caller's onActivityResult to receive this
        // data.
        SelectSpecialClassActivity.this.finish();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeybord() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) et_class_search.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search field's own window token, so it works whichever view holds focus.
        imm.hideSoftInputFromWindow(et_class_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

}
