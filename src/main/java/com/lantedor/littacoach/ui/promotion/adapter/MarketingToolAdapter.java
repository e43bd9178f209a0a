/*
 * Shows marketing tool banners as image tiles, one per banner, each loaded with a placeholder. A
 * tap on a tile reports the banner and its current adapter position to the OnToolClickListener
 * when one is set, and is also passed to the analytics helper. The constructor turns a null list
 * into an empty one, and setNewData swaps the list and redraws all rows.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.BannerResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销百宝箱 工具包适配器
 */

public class MarketingToolAdapter extends RecyclerView.Adapter<MarketingToolAdapter.ViewHolder> {

    /**
     * The constructor never leaves this null, but setNewData may set it to null, which
     * getItemCount treats as zero items.
     */
    private List<BannerResponse.Banner> mMarketingModelBeanList;
    private  OnToolClickListener mOnItemClickListener;


    /**
     * A null list becomes a new empty list, so binding starts from a non-null list.
     */
    public MarketingToolAdapter(List<BannerResponse.Banner> marketingModelBeanList) {
        if (marketingModelBeanList != null) {
            mMarketingModelBeanList = marketingModelBeanList;
        } else {
            mMarketingModelBeanList = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return (mMarketingModelBeanList == null ? 0 : mMarketingModelBeanList.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvMarketingTool;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvMarketingTool = (ImageView) itemView.findViewById(R.id.iv_marketing_tool_item);
        }
    }

    /**
     * Stores the caller's reference rather than a copy, then rebinds every row.
     */
    public void setNewData(List<BannerResponse.Banner> data) {
        mMarketingModelBeanList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnToolClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * item点击事件
     */
    public interface OnToolClickListener {
        /**
         * position is the holder's adapter position at the moment of the tap.
         */
        void onItemClick(BannerResponse.Banner marketingModelBean, int position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Bound by the position argument, while the click handler reads getAdapterPosition at tap
        // time so the reported position stays current after moves.
        final BannerResponse.Banner marketingModelBean = mMarketingModelBeanList.get(position);

        // The placeholder shows until the image loads; the application context ties the request to
        // the app rather than to an activity.
        Glide.with(LantedorApplication.sAppContext).load(marketingModelBean.getImage()).placeholder(R.mipmap.bg_default_mogu_photo_cover).into(holder.mIvMarketingTool);

        holder.mIvMarketingTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(marketingModelBean, holder.getAdapterPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_tool, parent, false);
        return new ViewHolder(view);
    }
}
