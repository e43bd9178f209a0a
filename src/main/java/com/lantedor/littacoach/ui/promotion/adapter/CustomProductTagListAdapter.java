/*
 * Shows a list of text tags, one TextView per string, from the list given to setList, which
 * replaces the backing list and redraws all rows.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品标签列表
 */
public class CustomProductTagListAdapter extends RecyclerView.Adapter<CustomProductTagListAdapter.TagViewHolder> {
    private Context mContext;
    private List<String> mList = new ArrayList<>();

    /**
     * 构造方法
     */
    public CustomProductTagListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The null check covers setList(null).
        return mList == null ? 0 : mList.size();
    }

    public List<String> getList() {
        return mList;
    }

    public void setList(List<String> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder viewHolder, int i) {
        String item = mList.get(i);
        // Each entry goes through StringUtils.getStrWithOutNull before display, so a null entry is
        // not passed to setText directly.
        viewHolder.tv_tag.setText(StringUtils.getStrWithOutNull(item));
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_product_tag_list, parent, false);
        return new TagViewHolder(itemView);
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_tag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
