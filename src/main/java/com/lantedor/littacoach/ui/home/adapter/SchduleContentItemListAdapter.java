/*
 * Shows one day's time slots as a column of fixed-height cells, and in modifying mode lets a tap
 * switch a slot between status 1 and status 2. A cell's background follows its stock status and
 * its expiry. The class tag appears only outside modifying mode, and the can-arrange hint appears
 * only inside it. setIsModifying and setList both rebind every cell. A toggle changes the
 * StockDetail object in place, rebinds, and then passes the object to the OnItemClickListener,
 * which must be set before modifying mode is used.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.ArrangeScheduleActivity;
import com.lantedor.littacoach.ui.home.bean.CoachStockResponse;
import com.lantedor.littacoach.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SchduleContentItemListAdapter extends RecyclerView.Adapter<SchduleContentItemListAdapter.ItemViewHolder> {

    /**
     * setList replaces this with the caller's own list, so toggles made here change the same
     * StockDetail objects the caller holds.
     */
    private List<CoachStockResponse.StockDetail> mList = new ArrayList<>();
    private Context mContext;
    private boolean mIsModifying = false;

    public SchduleContentItemListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns the live list rather than a copy, so callers see every toggle made by taps.
     */
    public List<CoachStockResponse.StockDetail> getList() {
        return mList;
    }

    public void setList(List<CoachStockResponse.StockDetail> list) {
        mList = list;
        notifyDataSetChanged();
    }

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
    public CoachStockResponse.StockDetail getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_schdule_content_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final CoachStockResponse.StockDetail stockDetail = mList.get(position);
        if (stockDetail != null) {
            // Every cell takes the height stored in ArrangeScheduleActivity.sItemHeight.
            // requestLayout makes the changed height take effect on a recycled view.
            holder.itemView.getLayoutParams().height = ArrangeScheduleActivity.sItemHeight;
            holder.itemView.requestLayout();

            // The tag shows only when stockClass is 1 and the adapter is not in modifying mode.
            holder.tv_class_tag.setVisibility(!mIsModifying && stockDetail.getStockClass() == 1 ? View.VISIBLE : View.GONE);

            // Status 1 gets color_c6ebd9 in every mode. The can-arrange hint appears only while
            // modifying and when expired is not 1.
            if (stockDetail.getStockStatus() == 1) {
                holder.view_status.setBackgroundColor(mContext.getColor(R.color.color_c6ebd9));
                if (mIsModifying && stockDetail.getExpired() != 1) {
                    holder.tv_can_arrange.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_can_arrange.setVisibility(View.GONE);
                }
            } else {
                // Any status other than 1 gets color_f0f0f0 when expired is 1 and color_f9f9f9
                // otherwise, and the hint is hidden in both cases.
                if (stockDetail.getExpired() == 1) {
                    // 已过期的时段
                    holder.view_status.setBackgroundColor(mContext.getColor(R.color.color_f0f0f0));
                    holder.tv_can_arrange.setVisibility(View.GONE);
                } else {
                    holder.view_status.setBackgroundColor(mContext.getColor(R.color.color_f9f9f9));
                    holder.tv_can_arrange.setVisibility(View.GONE);
                }
            }

            // Outside modifying mode, a tap does nothing except the Sensors Data report.
            holder.itemView.setOnClickListener(v -> {
                if (mIsModifying) {
                    if (stockDetail.getExpired() == 1) {
                        ToastUtils.showMessage("只能选择未来的时间");
                    } else {
                        // Status 1 becomes 2, and any other value becomes 1, so 2 becomes 1 and 0
                        // also becomes 1. The whole adapter is rebound so the new background
                        // shows, and only after that is the listener told.
                        stockDetail.setStockStatus(stockDetail.getStockStatus() == 1 ? 2 : 1);
                        notifyDataSetChanged();
                        mOnItemClickListener.onItemClick(stockDetail);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    /**
     * Static holder that looks up the status view and the two text views once for each inflated
     * cell.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View view_status;
        TextView tv_class_tag;
        TextView tv_can_arrange;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            view_status = itemView.findViewById(R.id.view_status);
            tv_class_tag = itemView.findViewById(R.id.tv_class_tag);
            tv_can_arrange = itemView.findViewById(R.id.tv_can_arrange);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CoachStockResponse.StockDetail stockDetail);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
