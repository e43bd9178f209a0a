/*
 * Shows a bottom list of action dictionary entries and reports the one the user taps. The caller
 * builds it with a title, fills it through setData, then marks the current choice with
 * setCurrentSelect. That order matters because the selection pass walks only the entries already
 * copied in. The dialog and its adapter share one list object, so refilling that list and
 * notifying the adapter is how each update reaches the screen. Tapping an item notifies the
 * listener, if one is set, and closes the dialog.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.adapter.ActionConfigDialogAdapter;
import com.lantedor.littacoach.ui.promotion.bean.CustomActionDetailRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionConfigDialog extends Dialog {

    private Context mContext;
    private RecyclerView mRvContent;
    private ActionConfigDialogAdapter mAdapter;
    private OnActionDictSelectListener mOnDialogClickListener;
    private String mTitleName = "";
    private String mSelectActionDictName = "";
    private List<CustomActionDetailRsp.ActionDictModel> mActionDictList = new ArrayList<>();

    public ActionConfigDialog(Context context, String titleName) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mTitleName = titleName;
        initView();
    }

    /**
     * Runs from the constructor, so the views and the adapter exist before any setter is called;
     * setData and setCurrentSelect rely on these fields being non-null.
     */
    private void initView() {
        setContentView(R.layout.dialog_action_dict_list);
        ((TextView) findViewById(com.renmera.log.R.id.tv_title)).setText(mTitleName);
        mRvContent = findViewById(R.id.rv_action_dict_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(manager);

        mAdapter = new ActionConfigDialogAdapter();
        mRvContent.setAdapter(mAdapter);


        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The listener is optional; the dialog closes on an item tap whether or not anyone is
        // notified.
        mAdapter.setOnItemClickListener(actionDictModel -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirmListener(actionDictModel);
            }
            dismiss();
        });
    }

    /**
     * Clears every flag, then sets it on entries whose dict name equals the stored name; with
     * names A, B, C and "B" stored, only B ends up flagged. Each entry needs a non-null dict name.
     * The flags are written onto the caller's model objects, because setData copies only the list,
     * not its items.
     */
    private void refreshSelectStatus() {
        for (CustomActionDetailRsp.ActionDictModel actionDictModel : mActionDictList) {
            actionDictModel.setSelected(false);
            if (actionDictModel.getDictName().equals(mSelectActionDictName)) {
                actionDictModel.setSelected(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the window to the bottom edge and stretches it to full width by editing its
        // layout attributes.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


    }

    public void setCurrentSelect(String dictName) {
        this.mSelectActionDictName = dictName;
        refreshSelectStatus();
    }

    /**
     * Copies the entries into the dialog's own list, so later changes to the caller's list do not
     * show up here. The list must not be null, since addAll rejects null. Selection flags are left
     * as they are until setCurrentSelect runs.
     */
    public void setData(List<CustomActionDetailRsp.ActionDictModel> actionDictList) {
        mRvContent.scrollToPosition(0);
        mActionDictList.clear();
        mActionDictList.addAll(actionDictList);
        mAdapter.setData(mActionDictList);
    }

    public void setOnDialogClickListener(OnActionDictSelectListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnActionDictSelectListener {
        void onConfirmListener(CustomActionDetailRsp.ActionDictModel itemModel);
    }
}
