/*
 * Lists training repetition methods in a bottom dialog and returns the id of the one the user
 * taps. Unlike the other list dialogs here, the data and the current choice are fixed at
 * construction. The constructor copies the methods, flags the one whose id matches the given
 * selection, and only then builds the views and hands the list to the adapter. A tap passes the
 * item's id to the listener, if one is set, and closes the dialog.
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
import com.lantedor.littacoach.ui.promotion.adapter.TrainMethodDialogAdapter;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainMethodDialog extends Dialog {

    private Context mContext;
    private RecyclerView mRvContent;
    private TrainMethodDialogAdapter mAdapter;
    private OnTrainMethodSelectListener mOnDialogClickListener;
    private String mSelectMethod;
    private List<SpecialPlanListRsp.TrainingMethodModel> mList = new ArrayList<>();

    public TrainMethodDialog(Context context, String selectMethod, List<SpecialPlanListRsp.TrainingMethodModel> methodList) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mSelectMethod = selectMethod;
        // A list for which StringUtils.isNotNullOrZeroSize returns false is replaced by an empty
        // one, and the dialog then shows no rows.
        mList.addAll(!StringUtils.isNotNullOrZeroSize(methodList) ? new ArrayList<>() : methodList);
        // Flags are settled before initView gives the list to the adapter, so the first render
        // already shows the choice; with ids "a", "b" and selection "b", only "b" is flagged. Each
        // item needs a non-null id, and a null selection flags nothing.
        for (SpecialPlanListRsp.TrainingMethodModel item : mList) {
            item.setSelected(false);
            if (item.getId().equals(mSelectMethod)) {
                item.setSelected(true);
            }
        }
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_train_method_list);
        ((TextView) findViewById(com.renmera.log.R.id.tv_title)).setText("重复方式");
        mRvContent = findViewById(R.id.rv_action_dict_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(manager);

        mAdapter = new TrainMethodDialogAdapter();
        mRvContent.setAdapter(mAdapter);
        mAdapter.setData(mList);

        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The adapter reports a string id, which is forwarded unchanged.
        mAdapter.setOnItemClickListener(id -> {
            if (mOnDialogClickListener != null) {
                mOnDialogClickListener.onConfirmListener(id);
            }
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bottom-anchored, full-width window, as in the other dialogs of this package.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;


    }

    public void setOnDialogClickListener(OnTrainMethodSelectListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnTrainMethodSelectListener {
        void onConfirmListener(String id);
    }
}
