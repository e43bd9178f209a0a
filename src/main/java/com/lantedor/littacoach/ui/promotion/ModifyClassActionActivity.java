/*
 * Lets the user review, reorder and extend the actions of one training phase and returns the
 * edited list to the launching screen. onCreate reads the actions and capacity settings from the
 * intent and fills the adapter, calling AppNavigator.toActionLibrary when no actions arrive.
 * Actions returned under REQUEST_CODE_SELECT_ACTION are stamped with the phase's capacity values
 * and appended. Long-press drag swaps rows in place. Every exit path (back key, title-bar back,
 * btn_back_edit) returns the adapter's current list with the phase's local id as RESULT_OK.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.FeaturedClassListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.ui.promotion.constant.PromotionConstants;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ModifyClassActionActivity extends LantedorBaseActivity {
    private FeaturedClassListAdapter mAdapter;
    private RecyclerView rv_plan_class_list;
    private TextView tv_empty;
    private TextView tv_phase_name;
    /**
     * Defaults to 2 when the launcher omits it; only passed on to the adapter.
     */
    private int mType;
    private ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> mActions = new ArrayList<>();
    /**
     * Never changed here, only echoed back in the result so the caller can tell which phase the
     * returned list belongs to.
     */
    private String mLocalPhaseId = "";
    private String mPhaseName = "";
    /**
     * The capacity type and one of the two counts below are written onto every newly picked
     * action; which count is used depends on whether the type is "REPEAT".
     */
    private String mCapacityType;
    private int mActionDuration, mActionRepeat;

    /**
     * Shows the empty hint instead of the list whenever the adapter holds no rows, treating a null
     * list like an empty one.
     */
    private void checkSubmitStatus() {
        if (mAdapter.getList() != null && mAdapter.getList().size() > 0) {
            tv_empty.setVisibility(View.GONE);
            rv_plan_class_list.setVisibility(View.VISIBLE);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            rv_plan_class_list.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // mActions is null when the launcher sent no bundle_select_action_list extra; both null
        // and empty go to the action library instead of showing an empty list.
        if (mActions != null && mActions.size() > 0) {
            mAdapter.setList(mActions);
        } else {
            AppNavigator.toActionLibrary(this, true);
        }
        checkSubmitStatus();
    }

    private void initIntent() {
        mType = getIntent().getIntExtra("bundle_promotion_class_type", 2);
        mLocalPhaseId = getIntent().getStringExtra("bundle_local_phase_id");
        mPhaseName = getIntent().getStringExtra("bundle_course_phase_name");
        mCapacityType = getIntent().getStringExtra("bundle_capacity_type");
        mActionDuration = getIntent().getIntExtra("bundle_action_duration", 0);
        mActionRepeat = getIntent().getIntExtra("bundle_action_repeat", 0);
        mActions = (ArrayList<SpecialPlanListRsp.TrainPhasesActionModel>) getIntent().getSerializableExtra("bundle_select_action_list");
    }

    private void initListener() {
        findViewById(R.id.btn_leftBack).setOnClickListener(this);
        findViewById(R.id.btn_back_edit).setOnClickListener(this);
        findViewById(R.id.btn_add_action).setOnClickListener(this);

        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Swipe flags are 0, so rows can only be dragged vertically and onSwiped is never
                // reached.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

                // ItemTouchHelper calls onMove each time the dragged row crosses another, so
                // dragging row 0 to row 2 swaps 0 with 1, then 1 with 2; returning true confirms
                // each step.
                mAdapter.swapItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

        });
        helper.attachToRecyclerView(rv_plan_class_list);

        // Adapter item clicks may change its rows, so the empty state is checked again.
        mAdapter.setOnItemClickListener(() -> checkSubmitStatus());
    }

    private void initRecyclerView() {
        mAdapter = new FeaturedClassListAdapter(this, mType);
        rv_plan_class_list.setAdapter(mAdapter);
        rv_plan_class_list.setHasFixedSize(true);
        rv_plan_class_list.setItemAnimator(new DefaultItemAnimator());
        rv_plan_class_list.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_plan_class_list.setLayoutManager(layoutManager);
    }

    private void initView() {
        setTitleBar("动作列表", false);
        tv_empty = findViewById(R.id.tv_empty);
        tv_phase_name = findViewById(R.id.tv_phase_name);
        tv_phase_name.setText(TextUtils.isEmpty(mPhaseName) ? "" : mPhaseName);
        rv_plan_class_list = findViewById(R.id.rv_plan_class_list);
        initRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the picker being dismissed, leaves the list untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == PromotionConstants.REQUEST_CODE_SELECT_ACTION && data != null) {
                ArrayList<SpecialPlanListRsp.TrainPhasesActionModel> actions = (ArrayList<SpecialPlanListRsp.TrainPhasesActionModel>) data.getSerializableExtra("bundle_select_action_list");
                if (actions != null) {
                    for (SpecialPlanListRsp.TrainPhasesActionModel action : actions) {
                        action.setCapacityType(mCapacityType);
                        // With mCapacityType "REPEAT" and mActionRepeat 12, each picked action
                        // gets repeat 12 and keeps its duration; any other type, null included,
                        // sets the duration instead.
                        if ("REPEAT".equals(mCapacityType)) {
                            action.setActionRepeat(mActionRepeat);
                        } else {
                            action.setActionDuration(mActionDuration);
                        }
                    }
                    mAdapter.addItemList(actions);
                    checkSubmitStatus();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Reading the adapter's list makes drag reorders and additions part of the result, which
        // is RESULT_OK even when nothing changed.
        mActions = mAdapter.getList();
        Intent intent = new Intent();
        intent.putExtra("bundle_local_phase_id", mLocalPhaseId);
        intent.putExtra("bundle_select_action_list", mActions);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_action:
                AppNavigator.toActionLibrary(this, true);
                break;
            case R.id.btn_leftBack:
            case R.id.btn_back_edit:
                onBackPressed();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntent must come first because initView reads mPhaseName and builds the adapter with
        // mType; initData and initListener then need that adapter and RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_class_action);
        initIntent();
        initView();
        initData();
        initListener();
    }
}
