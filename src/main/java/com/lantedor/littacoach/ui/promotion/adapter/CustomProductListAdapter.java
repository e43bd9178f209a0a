/*
 * Lists goods with a name, a price, a horizontal strip of tags and buttons whose clicks are
 * forwarded with the row's item to a ProductActionListener. An item with an empty id is shown as a
 * placeholder: the create action is visible and the price and modify area are hidden. An item with
 * an id shows the price and modify area instead. setList replaces the backing list with the
 * caller's list and redraws all rows. The three button handlers call the listener without a null
 * check, so setOnItemClickListener needs to be called before rows can be clicked.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.GoodsDetailBean;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义商品列表适配器
 */
public class CustomProductListAdapter extends RecyclerView.Adapter<CustomProductListAdapter.ProductViewHolder> {

    private final Activity mContext;
    private List<GoodsDetailBean.GoodsItem> mList = new ArrayList<>();
    private ProductActionListener mOnItemClickListener;

    public CustomProductListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public GoodsDetailBean.GoodsItem getItem(int position) {
        // Returns null for positions outside the list instead of throwing.
        return (position < 0 || position >= mList.size()) ? null : mList.get(position);
    }

    @Override
    public int getItemCount() {
        // The null check covers setList(null).
        return mList == null ? 0 : mList.size();
    }

    public List<GoodsDetailBean.GoodsItem> getList() {
        return mList;
    }

    public void setList(List<GoodsDetailBean.GoodsItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ProductActionListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder viewHolder, int i) {
        GoodsDetailBean.GoodsItem item = mList.get(i);
        if (item != null) {
            viewHolder.tv_product_name.setText(StringUtils.getStrWithOutNull(item.getGoodsName()));
            // The " 元" suffix is appended whether or not a price is present.
            viewHolder.tv_product_price.setText(StringUtils.getStrWithOutNull(item.getSalePriceInfo()) + " 元");
            // A null or empty id marks an item not created yet. All three views get a visibility
            // in both branches, so a recycled row never keeps the other state.
            if (TextUtils.isEmpty(item.getId())) {
                viewHolder.tv_create_product.setVisibility(View.VISIBLE);
                viewHolder.tv_product_price.setVisibility(View.GONE);
                viewHolder.ll_modify_product.setVisibility(View.GONE);
            } else {
                viewHolder.tv_create_product.setVisibility(View.GONE);
                viewHolder.tv_product_price.setVisibility(View.VISIBLE);
                viewHolder.ll_modify_product.setVisibility(View.VISIBLE);
            }
            // A new tag adapter is made on each bind, so tags from a previously bound item do not
            // carry over.
            CustomProductTagListAdapter tagListAdapter = new CustomProductTagListAdapter(mContext);
            viewHolder.rv_product_tag_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            viewHolder.rv_product_tag_list.setNestedScrollingEnabled(false);
            viewHolder.rv_product_tag_list.setHasFixedSize(true);
            viewHolder.rv_product_tag_list.setAdapter(tagListAdapter);
            // A null or empty tag list is swapped for a new empty list, so the tag adapter always
            // receives a non-null list and shows no tags.
            tagListAdapter.setList(StringUtils.isNotNullOrZeroSize(item.getAppTags()) ? item.getAppTags() : new ArrayList<>());

            // Each handler captures the bound item, so the listener receives the model object
            // rather than a position.
            viewHolder.tv_create_product.setOnClickListener(v -> {
                mOnItemClickListener.onCreateClicked(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            viewHolder.tv_delete_product.setOnClickListener(v -> {
                mOnItemClickListener.onDeleteClicked(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            viewHolder.tv_modify_price.setOnClickListener(v -> {
                mOnItemClickListener.onEditClicked(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    public interface ProductActionListener {
        void onCreateClicked(GoodsDetailBean.GoodsItem goodsItem);

        void onDeleteClicked(GoodsDetailBean.GoodsItem goodsItem);

        void onEditClicked(GoodsDetailBean.GoodsItem goodsItem);
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_product_list, parent, false);
        return new ProductViewHolder(itemView);
    }

    static class ProductViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_modify_product;
        RecyclerView rv_product_tag_list;
        TextView tv_create_product;
        TextView tv_delete_product;
        TextView tv_modify_price;
        TextView tv_product_name;
        TextView tv_product_price;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            rv_product_tag_list = itemView.findViewById(R.id.rv_product_tag_list);
            tv_create_product = itemView.findViewById(R.id.tv_create_product);
            tv_product_price = itemView.findViewById(R.id.tv_product_price);
            ll_modify_product = itemView.findViewById(R.id.ll_modify_product);
            tv_delete_product = itemView.findViewById(R.id.tv_delete_product);
            tv_modify_price = itemView.findViewById(R.id.tv_modify_price);
        }
    }
}
