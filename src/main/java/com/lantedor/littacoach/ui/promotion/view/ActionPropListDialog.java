/*
 * Bottom sheet that shows action props in a three-column grid and returns the user's picks.
 * setData copies the list in and switches between the grid and an empty label; setCurrentSelect
 * then marks items whose dict name matches a previously chosen one. Confirm passes the adapter's
 * selection to the listener and closes, while an empty selection only shows a toast. Call setData
 * before setCurrentSelect, because the marking walks only the list already loaded.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.ActionPropDialogAdapter;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionPropListDialog extends Dialog {
    private Context mContext;
    private OnDialogConfirmListener mOnDialogClickListener;
    /**
     * Holds the caller's list itself after setCurrentSelect, not a copy.
     */
    private List<CustomActionDetailRsp.ActionDictModel> mSelectActionDictList = new ArrayList<>();
    /**
     * The same list object is handed to the adapter on every setData, so it is cleared and
     * refilled rather than replaced.
     */
    private List<CustomActionDetailRsp.ActionDictModel> mActionDictList = new ArrayList<>();
    private ActionPropDialogAdapter mAdapter;

    private TextView tv_empty;
    private RecyclerView rv_action_prop_list;

    public ActionPropListDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        initView();
    }


    private void initView() {
        setContentView(R.layout.dialog_action_prop_list);
        tv_empty = findViewById(R.id.tv_empty);
        rv_action_prop_list = findViewById(R.id.rv_action_prop_list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rv_action_prop_list.setLayoutManager(gridLayoutManager);
        mAdapter = new ActionPropDialogAdapter();
        rv_action_prop_list.setAdapter(mAdapter);

        findViewById(com.renmera.log.R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // With nothing selected the dialog stays open and the listener is not called.
            if (StringUtils.isNullOrZeroSize(mAdapter.getSelectList())) {
                ToastUtils.showMessage("请选择所需道具");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirmListener(mAdapter.getSelectList());
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Resets every item first, then sets it when any selected entry has an equal dict name; with
     * items A, B, C and selection [B], only B ends up true. Each selected entry needs a non-null
     * dict name, since equals is called on it.
     */
    private void refreshSelectStatus() {
        for (CustomActionDetailRsp.ActionDictModel actionDictModel : mActionDictList) {
            actionDictModel.setSelected(false);
            for (CustomActionDetailRsp.ActionDictModel selectActionDictModel : mSelectActionDictList) {
                if (selectActionDictModel.getDictName().equals(actionDictModel.getDictName())) {
                    actionDictModel.setSelected(true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the constructor has already set the content, and pins the window to the
        // bottom at full width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setCurrentSelect(List<CustomActionDetailRsp.ActionDictModel> selectData) {
        this.mSelectActionDictList = selectData;
        refreshSelectStatus();
    }


    public void setData(List<CustomActionDetailRsp.ActionDictModel> actionDictList) {
        this.mActionDictList.clear();
        this.mActionDictList.addAll(actionDictList);
        mAdapter.setData(this.mActionDictList);
        if (StringUtils.isNotNullOrZeroSize(actionDictList)) {
            rv_action_prop_list.setVisibility(View.VISIBLE);
            // Scrolls back to the first item so a reused dialog does not open mid-list.
            rv_action_prop_list.smoothScrollToPosition(0);
            tv_empty.setVisibility(View.GONE);
        } else {
            rv_action_prop_list.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }


    public void setOnDialogClickListener(OnDialogConfirmListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Receives the adapter's selected list on confirm.
     */
    public interface OnDialogConfirmListener {
        void onConfirmListener(List<CustomActionDetailRsp.ActionDictModel> selectDataList);
    }


}
