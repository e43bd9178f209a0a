/*
 * Shows a bottom-sheet list of training manners and lets the user pick one with a single tap. The
 * caller supplies the list through setData and the selected manner's integer code through
 * setCurrentSelect, in either order. changeSelect marks the matching items, and the code is kept
 * in a field so it is reapplied whenever a new list arrives. The selected flag lives on the item
 * objects, which the dialog and the adapter share after setData. Tapping a row moves the flag to
 * that row, records it in the dialog's fields, reports it to the listener and closes the dialog.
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppointmentTrainingTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * Integer code of the selected manner. It survives setData calls, so a code set before the
     * list arrives is applied once it does, and it is overwritten when the user taps a row.
     */
    private int trainingManner = 0;
    private Context mContext;
    private Boolean isShowHelp;
    private RecyclerView rv_plan_list;
    private TextView tv_course_tip;
    private TrainingTypeAdapter mAdapter;
    private String mCoachUserId; // 教练id
    private OnTrainingTypeClickListener onDialogClickListener;
    /**
     * Item last matched by changeSelect or tapped by the user. A later selection that matches
     * nothing does not clear it, so it can still point at an earlier item.
     */
    private TrainingMannerRsp.TrainingManner mCurrentSelectModel;
    /**
     * After setData this is the same list object the adapter renders, so flags set by changeSelect
     * show on the adapter's next refresh.
     */
    private List<TrainingMannerRsp.TrainingManner> mList = new ArrayList<>();
    private Call call;

    public AppointmentTrainingTypeDialog(@NonNull Context context, Boolean isShowHelp) {
        super(context, R.style.TranslateBottomDialog);
        this.mContext = context;
        this.isShowHelp = isShowHelp;
        // Views are built in the constructor rather than in onCreate, so setData and
        // setCurrentSelect can be called right after construction and before show().
        initView();
    }

    /**
     * Clears every item's flag, then flags each item whose manner string parses to type. For
     * example, type 2 over items "1", "2" and "3" selects only the second. If several items match,
     * all are flagged and the last one becomes mCurrentSelectModel.
     */
    private void changeSelect(int type) {
        for (TrainingMannerRsp.TrainingManner plan : mList) {
            plan.setSelect(false);
            if (type == StringUtils.parseIntByString(plan.getTrainingManner())) {
                plan.setSelect(true);
                mCurrentSelectModel = plan;
            }
        }
    }

    private boolean checkRights(boolean isMainCourse) {
        if (!isMainCourse) {
            return true;
        }
        return AppNavigator.getCacheCoachRights();
    }

    private void initView() {

        setContentView(R.layout.dialog_select_appointment_training_type);

        rv_plan_list = findViewById(R.id.rv_plan_list);
        tv_course_tip = findViewById(R.id.tv_course_tip);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TrainingTypeAdapter(mContext);
        rv_plan_list.setAdapter(mAdapter);

        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
        // The help icon keeps its layout default visibility unless isShowHelp is true, and only in
        // that case does it get this click handler.
        if(isShowHelp){
            findViewById(R.id.iv_question_help).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_question_help).setOnClickListener(this);}
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.renmera.log.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_question_help) {
            if (onDialogClickListener != null) {
                onDialogClickListener.onHelpClick();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Docks the window to the bottom edge and stretches it to the full screen width.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Whatever way the dialog closes (close icon, item tap or system), a request still held in
        // call is cancelled.
        setOnDismissListener((di) -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    /**
     * Before setData the list is still the initial empty one, so this call only stores the code,
     * and setData applies it later.
     */
    public void setCurrentSelect(int trainingManner) {
        this.trainingManner = trainingManner;
        changeSelect(this.trainingManner);
        mAdapter.notifyDataSetChanged();
    }

    public void setData(List<TrainingMannerRsp.TrainingManner> list, String coachName) {
        mList = list;
        // Scrolls back to the first row so the new list starts at the top.
        rv_plan_list.scrollToPosition(0);
        changeSelect(this.trainingManner);
        mAdapter.setList(list);
        // A null or empty coachName hides the tip line; any other value is shown as given.
        if (TextUtils.isEmpty(coachName)) {
            tv_course_tip.setVisibility(View.GONE);
        } else {
            tv_course_tip.setVisibility(View.VISIBLE);
            tv_course_tip.setText(coachName);
        }

    }

    public void setOnDialogClickListener(OnTrainingTypeClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * 弹框回调
     */
    public interface OnTrainingTypeClickListener {
        void onConfirmListener(TrainingMannerRsp.TrainingManner model);

        void onHelpClick();
    }

    class TrainingTypeAdapter extends RecyclerView.Adapter<TrainingTypeAdapter.TrainingTypeViewHolder> {
        private Context mContext;
        private List<TrainingMannerRsp.TrainingManner> mList = new ArrayList<>();


        public TrainingTypeAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Clears only the item flags; the click handler sets the dialog's trainingManner and
         * mCurrentSelectModel itself.
         */
        private void clearDefaultStatus() { // 清除选中状态
            for (TrainingMannerRsp.TrainingManner trainingManner : mList) {
                trainingManner.setSelect(false);
            }

        }

        @Override
        public int getItemCount() {
            return null == mList ? 0 : mList.size();
        }

        public void setList(List<TrainingMannerRsp.TrainingManner> list) {
            this.mList = list;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull TrainingTypeAdapter.TrainingTypeViewHolder holder, int position) {
            TrainingMannerRsp.TrainingManner data = mList.get(position);
            // A null entry binds nothing, so the recycled row keeps whatever it showed before.
            if (data == null) {
                return;
            }

            holder.tv_method_name.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
            holder.tv_method_dec.setText(TextUtils.isEmpty(data.getDescription()) ? "" : data.getDescription());
            holder.tv_name_tail.setText(TextUtils.isEmpty(data.getNameTail()) ? "" : data.getNameTail());
            boolean isSelect = data.isSelect();
            if (isSelect) {
                holder.iv_method_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_method_select.setVisibility(View.GONE);
            }
            // Only Boolean.TRUE shows the pro tag; a null or false value hides it.
            holder.iv_pro_tag.setVisibility(Boolean.TRUE.equals(data.getIfPro()) ? View.VISIBLE : View.GONE);

            // A tap makes this row the only selected item, stores its code and model in the
            // dialog, reports it to the listener if one is set, and closes the dialog, with no
            // separate confirm step.
            holder.itemView.setOnClickListener(v -> {
                clearDefaultStatus();
                data.setSelect(true);
                notifyDataSetChanged();
                trainingManner = StringUtils.parseIntByString(data.getTrainingManner());
                mCurrentSelectModel = data;
                if (onDialogClickListener != null) {
                    onDialogClickListener.onConfirmListener(mCurrentSelectModel);
                }
                dismiss();
            });
        }

        @NonNull
        @Override
        public TrainingTypeAdapter.TrainingTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_traning_method_dialog, parent, false);
            return new TrainingTypeAdapter.TrainingTypeViewHolder(view);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        class TrainingTypeViewHolder extends RecyclerView.ViewHolder {

            TextView tv_method_name;
            TextView tv_method_dec;
            ImageView iv_method_select;
            TextView tv_name_tail;
            ImageView iv_pro_tag;

            public TrainingTypeViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_method_name = itemView.findViewById(R.id.tv_method_name);
                tv_method_dec = itemView.findViewById(R.id.tv_method_dec);
                iv_method_select = itemView.findViewById(R.id.iv_method_select);
                tv_name_tail = itemView.findViewById(R.id.tv_name_tail);
                iv_pro_tag = itemView.findViewById(R.id.iv_pro_tag);


            }
        }
    }
}
