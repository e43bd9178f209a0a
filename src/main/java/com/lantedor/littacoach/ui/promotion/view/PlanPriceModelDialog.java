/*
 * Bottom sheet that lists price plans, highlights the current one, and on a row tap reports that
 * plan and closes. setData copies the caller's list into a dialog-owned list, which the inner
 * adapter then holds by reference. setCurrentSelect stores the selected price type, and
 * onBindViewHolder compares that type with each row's getPriceType. Both setters trigger a full
 * rebind, so calling them in either order gives the same display.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PlanPriceModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PlanPriceModelDialog extends Dialog {
    private Context mContext;
    private OnPlanPriceSelectListener mOnDialogClickListener;

    private RecyclerView mRvContent;

    private PlanPriceAdapter mAdapter;
    /**
     * Price type of the highlighted row. It is compared with TextUtils.equals, so a null value
     * highlights only rows whose type is also null.
     */
    private String type;

    /**
     * Owned list handed to the adapter; setData refills it in place so the adapter's reference
     * stays valid.
     */
    private List<PlanPriceModel> planPriceModels = new ArrayList<>();

    public PlanPriceModelDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_plan_price_model);
        mRvContent = findViewById(R.id.rv_content);

        LinearLayoutManager linearSmoothScroller =
                new LinearLayoutManager(mContext);

        mRvContent.setLayoutManager(linearSmoothScroller);
        mAdapter = new PlanPriceAdapter();
        mRvContent.setAdapter(mAdapter);

        findViewById(R.id.tv_close).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


    }


    /**
     * Uses a full rebind because the highlight depends on type, which is not part of the item
     * data.
     */
    private void refreshSelectStatus() {

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

    }


    /**
     * Stores the selected price type and rebinds every row so the highlight moves.
     */
    public void setCurrentSelect(String currentSelect) {
        this.type = currentSelect;
        refreshSelectStatus();

    }


    /**
     * Scrolls back to the top, then replaces the contents. Because the caller's entries are
     * copied, later adds or removes on the caller's list do not reach the dialog; a null argument
     * throws from addAll.
     */
    public void setData(List<PlanPriceModel> datas) {
        mRvContent.scrollToPosition(0);
        planPriceModels.clear();
        planPriceModels.addAll(datas);


        mAdapter.setData(planPriceModels);
    }

    public void setOnDialogClickListener(OnPlanPriceSelectListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public interface OnPlanPriceSelectListener {
        void onConfirmListener(PlanPriceModel model);
    }


    /**
     * Non-static inner class, so it reads the dialog's type, listener and mContext directly and
     * can dismiss the dialog.
     */
    class PlanPriceAdapter extends RecyclerView.Adapter<PlanPriceAdapter.PlanPriceViewHolder> {

        private List<PlanPriceModel> mActionDictList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return mActionDictList.isEmpty() ? 0 : mActionDictList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PlanPriceModelDialog.PlanPriceAdapter.PlanPriceViewHolder holder, int position) {
            PlanPriceModel model = mActionDictList.get(position);
            if (model != null) {

                holder.tv_name.setText(model.getPriceDesc());

                // The selected row gets the resource accent color and every other row a fixed
                // color. Both branches set a color because holders are recycled across rows.
                if (TextUtils.equals(type, model.getPriceType())) {

                    holder.tv_name.setTextColor(mContext.getColor(R.color.lantedor_live_3aa7ff));


                } else {
                    holder.tv_name.setTextColor(Color.parseColor("#e6000000"));

                }
                // Shows the pro badge only for models whose getIfPro is true, and hides it
                // otherwise for recycled holders.
                if (model.getIfPro()) {
                    holder.iv_pro_tag.setVisibility(View.VISIBLE);

                } else {
                    holder.iv_pro_tag.setVisibility(View.GONE);

                }
                // Reports the tapped model and closes the sheet; the sheet closes even when no
                // listener is set.
                holder.itemView.setOnClickListener(v -> {
                    if (mOnDialogClickListener != null) {
                        mOnDialogClickListener.onConfirmListener(model);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

            }


        }

        @NonNull
        @Override
        public PlanPriceModelDialog.PlanPriceAdapter.PlanPriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_price_model_dialog, parent, false);
            return new PlanPriceModelDialog.PlanPriceAdapter.PlanPriceViewHolder(view);
        }

        /**
         * Keeps the passed list by reference; the dialog passes its own planPriceModels here.
         */
        public void setData(List<PlanPriceModel> datas) {
            mActionDictList = datas;
            notifyDataSetChanged();


        }

        class PlanPriceViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_name;
            private final ImageView iv_pro_tag;

            public PlanPriceViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                iv_pro_tag = view.findViewById(R.id.iv_pro_tag);


            }


        }
    }


}
