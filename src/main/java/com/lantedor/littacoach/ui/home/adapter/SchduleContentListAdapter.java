/*
 * Lays out the schedule as a row of day columns, each with a fixed width and its own
 * SchduleContentItemListAdapter for that day's slots. setIsModifying rebinds every column, and
 * each bind builds a fresh item adapter that carries the current modifying flag. A slot toggle in
 * any column reaches this adapter's OnItemClickListener as a pair of day and slot.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.ArrangeScheduleActivity;
import com.lantedor.littacoach.ui.home.bean.CoachStockResponse;

import java.util.ArrayList;
import java.util.List;

public class SchduleContentListAdapter extends RecyclerView.Adapter<SchduleContentListAdapter.ContentViewHolder> {

    /**
     * After setList this holds the caller's list itself, and getItem and getList read it directly.
     */
    private List<CoachStockResponse.StockDay> mList = new ArrayList<>();
    private Context mContext;
    private boolean mIsModifying = false;

    public SchduleContentListAdapter(Context context) {
        mContext = context;
    }

    public List<CoachStockResponse.StockDay> getList() {
        return mList;
    }

    public void setList(List<CoachStockResponse.StockDay> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * The flag is only stored here. It reaches the slot cells because the rebind creates new item
     * adapters that are given the current value.
     */
    public void setIsModifying(boolean isModifying) {
        mIsModifying = isModifying;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Positions outside 0 to size minus 1 return null instead of throwing.
     */
    public CoachStockResponse.StockDay getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_schdule_content_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        final CoachStockResponse.StockDay stockDay = mList.get(position);
        if (stockDay != null) {
            // The width comes from ArrangeScheduleActivity.sItemWidth, so every day column has the
            // same width. requestLayout applies it on a recycled view.
            holder.itemView.getLayoutParams().width = ArrangeScheduleActivity.sItemWidth;
            holder.itemView.requestLayout();

            // A new item adapter is created on every bind, so no slot state or listener carries
            // over from the day this holder showed before.
            final SchduleContentItemListAdapter adapter = new SchduleContentItemListAdapter(mContext);
            adapter.setIsModifying(mIsModifying);
            // Vertical scrolling is turned off for the column so that it does not scroll on its
            // own inside the grid.
            holder.rv_schdule_content_list.setLayoutManager(new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.rv_schdule_content_list.setNestedScrollingEnabled(false);
            holder.rv_schdule_content_list.setHasFixedSize(true);
            holder.rv_schdule_content_list.setAdapter(adapter);
            // A null slot list becomes an empty one, which gives an empty column. Otherwise the
            // day's own list is passed, so toggles change the StockDetail objects inside stockDay.
            adapter.setList(stockDay.getStockDetailsModelList() == null ? new ArrayList<>() : stockDay.getStockDetailsModelList());
            // The lambda captures this column's day, so a slot tap reports which day the slot
            // belongs to. mOnItemClickListener is read when the tap happens.
            adapter.setOnItemClickListener(stockDetail -> mOnItemClickListener.onItemClick(stockDay, stockDetail));
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_schdule_content_list;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_schdule_content_list = itemView.findViewById(R.id.rv_schdule_content_list);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CoachStockResponse.StockDay stockDay, CoachStockResponse.StockDetail stockDetail);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
