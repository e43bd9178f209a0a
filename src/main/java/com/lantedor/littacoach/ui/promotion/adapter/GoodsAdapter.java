/*
 * Builds a promotion goods page as one list: a header row with an optional background image, then
 * either one row per goods card or a single empty-state row. setNewData loads the header url and
 * cards from a PromotionData model and refreshes everything. getItemCount, getItemViewType and
 * onCreateViewHolder agree that position 0 is always the header. Item rows report taps to the
 * registered listener, and their share button downloads the share image before handing it to
 * ShareUtils.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.PromotionPageBean;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types that getItemViewType returns and onCreateViewHolder uses to choose header_goods,
     * item_goods or empty_goods.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * Extra rows besides the goods: one header always, plus one empty row only when the goods list
     * is empty.
     */
    private static final int HEADER_COUNT = 1;
    private static final int EMPTY_COUNT = 1;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Header background url. It stays empty until setNewData receives a non-empty one, and both
     * the header row and the empty row read it to decide their layout.
     */
    private String mHeaderImageUrl = "";
    private final List<PromotionPageBean.PromotionData.GoodsCard> mGoodsListBeanList = new ArrayList<>();

    @Override
    public int getItemCount() {
        // With goods, the count is the cards plus the header, so 3 cards give 4 rows. Without
        // goods, it is the header plus the empty row, which is always 2.
        if (mGoodsListBeanList.size() > 0) {
            return mGoodsListBeanList.size() + HEADER_COUNT;
        } else {
            return HEADER_COUNT + EMPTY_COUNT;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }

        // Every position after 0 has the same type, so item rows and the empty row never appear
        // together.
        if (mGoodsListBeanList.size() > 0) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            ImageView ivGoodsHeader = ((HeaderViewHolder) holder).ivGoodsHeader;
            // An empty url hides the header image with GONE, so it takes no space.
            if (StringUtils.isNullOrZeroLenght(mHeaderImageUrl)) {
                ivGoodsHeader.setVisibility(View.GONE);
            } else {
                ivGoodsHeader.setVisibility(View.VISIBLE);
                Glide.with(LantedorApplication.sAppContext)
                        .load(mHeaderImageUrl)
                        .into(ivGoodsHeader);
            }


        } else if (holder instanceof ItemViewHolder) {
            // Subtracts the header row to get the card index, so adapter position 3 maps to card
            // 2. The position is read from the holder rather than from the bind parameter.
            PromotionPageBean.PromotionData.GoodsCard goodsListBean = mGoodsListBeanList.get(holder.getAdapterPosition() - 1);
            ItemViewHolder itemHolder = ((ItemViewHolder) holder);
            itemHolder.tvGoodsName.setText(goodsListBean.goodsName);
            itemHolder.tvPrice.setText(goodsListBean.priceText);
            itemHolder.tvGoodsDescription.setText(goodsListBean.customizedDesc);

            itemHolder.llContent.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(goodsListBean);

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            });
            itemHolder.llShare.setOnClickListener(view -> {
                // Sharing needs the card's share details and a downloaded bitmap; without a
                // shareModel the tap is only tracked. The share name serves as both title and
                // description, and the bitmap reaches ShareUtils only inside the download
                // callback.
                PromotionPageBean.PromotionData.GoodsCard.ShareDetail shareModel = goodsListBean.shareModel;
                if (shareModel != null) {
                    new BitmapDownloadTask(bitmap -> {
                        Context context = itemHolder.llShare.getContext();
                        String path1 = shareModel.miniJumpUrl;
                        String title = shareModel.shareName;
                        String description1 = shareModel.shareName;
                        String imgUrl1 = shareModel.shareImage;
                        ShareUtils.shareBigPersonMiniProgram(context, path1, title, description1, imgUrl1, bitmap);
                    }).execute(shareModel.shareImage);

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            });
        } else if (holder instanceof EmptyViewHolder) {
            LinearLayout llEmpty = ((EmptyViewHolder) holder).llEmpty;
            // Pushes the empty message down by 220dp when there is no header image and by 140dp
            // when there is one. The value is converted to pixels for the row's context.
            if (StringUtils.isNullOrZeroLenght(mHeaderImageUrl)) {
                llEmpty.setPadding(0, StringUtils.dp2px(llEmpty.getContext(), 220), 0, 0);
            } else {
                llEmpty.setPadding(0, StringUtils.dp2px(llEmpty.getContext(), 140), 0, 0);
            }

        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_goods, parent, false);
            return new HeaderViewHolder(inflate);
        } else if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_goods, parent, false);
            return new EmptyViewHolder(emptyView);
        }
    }

    /**
     * A null model, an empty or missing background image, or a null or empty goods list each
     * leaves the earlier value in place, so an empty update does not clear the cards already
     * shown. notifyDataSetChanged runs in every case.
     */
    public void setNewData(final PromotionPageBean.PromotionData mModel) {
        if (mModel != null) {
            if (mModel.backgroundConfig != null && !TextUtils.isEmpty(mModel.backgroundConfig.backgroundImage)) {
                mHeaderImageUrl = mModel.backgroundConfig.backgroundImage;
            }
            if (mModel.goodsList != null && mModel.goodsList.size() > 0) {
                mGoodsListBeanList.clear();
                mGoodsListBeanList.addAll(mModel.goodsList);
            }
        }
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsHeader;


        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ivGoodsHeader = itemView.findViewById(R.id.iv_goods_header);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llContent;
        TextView tvGoodsName;
        TextView tvPrice;
        TextView tvGoodsDescription;
        LinearLayout llShare;


        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            llContent = itemView.findViewById(com.renmera.log.R.id.ll_content);
            tvGoodsName = itemView.findViewById(R.id.tv_goods_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvGoodsDescription = itemView.findViewById(R.id.tv_goods_description);
            llShare = itemView.findViewById(R.id.ll_share);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llEmpty;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            llEmpty = itemView.findViewById(R.id.ll_empty);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PromotionPageBean.PromotionData.GoodsCard data);
    }
}
