/*
 * Shows a bottom sheet listing plan options supplied by the caller and reports the option the user
 * taps. Nothing appears until setData provides a list. After that, the dialog and its inner
 * PlanMethodAdapter hold the same list object, so flags set by changeSelect are the ones the
 * adapter draws. A row tap clears all flags, marks that row, records its parsed plan id and model,
 * notifies the PlanMethodDialogListener if one is set, and dismisses. setCurrentSelect lets a
 * caller move the mark by numeric plan id.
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
import com.lantedor.littacoach.ui.course.bean.PlanOption;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectPlanMethodDialog extends Dialog implements View.OnClickListener {


    private RecyclerView rv_plan_list;
    private Context mContext;
    private String mCoachUserId;
    private PlanMethodDialogListener onDialogClickListener;
    private Call call;
    private PlanOption mCurrentSelectModel;
    private PlanMethodAdapter mAdapter;
    /**
     * Last chosen plan id in numeric form. It is compared with the parsed training plan id of each
     * option.
     */
    private int selectPlanId = 0;
    private List<PlanOption> mList = new ArrayList<>();

    public SelectPlanMethodDialog(Context context) {
        super(context, R.style.TranslateBottomDialog);
        mContext = context;
        initView();
    }

    /**
     * Plan ids are held as strings, so each one is parsed before comparing. For example, an option
     * whose id parses to 12 matches courseType 12 and becomes mCurrentSelectModel, while every
     * other option is cleared.
     */
    private void changeSelect(int courseType) {
        for (PlanOption item : mList) {
            item.setSelect(false);
            if (courseType == StringUtils.parseIntByString(item.getTrainingPlanId())) {
                item.setSelect(true);
                mCurrentSelectModel = item;
            }
        }
    }


    /**
     * Returns true without reading the cache when check is false; otherwise it returns the cached
     * coach-rights flag.
     */
    private boolean checkRights(boolean check) {
        return !check || AppNavigator.getCacheCoachRights();
    }

    /**
     * No rows exist yet: the list arrives through setData, and row clicks are wired in
     * onBindViewHolder instead of on the adapter.
     */
    private void initView() {
        setContentView(R.layout.dialog_select_plan_form);
        rv_plan_list = findViewById(R.id.rv_plan_list);
        rv_plan_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mAdapter = new PlanMethodAdapter(mContext);
        rv_plan_list.setAdapter(mAdapter);
        findViewById(com.renmera.log.R.id.iv_close).setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == com.renmera.log.R.id.iv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window games_window = getWindow();
        WindowManager.LayoutParams games_attributes = games_window.getAttributes();
        games_attributes.gravity = Gravity.BOTTOM;
        games_attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        setOnDismissListener(dialog -> {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        });
    }

    /**
     * Call this after setData, because changeSelect walks mList, which is empty until a list is
     * supplied.
     */
    public void setCurrentSelect(int selectId) {
        selectPlanId = selectId;
        changeSelect(selectPlanId);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Does not run changeSelect, so the visible mark comes from the options' own select flags
     * until setCurrentSelect is called.
     */
    public void setData(List<PlanOption> list) {
        mList = list;
        rv_plan_list.scrollToPosition(0);
        mAdapter.setList(list);
    }

    public interface PlanMethodDialogListener {
        void onConfirmListener(PlanOption item);

        void onHelpClick();
    }

    public void setOnDialogClickListener(PlanMethodDialogListener listener) {
        this.onDialogClickListener = listener;
    }

    class PlanMethodAdapter extends RecyclerView.Adapter<PlanMethodAdapter.PlanMethodViewHolder> {
        /**
         * Shadows the dialog's mList. setData makes both fields point to the same list.
         */
        private List<PlanOption> mList = new ArrayList<>();
        private Context mContext;

        public PlanMethodAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Runs before a tapped row is marked, so at most one option in the list stays flagged.
         */
        private void clearDefaultStatus() {
            for (PlanOption model : mList) {
                model.setSelect(false);
            }
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return mList == null ? 0 : mList.size();
        }

        public void setList(List<PlanOption> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public void onBindViewHolder(@NonNull PlanMethodViewHolder holder, int position) {
            PlanOption item = mList.get(position);
            if (item != null) {
                // Empty or null names and descriptions are shown as blank text.
                holder.tv_method_name.setText(TextUtils.isEmpty(item.getPlanMethodName()) ? "" : item.getPlanMethodName());
                holder.tv_method_dec.setText(TextUtils.isEmpty(item.getCourseCountDesc()) ? "" : item.getCourseCountDesc());
                if (item.isSelect()) {
                    holder.iv_method_select.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_method_select.setVisibility(View.GONE);
                }
                // Boolean.TRUE.equals treats a null pro flag as false, which hides the tag.
                holder.iv_pro_tag.setVisibility(Boolean.TRUE.equals(item.getIfPro()) ? View.VISIBLE : View.GONE);
                // The listener is reattached on every bind, so it always captures the item
                // currently at this position.
                holder.itemView.setOnClickListener(v -> {
                    clearDefaultStatus();
                    item.setSelect(true);
                    // Rebinds every row so the previously marked row loses its check icon.
                    notifyDataSetChanged();
                    selectPlanId = StringUtils.parseIntByString(item.getTrainingPlanId());
                    mCurrentSelectModel = item;
                    // The listener runs before dismiss, so it receives the choice while the dialog
                    // is still showing.
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onConfirmListener(mCurrentSelectModel);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

        }

        @NonNull
        @Override
        public PlanMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlanMethodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_plan_method_dialog, parent, false));
        }

        class PlanMethodViewHolder extends RecyclerView.ViewHolder {
            TextView tv_method_name;
            TextView tv_method_dec;
            ImageView iv_method_select;
            TextView tv_name_tail;
            ImageView iv_pro_tag;

            public PlanMethodViewHolder(@NonNull View itemView) {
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
