/*
 * Shows a bottom list of special class parts, reusing the action dictionary list layout, and
 * reports the part the user taps. Callers fill it with setData and then mark the current part with
 * setCurrentSelect, which matches on item id rather than name. The dialog and its adapter share
 * one list, so refilling that list and notifying the adapter updates the screen. Tapping an item
 * informs the listener when one is set and closes the dialog.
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
import com.lantedor.littacoach.ui.promotion.adapter.SpecialClassPartsDialogAdapter;
import com.lantedor.littacoach.ui.promotion.bean.SpecialClassPartsListRsp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SpecialClassPartsDialog extends Dialog {

    private Context mContext;
    private RecyclerView mRvContent;
    private SpecialClassPartsDialogAdapter mAdapter;
    private OnSpecialClassPartsSelectListener mOnDialogClickListener;
    private String mTitleName = "";
    private String mSelectParts = "";
    private List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> mList = new ArrayList<>();

    public SpecialClassPartsDialog(Context context, String titleName) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mTitleName = titleName;
        initView();
    }

    /**
     * Runs in the constructor, so the views and the adapter are ready before setData or
     * setCurrentSelect can be called.
     */
    private void initView() {
        setContentView(R.layout.dialog_action_dict_list);
        ((TextView) findViewById(com.renmera.log.R.id.tv_title)).setText(mTitleName);
        mRvContent = findViewById(R.id.rv_action_dict_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(manager);

        mAdapter = new SpecialClassPartsDialogAdapter();
        mRvContent.setAdapter(mAdapter);


        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Closes on any item tap, even when no listener is set.
        mAdapter.setOnItemClickListener(model -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirmListener(model);
            }
            dismiss();
        });
    }

    /**
     * Resets every flag, then flags items whose id equals the stored string; with ids "1", "2",
     * "3" and "2" stored, only the second item is flagged. Each item needs a non-null id. The
     * flags are written onto the caller's model objects.
     */
    private void refreshSelectStatus() {
        for (SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel item : mList) {
            item.setSelected(false);
            if (item.getId().equals(mSelectParts)) {
                item.setSelected(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


    }

    /**
     * The argument is compared with item ids. Call this after setData, because only entries
     * already in the list are marked.
     */
    public void setCurrentSelect(String actionDictList) {
        this.mSelectParts = actionDictList;
        refreshSelectStatus();
    }

    public void setData(List<SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel> data) {
        // A null list is treated as empty, which clears the dialog.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Scrolls back to the top before the contents change, so a refilled list does not open
        // partway down.
        mRvContent.scrollToPosition(0);
        mList.clear();
        mList.addAll(data);
        mAdapter.setData(mList);
    }

    public void setOnDialogClickListener(OnSpecialClassPartsSelectListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnSpecialClassPartsSelectListener {
        void onConfirmListener(SpecialClassPartsListRsp.DataBean.SpecialClassPartsModel itemModel);
    }
}
