/*
 * Bottom sheet listing poster plan fields as name/value rows, whose values are edited in place
 * through secondary pickers and then submitted together. The adapter holds the dialog's own
 * planPriceModels list by reference. A value written by the duration or date picker is therefore
 * already in the list that the submit button passes to onSubmitListener. A row tap opens the
 * picker matching the row's name, then calls onConfirmListener right away, before the picker
 * returns a value. Submitting does not close the dialog.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PosterPlanTimeModel;
import com.lantedor.widget.wheelview.TimePickerView;
import com.lantedor.widget.wheelview.DateFormatter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PosterSelectTimeDialog extends Dialog {
    private Context mContext;
    private OnPosterPlanSubmitListener mOnDialogClickListener;

    private RecyclerView mRvContent;

    private PosterPlanAdapter mAdapter;
    private String type;

    /**
     * Dialog-owned list of rows; the adapter edits these same objects, so submit sees every
     * change.
     */
    private List<PosterPlanTimeModel> planPriceModels = new ArrayList<>();

    public PosterSelectTimeDialog(Context context) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        initView();
    }

    private void initView() {

        setContentView(R.layout.dialog_poster_plan);
        mRvContent = findViewById(R.id.rv_content);

        LinearLayoutManager linearSmoothScroller =
                new LinearLayoutManager(mContext);

        mRvContent.setLayoutManager(linearSmoothScroller);
        mAdapter = new PosterPlanAdapter();
        mRvContent.setAdapter(mAdapter);

        // Sends the whole list, including values changed by the pickers, and the dialog stays
        // open.
        findViewById(R.id.tv_submit).setOnClickListener(v -> {

            submit(planPriceModels);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

    }


    private void refreshSelectStatus() {

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Without a listener, a submit does nothing beyond the click tracking.
     */
    private void submit(List<PosterPlanTimeModel> positionList) {

        if (mOnDialogClickListener != null) {
            mOnDialogClickListener.onSubmitListener(positionList);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

    }


    /**
     * Stores the value and rebinds all rows; row binding itself does not read type.
     */
    public void setCurrentSelect(String currentSelect) {
        this.type = currentSelect;
        refreshSelectStatus();

    }


    /**
     * Scrolls to the top and copies the caller's entries into the owned list. The model objects
     * themselves are shared, so picker edits also change the caller's models.
     */
    public void setData(List<PosterPlanTimeModel> datas) {
        mRvContent.scrollToPosition(0);
        planPriceModels.clear();
        planPriceModels.addAll(datas);


        mAdapter.setData(planPriceModels);
    }

    public void setOnDialogClickListener(OnPosterPlanSubmitListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * onConfirmListener fires on every row tap, and onSubmitListener on the submit button.
     */
    public interface OnPosterPlanSubmitListener {
        void onConfirmListener(PosterPlanTimeModel model);

        void onSubmitListener(List<PosterPlanTimeModel> models);
    }


    class PosterPlanAdapter extends RecyclerView.Adapter<PosterPlanAdapter.PosterPlanViewHolder> {

        private List<PosterPlanTimeModel> mActionDictList = new ArrayList<>();

        @Override
        public int getItemCount() {
            return mActionDictList.isEmpty() ? 0 : mActionDictList.size();
        }

        @Override
        public void onBindViewHolder(@NonNull PosterSelectTimeDialog.PosterPlanAdapter.PosterPlanViewHolder holder, int position) {
            PosterPlanTimeModel model = mActionDictList.get(position);
            if (model != null) {

                holder.tv_name.setText(model.getName());
                // The duration row shows its stored number with the minute suffix, e.g. a value of
                // 30 reads as 30 followed by the unit. Other rows show the value as stored.
                holder.tv_value.setText(model.getName().equals("训练时长") ? (model.getValue() + "分钟") : model.getValue());

                holder.itemView.setOnClickListener(v -> {
                    // The row kind is chosen by its display name: the duration row opens a number
                    // picker given 10, 120 and 5, and the date row opens a date wheel. Any other
                    // row only notifies.
                    if (TextUtils.equals("训练时长", model.getName())) {

                        showSelectNumberDialog(model.getValue(),"分钟",10, 120, 5, model);


                    } else if (TextUtils.equals("训练日期", model.getName())) {
                        showDateSelectorDialog(model);

                    }

                    // Runs as soon as a picker is opened, so the model passed still holds the old
                    // value. The new value arrives later through the picker callbacks.
                    if (mOnDialogClickListener != null) {
                        mOnDialogClickListener.onConfirmListener(model);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                });

            }


        }

        @NonNull
        @Override
        public PosterSelectTimeDialog.PosterPlanAdapter.PosterPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_poster_plan_dialog, parent, false);
            return new PosterSelectTimeDialog.PosterPlanAdapter.PosterPlanViewHolder(view);
        }

        public void setData(List<PosterPlanTimeModel> datas) {
            mActionDictList = datas;
            notifyDataSetChanged();


        }

        class PosterPlanViewHolder extends RecyclerView.ViewHolder {

            private final TextView tv_name;
            private final TextView tv_value;

            public PosterPlanViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_value = view.findViewById(R.id.tv_value);


            }


        }

        /**
         * Opens a year-month-day wheel limited to the years 1990 through the current year, preset
         * to the row's date.
         */
        private void showDateSelectorDialog(PosterPlanTimeModel bean) {

            ChooseTimePickerDialog bottomSelectPicker = new ChooseTimePickerDialog(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
            // Captured when the picker opens and used as the latest date the selection may take.
            final Calendar currentCal = Calendar.getInstance();
            currentCal.setTimeInMillis(System.currentTimeMillis());
            bottomSelectPicker.setRange(1990, currentCal.get(Calendar.YEAR));
            bottomSelectPicker.setCyclic(false);
            bottomSelectPicker.setTitle("选择日期");
            bottomSelectPicker.setCancelable(true);
            bottomSelectPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {

                    Calendar selectCal = Calendar.getInstance();
                    selectCal.setTime(date);
                    // 只接受不晚于当前时间的日期
                    if (selectCal.compareTo(currentCal) <= 0) {
                        // Written back in the dotted yyyy.MM.dd form that the preset below parses,
                        // so the next opening starts at this date. A later date is ignored and the
                        // row keeps its value.
                        bean.setValue(DateFormatter.formatDate(date, "yyyy.MM.dd"));
                        PosterPlanAdapter.this.notifyDataSetChanged();

                    }


                }
            });
            // If this parse returns null, setTime presets the wheel to the current time.
            bottomSelectPicker.setTime(DateFormatter.timeToData(bean.getValue(), "yyyy.MM.dd"));
            bottomSelectPicker.show();
        }


        /**
         * Opens a NumberPickerDialog preset to the row's current value. The value it returns
         * replaces the model's value, and all rows rebind so the new number shows.
         */
        private void showSelectNumberDialog(String time,String type, int min, int max, int duration, PosterPlanTimeModel model) {
            NumberPickerDialog c = new NumberPickerDialog(mContext, "",type, min, max, duration);
            c.setCurrentSelect(time);
            c.setOnDialogClickListener(value -> {
                model.setValue(value);
                notifyDataSetChanged();

            });
            c.showWithData();

        }

    }


}
