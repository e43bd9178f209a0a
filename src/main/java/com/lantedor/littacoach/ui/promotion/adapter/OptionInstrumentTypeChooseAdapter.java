/*
 * Shows instrument options as checkbox rows and, after any row click, leaves exactly one model
 * selected. A click clears every model's flag, toggles the clicked one, redraws the whole list and
 * passes that model to the listener. The selected state lives on the model objects, not in the
 * adapter. Because the list given to setOptionInstrumentModelList is kept by reference,
 * getSelectList and the caller both read the same flags. The click listener is used without a null
 * check, so it has to be set before rows can be tapped.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CalculatorAdjustDataRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class OptionInstrumentTypeChooseAdapter extends RecyclerView.Adapter<OptionInstrumentTypeChooseAdapter.OptionInstrumentTypeViewHolder> {

    private List<CalculatorAdjustDataRsp.OptionInstrumentModel> optionInstrumentModelList= new ArrayList<>();

    private OnOptionInstrumentClickListener mOnItemClickListener;

    /**
     * Resets the flag on every model but does not notify the view. A caller that needs the
     * checkboxes redrawn must notify afterwards, as the row click handler does.
     */
    public void clearAllSelect(){
        for (CalculatorAdjustDataRsp.OptionInstrumentModel model:optionInstrumentModelList){
            model.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return optionInstrumentModelList.isEmpty()?0:optionInstrumentModelList.size();
    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it change what the
     * adapter binds.
     */
    public List<CalculatorAdjustDataRsp.OptionInstrumentModel> getOptionInstrumentModelList() {
        return optionInstrumentModelList;
    }

    /**
     * Builds a new list of the models whose flag is true, in list order; if the backing list is
     * empty the result is empty. After any row click it holds exactly one model.
     */
    public List<CalculatorAdjustDataRsp.OptionInstrumentModel> getSelectList(){
        List<CalculatorAdjustDataRsp.OptionInstrumentModel> list = new ArrayList<>();
        if(StringUtils.isNotNullOrZeroSize(optionInstrumentModelList)){
            for (CalculatorAdjustDataRsp.OptionInstrumentModel bean:optionInstrumentModelList){
                if (bean.getSelected()){
                    list.add(bean);
                }
            }
        }

        return list;
    }


    /**
     * Keeps the caller's reference and does not notify, so the caller must trigger a refresh for
     * the rows to show the new data.
     */
    public void setOptionInstrumentModelList(List<CalculatorAdjustDataRsp.OptionInstrumentModel> optionInstrumentModelList) {
        this.optionInstrumentModelList = optionInstrumentModelList;
    }

    public void setmOnItemClickListener(OnOptionInstrumentClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionInstrumentTypeViewHolder holder, int position) {
        final CalculatorAdjustDataRsp.OptionInstrumentModel model = optionInstrumentModelList.get(position);
        if(model != null){
            holder.cb_name.setText(StringUtils.getStrWithOutNull(model.getDescription()));
            // Both branches are needed because holders are recycled: a checkbox left checked by an
            // earlier row would otherwise carry over.
            if(model.getSelected()){
                holder.cb_name.setChecked(true);
            }else {
                holder.cb_name.setChecked(false);
            }
            holder.itemView.setOnClickListener(v->{

                // Clearing first means the clicked model always ends selected. If it was already
                // selected, clearing sets it to false and the toggle sets it back to true, so a
                // click can never deselect.
                clearAllSelect();
                model.setSelected(!model.getSelected());
                // A full refresh is used because the row that was selected before, possibly
                // elsewhere in the list, also changed.
                notifyDataSetChanged();

                mOnItemClickListener.onClick(model);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public OptionInstrumentTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instrument_type_choose,parent,false);
        return new OptionInstrumentTypeViewHolder(view);
    }


    static class OptionInstrumentTypeViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox cb_name;

        public OptionInstrumentTypeViewHolder(View view) {
            super(view);

            cb_name = view.findViewById(R.id.cb_name);
        }
    }

    public interface OnOptionInstrumentClickListener {

        void onClick(CalculatorAdjustDataRsp.OptionInstrumentModel model);

    }
}
