/*
 * A RecyclerView adapter for picking one location from a list of LocationBean entries, each shown
 * as a title and a description with a tick on the selected one. A tap on a row clears all
 * selection flags, selects the tapped bean, refreshes every row and then passes the bean to the
 * registered listener. The list is exposed through getmList and setmList. setmList does not
 * refresh the view, so callers must notify the adapter themselves afterwards.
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
import com.lantedor.littacoach.ui.course.bean.LocationBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiViewHolder> {
    private List<LocationBean> mList = new ArrayList<>();
    private Context mContext;

    public PoiAdapter(Context mContex) {
        this.mContext = mContex;
    }

    /**
     * Public so callers can clear the selection too. It changes only the beans, so the display
     * stays as it was until the next notify.
     */
    public void clearDefaultStatus() {
        for (LocationBean locationBean : mList) {
            locationBean.setSelect(false);
        }
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PoiViewHolder viewHolder = new PoiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_select_add, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, int position) {
        LocationBean locationVirtaulBean = mList.get(position);
        // A null entry is skipped entirely, so its row keeps the text and click handler left by
        // whatever that holder showed before.
        if (locationVirtaulBean != null) {
            String title = locationVirtaulBean.getTitle();
            // A null or empty title or description is shown as empty text.
            holder.tv_add_name.setText(TextUtils.isEmpty(title) ? "" : locationVirtaulBean.getTitle());
            String content = locationVirtaulBean.getContent();
            holder.tv_add_dec.setText(TextUtils.isEmpty(content) ? "" : locationVirtaulBean.getContent());
            if (locationVirtaulBean.isSelect()) {
                holder.iv_add_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_add_select.setVisibility(View.GONE);
            }
            // The selection is updated and the list refreshed before the listener runs, so the
            // listener sees only the tapped bean marked as selected.
            holder.itemView.setOnClickListener(view -> {
                clearDefaultStatus();
                locationVirtaulBean.setSelect(true);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(locationVirtaulBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an id names a slot in the list rather than a
        // particular location.
        return position;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    private PoiItemClickListener mOnItemClickListener;

    public interface PoiItemClickListener {
        void onItemClick(LocationBean item);
    }

    public void setOnItemClickListener(PoiItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView tv_add_name;
        TextView tv_add_dec;
        ImageView iv_add_select;

        public PoiViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_add_name = itemView.findViewById(R.id.tv_add_name);
            tv_add_dec = itemView.findViewById(R.id.tv_add_dec);
            iv_add_select = itemView.findViewById(R.id.iv_add_select);
        }
    }

    public List<LocationBean> getmList() {
        return mList;
    }

    public void setmList(List<LocationBean> mList) {
        this.mList = mList;
    }
}
