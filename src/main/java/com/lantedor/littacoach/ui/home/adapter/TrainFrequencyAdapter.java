/*
 * Lists training days, each with an on/off switch. Which days are on is kept in a map keyed by day
 * sequence number, not by row. setList installs the rows and marks the given day numbers as on,
 * and binding reads the map to set each row's switch and label. Flipping a switch updates the map
 * and passes the whole map to the listener, while resetDayseq flips one day from outside.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.TrainingOptionsResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.live2.widget.SwitchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrainFrequencyAdapter extends RecyclerView.Adapter<TrainFrequencyAdapter.ItemViewHolder> {

    private final Context mContext;
    private List<TrainingOptionsResponse.TrainingDay> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Keys are daySeq values: true means on, and false or a missing key means off. setList adds
     * entries without clearing the map, so entries from an earlier list remain.
     */
    HashMap<Integer, Boolean> selected = new HashMap<>();

    public TrainFrequencyAdapter(Context context) {
        this.mContext = context;
    }

    public TrainingOptionsResponse.TrainingDay getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        // A null or empty list counts as zero rows.
        return StringUtils.isNullOrZeroSize(mList) ? 0 : mList.size();
    }

    public void resetDayseq(int daySeq,int position) {
      // A missing entry counts as off, so repeated calls go absent, then true, then false.
      selected.put(daySeq,!Boolean.TRUE.equals(selected.get(daySeq)));
        notifyItemChanged(position);
    }

    public void setList(List<TrainingOptionsResponse.TrainingDay> list,ArrayList<Integer> selectList) {
        mList = list;
       for (Integer integer:selectList){
           // Only marks days as on; no entry is set to false here.
           selected.put(integer,true);

       }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onChangeClick(HashMap<Integer, Boolean> selected, int daySeq, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        final TrainingOptionsResponse.TrainingDay bean = mList.get(position);
        //设置文字
        holder.tv_week.setText(bean.getDayTitle());
        // A day that is missing and a day mapped to false both read as off.
        holder.tv_week.setEnabled(selected.containsKey(bean.getDaySeq()) && selected.get(bean.getDaySeq())  );
        holder.sv_open_arrange.toggleSwitch(selected.containsKey(bean.getDaySeq()) && selected.get(bean.getDaySeq())  );

        // Each bind installs a fresh listener capturing the current bean, so a recycled row
        // reports its current day.
        holder.sv_open_arrange.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // The listener gets the adapter's own map rather than a copy, so any change it
                // makes is seen on the next bind.
                notifyItemChanged(holder.getAdapterPosition());
                selected.put(bean.getDaySeq(),true);
                if (onItemClickListener != null) {
                    onItemClickListener.onChangeClick(selected,bean.getDaySeq(), holder.getAdapterPosition());
                }
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // After this the day maps to false instead of being absent, which binding treats
                // the same as off.
                selected.remove(bean.getDaySeq());
                notifyItemChanged(holder.getAdapterPosition());
                selected.put(bean.getDaySeq(),false);

                if (onItemClickListener != null) {
                    onItemClickListener.onChangeClick(selected,bean.getDaySeq(), holder.getAdapterPosition());
                }
            }
        });



    }


    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_train_frequency, parent, false));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_week, tv_mode;
        SwitchView sv_open_arrange;
        RelativeLayout rl_container;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_container = itemView.findViewById(R.id.rl_container);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_mode = itemView.findViewById(R.id.tv_mode);
            sv_open_arrange = itemView.findViewById(R.id.sv_open_arrange);
        }
    }
}
