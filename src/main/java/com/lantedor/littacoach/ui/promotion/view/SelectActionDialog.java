/*
 * Lets the user pick actions from a server-loaded list and returns the picks as one list when the
 * finish button is tapped. The constructor runs initView, initData and initListener in order.
 * initData creates the selection list and starts the request, and initListener connects the
 * adapter, whose select callbacks add to or remove from that list and refresh the count on the
 * finish button. The adapter asks this dialog for the limit and for the current count. That count
 * includes actions chosen before the dialog opened. Any pending request is cancelled when the
 * dialog is dismissed.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.ActionListRsp;
import com.lantedor.littacoach.ui.promotion.adapter.FeatureActionListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * R.layout.dialog_select_action_list
 * 选择私有动作
 */
public class SelectActionDialog extends Dialog implements View.OnClickListener {

    private RecyclerView rv_featured_action;
    private FeatureActionListAdapter mActionAdapter;

    /**
     * Reported to the adapter as the limit, next to a count that adds mAlreadySelectNum to the
     * picks made here.
     */
    private int mMaxActionNum = 20; //最大选择动作数量
    /**
     * Cached server list; while it is non-empty, requestCanSelectClassList(1) returns early
     * instead of reloading.
     */
    private List<SpecialPlanListRsp.TrainPhasesActionModel> mSystemClassList = new ArrayList<>();

    /**
     * The request in flight, kept so that a new request or dismissal can cancel it.
     */
    private Call call;
    private OnActionConfirmListener mOnDialogClickListener;

    private Context mContext;
    /**
     * Only the actions picked in this dialog. initData creates it fresh, so it starts empty.
     */
    private List<SpecialPlanListRsp.TrainPhasesActionModel> mSelectActionList;
    private Button btn_finish; //完成按钮

    //当前阶段已经选择的私有动作数量
    private int mAlreadySelectNum;

    /**
     * mAlreadySelectNum counts picks made before this dialog. With 15, the adapter is told 15 at
     * first and 16 after one pick here.
     */
    public SelectActionDialog(Context mContext, int mAlreadySelectNum) {
        super(mContext, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = mContext;
        this.mAlreadySelectNum = mAlreadySelectNum;
        initView();
        initData();
        initListener();
    }

    //添加/移除 选择动作
    private void addOrRemoveSelectItem(boolean select, SpecialPlanListRsp.TrainPhasesActionModel item) {
        // A null item is ignored. Adding skips an item whose action id is already in the list, so
        // repeated select callbacks keep a single entry. Removing uses List.remove, which matches
        // by equals, not by action id.
        if (item != null) {
            if (select) {
                boolean hasAdd = false;
                for (SpecialPlanListRsp.TrainPhasesActionModel model : mSelectActionList) {
                    if (model.getActionId().equals(item.getActionId())) {
                        hasAdd = true;
                    }
                }
                if (!hasAdd) {
                    mSelectActionList.add(item);
                    btn_finish.setText(String.format(mContext.getString(R.string.plan_class_finish_select), mSelectActionList.size()));
                    this.refreshSelectText();
                }
            } else {
                mSelectActionList.remove(item);
                this.refreshSelectText();
            }
        }
    }

    private void initListener() {
        this.findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        btn_finish.setOnClickListener(this);
        mActionAdapter.setOnActionSelectListener(new FeatureActionListAdapter.ActionSelectListener() {
            @Override
            public int getLimitActionNum() {
                return mMaxActionNum;
            }

            @Override
            public int getSelectActionNum() {
                // Adding earlier picks to this dialog's picks makes the limit apply to the whole
                // stage, not just to this dialog.
                return mAlreadySelectNum + mSelectActionList.size();
            }

            @Override
            public void onActionSelected(boolean select, SpecialPlanListRsp.TrainPhasesActionModel item) {
                addOrRemoveSelectItem(select, item);
            }
        });
        // Stops the outstanding request once the dialog is gone, since nothing here uses its
        // result after that.
        this.setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_select_action_list);
        btn_finish = this.findViewById(R.id.btn_finish);
        rv_featured_action = this.findViewById(R.id.rv_featured_action);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_featured_action.setLayoutManager(linearLayoutManager);
        mActionAdapter = new FeatureActionListAdapter(mContext);
        rv_featured_action.setAdapter(mActionAdapter);
    }

    private void refreshSelectText() {
        // The finish-button format receives only this dialog's pick count, not mAlreadySelectNum.
        btn_finish.setText(String.format(mContext.getString(R.string.plan_class_finish_select), mSelectActionList.size()));
    }

    private void requestCanSelectClassList(int type) {
        // Type 1 is the only type this class requests or handles, and it reloads only while the
        // cache is empty. Any other type still sends the request, but the success callback ignores
        // it.
        if (type == 1 && !mSystemClassList.isEmpty()) {
            return;
        }
        // Any earlier request is cancelled before a new one starts, and the new Call replaces it
        // in the field.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        call = PromotionApi.getClassValidActionList(new ApiCallback<ActionListRsp>() {
            @Override
            public void onSuccess(ActionListRsp response) {
                // A null response or null data leaves the cache and the adapter unchanged, so the
                // cache stays empty and a later type-1 request tries again.
                if (response != null && response.getData() != null) {
                    if (type == 1) {
                        mSystemClassList = response.getData();
                        mActionAdapter.setList(mSystemClassList);
                    }
                }
            }
        });
    }


    //在此处初始化列表数据
    public void initData() {
        // Resets the picks and shows a count of 0 before the list loads.
        mSelectActionList = new ArrayList<>();
        this.btn_finish.setText(String.format(mContext.getString(R.string.plan_class_finish_select), 0));
        this.requestCanSelectClassList(1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                //选择完成动作选择
                if (mOnDialogClickListener != null) {
                    // Passes mSelectActionList itself, not a copy. Without a listener the dialog
                    // still closes.
                    mOnDialogClickListener.onConfirmListener(mSelectActionList);
                }

                this.dismiss();
                break;
            case com.renmera.log.R.id.iv_close:
                this.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setOnDialogClickListener(OnActionConfirmListener onDialogClickListener) {
        mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnActionConfirmListener {
        void onConfirmListener(List<SpecialPlanListRsp.TrainPhasesActionModel> list);
    }
}
