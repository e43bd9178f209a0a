/*
 * Presents a single-choice list of methods in a RecyclerView, each row showing a name, a name
 * suffix, a description and a tick. Tapping a row clears the flag on every model, sets it on the
 * tapped one, rebinds all rows and hands the model to the listener. The selection is stored on the
 * models of the list given to setList. The listener must be set before the first tap.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.CourseSelectModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectEquityMethodDialogAdapter extends RecyclerView.Adapter<SelectEquityMethodDialogAdapter.EquityMethodViewHolder> {
    private Context mContext;
    private List<CourseSelectModel> mList = new ArrayList<>();
    private EquityMethodClickListener mOnItemClickListener;

    public interface EquityMethodClickListener {
        void onItemClick(CourseSelectModel item);
    }

    public SelectEquityMethodDialogAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Private helper for the tap handler. It only resets flags and leaves the redraw to the
     * caller.
     */
    private void clearDefaultStatus() {
        for (CourseSelectModel item : mList) {
            item.setSelect(false);
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    /**
     * Returns the live list, so a caller can read which model is flagged.
     */
    public List<CourseSelectModel> getList() {
        return mList;
    }

    /**
     * Stores the caller's reference, so later flag changes show up in the caller's models. A null
     * list makes the count 0.
     */
    public void setList(List<CourseSelectModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(EquityMethodClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull EquityMethodViewHolder holder, int position) {
        CourseSelectModel item = mList.get(position);
        if (item != null) {
            holder.tv_method_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            holder.tv_name_tail.setText(TextUtils.isEmpty(item.getNameTail()) ? "" : item.getNameTail());
            holder.tv_method_dec.setText(TextUtils.isEmpty(item.getDescription()) ? "" : item.getDescription());
            // The tick is hidden with GONE rather than swapped for an "off" image, so unselected
            // rows show no marker. Both branches run so recycled holders never keep a stale tick.
            if (item.isSelect()) {
                holder.iv_method_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_method_select.setVisibility(View.GONE);
            }
            // Clearing before setting leaves only the tapped model selected. The full refresh is
            // needed because the previously selected row may be anywhere in the list.
            holder.itemView.setOnClickListener(v -> {
                clearDefaultStatus();
                item.setSelect(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    @NonNull
    public EquityMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets layout params suited to
        // the RecyclerView.
        return new EquityMethodViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_traning_method_dialog, parent, false));
    }

    static class EquityMethodViewHolder extends RecyclerView.ViewHolder {
        TextView tv_method_name;
        TextView tv_name_tail;
        TextView tv_method_dec;
        ImageView iv_method_select;

        public EquityMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_method_name = itemView.findViewById(R.id.tv_method_name);
            tv_name_tail = itemView.findViewById(R.id.tv_name_tail);
            tv_method_dec = itemView.findViewById(R.id.tv_method_dec);
            iv_method_select = itemView.findViewById(R.id.iv_method_select);
        }
    }

    /**
     * Position-based IDs follow slots, not models.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
