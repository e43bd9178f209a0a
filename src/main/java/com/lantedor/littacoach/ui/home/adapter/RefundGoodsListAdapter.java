/*
 * Lists the goods of a refund, one row per item with its name and price. setList copies the given
 * goods into mList and refreshes, and each bind fills the row at that position from the list.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.RefundResponse;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RefundGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled only through setList, which clears it first and then copies the caller's items into
     * it.
     */
    private List<RefundResponse.RefundGoods> mList = new ArrayList<>();
    private Context mContext;

    public RefundGoodsListAdapter(Activity context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new RefundGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_refund_goods_list, parent, false));
    }

    /**
     * Reads the item at position and sets the name and price texts from its getters.
     */
    private void initItemData(RefundGoodsViewHolder holder, int position) {
        final RefundResponse.RefundGoods item = mList.get(position);
        if (item != null) {
            holder.tv_product_name.setText(StringUtils.getStrWithOutNull(item.getGoodsName()));
            // The price gets the fullwidth currency sign U+FFE5 placed in front of it, so a price
            // of 12.5 shows as that sign followed by 12.5.
            holder.tv_product_price.setText(StringUtils.getStrWithOutNull("\uffe5" + item.getGoodsPrice()));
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
        initItemData((RefundGoodsViewHolder) holder, position);
    }

    /**
     * Null or empty input empties the list and refreshes, so the view shows no rows.
     */
    public void setList(List<RefundResponse.RefundGoods> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Static because it needs nothing from the adapter; it looks up the two text views once for
     * each inflated row.
     */
    static class RefundGoodsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name, tv_product_price;

        public RefundGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_price = itemView.findViewById(R.id.tv_product_price);
        }
    }

}
