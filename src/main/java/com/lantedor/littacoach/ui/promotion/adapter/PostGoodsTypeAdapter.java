/*
 * Shows the publish options from the promotion page's background configuration, each row an icon,
 * name and description, and passes the tapped PublishItem to an ItemClickListener. setNewData
 * copies the items into a list the adapter owns, which getItemCount and onBindViewHolder then
 * read.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PromotionPageBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品类型适配器
 */
public class PostGoodsTypeAdapter extends RecyclerView.Adapter<PostGoodsTypeAdapter.GoodsTypeViewHolder> {

    /**
     * Never null: created here and afterwards only cleared or refilled.
     */
    private List<PromotionPageBean.PromotionData.BackgroundConfig.PublishItem> mPostGoodsTypeBeanList = new ArrayList<>();
    private ItemClickListener mOnItemClickListener;

    @Override
    public int getItemCount() {
        return mPostGoodsTypeBeanList.size();
    }

    public void setNewData(List<PromotionPageBean.PromotionData.BackgroundConfig.PublishItem> data) {
        mPostGoodsTypeBeanList.clear();
        // Null or empty input leaves the list cleared, so no rows show.
        if (data != null && data.size() > 0) {
            mPostGoodsTypeBeanList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsTypeViewHolder holder, int position) {
        PromotionPageBean.PromotionData.BackgroundConfig.PublishItem item = mPostGoodsTypeBeanList.get(position);
        Glide.with(LantedorApplication.sAppContext)
                .load(item.publishIcon)
                .into(holder.mIvGoodsType);
        holder.mTvGoodsTypeName.setText(item.publishName);
        holder.mTvGoodsTypeDescription.setText(item.publishDesc);
        // The lambda captures the bound item, so the listener gets the model itself rather than a
        // position; the null check lets rows be tapped before any listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @NonNull
    @Override
    public GoodsTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context because this adapter keeps no activity reference.
        return new GoodsTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_goods_type, parent, false));
    }

    static class GoodsTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvGoodsType;//图标
        TextView mTvGoodsTypeName, mTvGoodsTypeDescription;//name、描述

        public GoodsTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvGoodsType = itemView.findViewById(R.id.iv_post_goods_type);
            mTvGoodsTypeName = itemView.findViewById(R.id.tv_name_post_goods_type);
            mTvGoodsTypeDescription = itemView.findViewById(R.id.tv_description_post_goods_type);
        }
    }

    public interface ItemClickListener {
        void onItemClick(PromotionPageBean.PromotionData.BackgroundConfig.PublishItem item);
    }
}
