/*
 * List adapter that brings a create/bind split to BaseAdapter. getView creates a holder through
 * onCreateViewHolder only when no view is recycled and stores it as the view's tag; otherwise it
 * reads the holder back from the tag. It then always calls onBindViewHolder. The data is one list
 * that setData replaces and appendData extends, each followed by a refresh.
 */
package com.common.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class CommonAdapterNew<T, VH extends CommonAdapterNew.ViewHolder> extends BaseAdapter {

    private List<T> mData;

    private Context mContext;


    public CommonAdapterNew(Context context) {
        this.mContext = context;
    }

    /**
     * A null current list adopts the given list as it is; otherwise the items are appended to the
     * existing list.
     */
    public void appendData(List<T> data) {

        if (mData == null) {
            mData = data;
        } else {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // The view type passed here is whatever BaseAdapter's getItemViewType returns for the
            // position.
            viewHolder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Unchecked cast that relies on the tag holding the VH this adapter created.
        onBindViewHolder((VH) viewHolder, position);

        return convertView;
    }

    public abstract void onBindViewHolder(@NonNull VH holder, int position);

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);


    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Holds the row view. The constructor rejects null, so itemView is always set.
     */
    public static abstract class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

    }

}
