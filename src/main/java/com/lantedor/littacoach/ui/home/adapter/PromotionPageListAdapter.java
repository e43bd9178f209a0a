/*
 * Shows promotion sections as a vertical list in which each row carries a title, a description and
 * its own four-column grid of modules. setList copies the caller's sections into mList and
 * refreshes. onBindViewHolder then hands each section's module list to the row's nested
 * PromotionListAdapter. A tap inside a grid reaches the outer OnItemClickListener together with
 * the section it belongs to, so setListener has to be called before any module can be tapped.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.MogulPromotionRsp;
import com.lantedor.littacoach.ui.promotion.bean.PromotionListRsp;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionPageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the sections. setList clears and refills it, so later changes to
     * the caller's list are not seen here.
     */
    private List<PromotionListRsp.PromotionSection> mList = new ArrayList<>();
    private final Activity mContext;

    public PromotionPageListAdapter(Activity context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new PromotionPageListAdapter.PromotionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_promotion_page_list, parent, false));
    }

    /**
     * Rebinds a recycled row: both texts, the nested grid's list and its click callback are
     * replaced with those of the section at position. A null or empty module list becomes a fresh
     * empty list, which leaves an empty grid.
     */
    private void initItemData(PromotionViewHolder holder, int position) {
        final PromotionListRsp.PromotionSection promotionSection = mList.get(position);
        if (promotionSection != null) {
            holder.tv_title.setText(StringUtils.getStrWithOutNull(promotionSection.getTitle()));
            holder.tv_desc.setText(StringUtils.getStrWithOutNull(promotionSection.getDesc()));
            holder.adapter.setList(StringUtils.isNotNullOrZeroSize(promotionSection.getModuleList()) ? promotionSection.getModuleList() : new ArrayList<>());
            // The lambda captures this row's section, so a tap on a module reports the pair of
            // section and module. mListener is read when the tap happens, not when the row is
            // bound.
            holder.adapter.setListener(mogulTabModel -> {
                mListener.onItemClick(promotionSection, mogulTabModel);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (StringUtils.isNullOrZeroSize(mList)) {
            return 0;
        }

        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initItemData((PromotionViewHolder) holder, position);
    }

    /**
     * Null or empty input leaves the list empty and still refreshes, which removes every row
     * shown.
     */
    public void setList(List<PromotionListRsp.PromotionSection> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * This is an inner class rather than a static one so that the constructor can reach mContext.
     * Each holder builds its nested adapter and grid once and keeps them across rebinds.
     */
    class PromotionViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_desc;
        RecyclerView rv_promotion_list;
        PromotionListAdapter adapter;

        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            rv_promotion_list = itemView.findViewById(R.id.rv_promotion_list);
            adapter = new PromotionListAdapter(mContext);
            // The grid puts four modules in each row. Nested scrolling is off so that the outer
            // list does all the scrolling.
            rv_promotion_list.setLayoutManager(new GridLayoutManager(mContext, 4));
            rv_promotion_list.setNestedScrollingEnabled(false);
            rv_promotion_list.setHasFixedSize(true);
            rv_promotion_list.setAdapter(adapter);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PromotionListRsp.PromotionSection productList, MogulPromotionRsp.MogulTabModel mogulTabModel);
    }

    private PromotionPageListAdapter.OnItemClickListener mListener;


    public void setListener(PromotionPageListAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
