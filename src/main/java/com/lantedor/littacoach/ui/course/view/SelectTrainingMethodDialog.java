/*
 * Bottom dialog listing training methods, where tapping a row selects it, passes it to
 * onConfirmListener and closes the dialog. Callers supply the list and an optional tip through
 * setData and the preselected method code through setCurrentSelect, in either order, because the
 * code is kept in trainingManner and applied again when setData runs. After setData the dialog and
 * its adapter hold the same list object, so selection flags set by one are drawn by the other.
 * Dismissing cancels any request still held in call.
 */
package com.lantedor.littacoach.ui.course.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.TrainingMannerRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 训练方式选择对话框
 */

public class SelectTrainingMethodDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private RecyclerView rv_plan_list;
    private OnDialogClickListener onDialogClickListener;
    private String mCoachUserId; // 当前授课教练
    private Call call;
    private List<TrainingMannerRsp.TrainingManner> mList = new ArrayList<>();
    private TrainingMannerRsp.TrainingManner mCurrentSelectModel; // 当前选中的模块
    private int trainingManner = 0; // 选中方式
    private TrainingMethodAdapter mAdapter;
    private TextView tv_course_tip;

    public SelectTrainingMethodDialog(Context context) {
        super(context, R.style.TranslateBottomDialog);
        mContext = context;
        initView();
    }

    /**
     * True when no edit notice is requested; otherwise returns the cached coach-rights flag from
     * AppNavigator.
     */
    private boolean checkRights(boolean isNotifyEdit) {
        return (!isNotifyEdit || AppNavigator.getCacheCoachRights());
    }

    private void initView() {
        setContentView(R.layout.dialog_select_appointment_training_type);
        rv_plan_list = (RecyclerView) findViewById(R.id.rv_plan_list);
        tv_course_tip = (TextView) findViewById(R.id.tv_course_tip);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TrainingMethodAdapter(mContext);
        rv_plan_list.setAdapter(mAdapter);
        // The close button id comes from another module's resource class, and onClick compares
        // against that same id.
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_question_help).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.renmera.log.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_question_help) {
            if (null != onDialogClickListener) {
                onDialogClickListener.onHelpClick();
            }
        }
        // Tracking runs for every click, after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom edge and stretches it to the full window width.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        // Cancels a request still in flight so its response is not handled after the dialog is
        // gone.
        setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    /**
     * Called before setData, this only stores the code because the list is still empty, and
     * setData applies it later.
     */
    public void setCurrentSelect(int trainingManner) {
        this.trainingManner = trainingManner;
        changeSelect(trainingManner);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every flag, then marks each item whose parsed code equals trainingManner: code 2
     * against items "1","2","3" marks only the second. With several matches the last one becomes
     * mCurrentSelectModel, and with none the previous value is kept.
     */
    private void changeSelect(int trainingManner) {
        for (TrainingMannerRsp.TrainingManner item : mList) {
            item.setSelect(false);
            if (trainingManner == StringUtils.parseIntByString(item.getTrainingManner())) {
                item.setSelect(true);
                mCurrentSelectModel = item;
            }
        }
    }

    public void setData(List<TrainingMannerRsp.TrainingManner> list, String courseTip) {
        // The adapter receives this same list below, so flags set by changeSelect show up in its
        // rows.
        this.mList = list;
        // Starts the new list at the top instead of at the old scroll offset.
        rv_plan_list.scrollToPosition(0);
        // Applied before setList so the first draw already shows the selection.
        changeSelect(trainingManner);
        mAdapter.setList(list);
        // A null or empty tip hides the tip line.
        if (TextUtils.isEmpty(courseTip)) {
            tv_course_tip.setVisibility(View.GONE);
        } else {
            tv_course_tip.setVisibility(View.VISIBLE);
            tv_course_tip.setText(courseTip);
        }
    }

    class TrainingMethodAdapter extends RecyclerView.Adapter<TrainingMethodAdapter.MethodViewHolder> {
        private Context mContext;
        private List<TrainingMannerRsp.TrainingManner> mList = new ArrayList<>();


        public TrainingMethodAdapter(Context context) {
            this.mContext = context;
        }

        class MethodViewHolder extends RecyclerView.ViewHolder {
            TextView tv_method_name, tv_method_dec, tv_name_tail;
            ImageView iv_method_select;
            ImageView iv_pro_tag;

            public MethodViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_method_name = itemView.findViewById(R.id.tv_method_name);
                tv_method_dec = itemView.findViewById(R.id.tv_method_dec);
                iv_method_select = itemView.findViewById(R.id.iv_method_select);
                tv_name_tail = itemView.findViewById(R.id.tv_name_tail);
                iv_pro_tag = itemView.findViewById(R.id.iv_pro_tag);
            }

        }

        @Override
        public int getItemCount() {
            // A null list, possible through setList, counts as empty.
            return mList == null ? 0 : mList.size();
        }


        public void setList(List<TrainingMannerRsp.TrainingManner> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull MethodViewHolder holder, int position) {
            final TrainingMannerRsp.TrainingManner mItem = mList.get(position);
            if (mItem != null) {
                // Missing texts are set to empty strings so a recycled row does not keep an older
                // value.
                holder.tv_method_name.setText(TextUtils.isEmpty(mItem.getName()) ? "" : mItem.getName());
                holder.tv_method_dec.setText(TextUtils.isEmpty(mItem.getDescription()) ? "" : mItem.getDescription());
                holder.tv_name_tail.setText(!TextUtils.isEmpty(mItem.getNameTail()) ? mItem.getNameTail() : "");
                if (mItem.isSelect()) {
                    holder.iv_method_select.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_method_select.setVisibility(View.GONE);
                }

                // The pro badge shows only for Boolean.TRUE, and a null or false value hides it.
                holder.iv_pro_tag.setVisibility(Boolean.TRUE.equals(mItem.getIfPro()) ? View.VISIBLE : View.GONE);

                // Single choice: clears all flags, marks this item, redraws, stores its code and
                // item, notifies the listener, then closes.
                holder.itemView.setOnClickListener(view -> {
                    clearDefaultStatus();
                    mItem.setSelect(true);
                    notifyDataSetChanged();
                    trainingManner = StringUtils.parseIntByString(mItem.getTrainingManner());
                    mCurrentSelectModel = mItem;
                    if (null != onDialogClickListener) {
                        onDialogClickListener.onConfirmListener(mCurrentSelectModel);
                    }
                    // Dismissing also runs the request cancel in the dismiss listener.
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }

        @NonNull
        @Override
        public MethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MethodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_traning_method_dialog, parent, false));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Clears the flag on every item in the adapter's list, the same objects changeSelect
         * updates once setData has run.
         */
        private void clearDefaultStatus() {
            for (TrainingMannerRsp.TrainingManner item : mList) {
                item.setSelect(false);
            }
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * onConfirmListener receives the item tapped in the list, and onHelpClick runs when the help
     * icon is tapped.
     */
    public interface OnDialogClickListener {
        void onConfirmListener(TrainingMannerRsp.TrainingManner type);

        void onHelpClick();
    }
}
