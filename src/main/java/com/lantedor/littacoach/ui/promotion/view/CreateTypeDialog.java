/*
 * Presents three create choices in a bottom sheet and, on a tap, routes to the matching creation
 * screen, then closes. Course creation goes through AppNavigator by path. Plan and action creation
 * start activities from the parent activity for a result, so the outcome returns to that
 * activity's onActivityResult with the request codes from PromotionConstants.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.CustomActionDetailActivity;
import com.lantedor.littacoach.ui.promotion.ModifyPlanActivity;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * create type select dialog
 */
public class CreateTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * parent page
     */
    private final Activity mActivity;

    /**
     * 课程、计划、动作 three options
     */
    private LinearLayout ll_create_class;
    private LinearLayout ll_create_plan;
    private LinearLayout ll_create_action;

    public CreateTypeDialog(@NonNull Activity activity) {
        // Takes an Activity rather than a plain Context because startActivityForResult is called
        // on it.
        super(activity, R.style.CommonBottomDialog);
        this.mActivity = activity;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_class_tab_create);
        ll_create_class = findViewById(R.id.ll_create_class);
        ll_create_plan = findViewById(R.id.ll_create_plan);
        ll_create_action = findViewById(R.id.ll_create_action);

        ll_create_class.setOnClickListener(this);
        ll_create_plan.setOnClickListener(this);
        ll_create_action.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the three option rows are registered with this listener, and every tap ends in
        // dismiss below, whichever row it was.
        switch (v.getId()) {
            case R.id.ll_create_class:
                // 创建课程
                AppNavigator.toAppPage("/coachCourse/creatCourse", null);
                break;
            case R.id.ll_create_plan:
                // 创建计划
                Intent intent = new Intent(mActivity, ModifyPlanActivity.class);
                // The plan screen receives the cached coach user id and an empty special-plan id.
                intent.putExtra("bundle_promotion_user_id", AppNavigator.getCacheCoachUserId());
                intent.putExtra("bundle_special_plan_id", "");
                mActivity.startActivityForResult(intent, PromotionConstants.REQUEST_CODE_SPECIAL_PLAN);
                break;
            case R.id.ll_create_action:
                // 创建动作
                mActivity.startActivityForResult(new Intent(mActivity, CustomActionDetailActivity.class), PromotionConstants.REQUEST_CODE_CUSTOM_ACTION);
                break;
        }

        // The sheet closes before the tap is reported to the analytics helper.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getWindow can return null, so the bottom placement and full width are applied only when
        // a window exists.
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
