/*
 * Shows marketing posters in a RecyclerView, with one fixed "add" header at adapter position 0
 * followed by one row per poster. Adapter positions are offset by mHeaderCount, so poster index =
 * adapter position − 1, both when binding and when reporting clicks. Taps on the header, a poster
 * image or a poster's delete icon go to the OnPosterClickListener when one is set, and every tap
 * is also passed to the analytics helper. setNewData swaps the list and redraws all rows.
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
import com.lantedor.littacoach.ui.promotion.bean.MarketPosterResponse;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 营销海报适配器
 */

public class MarketingPosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View types returned by getItemViewType and read by onCreateViewHolder to choose the layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Number of rows before the posters; every poster index is the adapter position minus this.
     */
    private static final int mHeaderCount = 1;//header个数

    private  OnPosterClickListener mOnItemClickListener;
    /**
     * May be null, in which case only the header row is shown.
     */
    private List<MarketPosterResponse.MarketPosterData.MarketPoster> mMarketPosterBeanList;

    public MarketingPosterAdapter(List<MarketPosterResponse.MarketPosterData.MarketPoster> marketPosterBeanList) {
        mMarketPosterBeanList = marketPosterBeanList;
    }

    @Override
    public int getItemCount() {
        // For example, 3 posters give 4 rows; a null or empty list still gives 1 row, the header.
        int count = (mMarketPosterBeanList == null ? 0 : mMarketPosterBeanList.size());
        return count + mHeaderCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a poster.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class; onCreateViewHolder builds a HeadrViewHolder only for
        // TYPE_HEADER, so the class matches the view type.
        if (holder instanceof HeadrViewHolder) {

            ((HeadrViewHolder) holder).mIvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onHeaderClick();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        } else {

            // Uses the holder's current adapter position minus the header, e.g. adapter position 3
            // gives poster index 2.
            final MarketPosterResponse.MarketPosterData.MarketPoster marketPosterBean = mMarketPosterBeanList.get(holder.getAdapterPosition() - mHeaderCount);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Glide.with(LantedorApplication.sAppContext).load(marketPosterBean.getUrl()).into(itemHolder.mIvMarketingPoster);

            if (marketPosterBean.getType() == 1) {//后台海报不可删除
                // INVISIBLE keeps the icon's space, so the poster layout does not shift between
                // types.
                itemHolder.mIvDelete.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.mIvDelete.setVisibility(View.VISIBLE);
                itemHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            // The position is recomputed at tap time so it reflects any moves
                            // since the row was bound.
                            mOnItemClickListener.onClickDeleteItem(marketPosterBean, holder.getAdapterPosition() - mHeaderCount);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            itemHolder.mIvMarketingPoster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // Reports the poster index, not the adapter position, recomputed at tap
                        // time.
                        mOnItemClickListener.onItemClick(marketPosterBean, holder.getAdapterPosition() - mHeaderCount);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header layout is used for TYPE_HEADER and the poster layout for every other type.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_add_marketing_poster, parent, false);
            return new HeadrViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketing_poster, parent, false);
            return new ItemViewHolder(view);
        }

    }

    /**
     * Stores the caller's reference; null is accepted and leaves only the header.
     */
    public void setNewData(List<MarketPosterResponse.MarketPosterData.MarketPoster> data) {
        mMarketPosterBeanList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnPosterClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * Positions passed to onItemClick and onClickDeleteItem are poster-list indices, with the
     * header already subtracted.
     */
    public interface OnPosterClickListener {
        void onHeaderClick();

        void onItemClick(MarketPosterResponse.MarketPosterData.MarketPoster marketPosterBean, int position);

        void onClickDeleteItem(MarketPosterResponse.MarketPosterData.MarketPoster marketPosterBean, int position);
    }

    public static class HeadrViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvAdd;
        public HeadrViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvAdd = (ImageView) itemView.findViewById(R.id.iv_add);

        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView mIvMarketingPoster;
        ImageView mIvDelete;
        ImageView mIvDownload;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvMarketingPoster = (RoundedImageView) itemView.findViewById(R.id.iv_poster);
            mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            mIvDownload = (ImageView) itemView.findViewById(R.id.iv_download);
        }
    }
}
