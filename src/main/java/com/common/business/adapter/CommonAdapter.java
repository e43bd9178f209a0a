/*
 * Base list adapter that keeps a list of items and one item layout, gets a reusable
 * CommonViewHolder for each row, and passes that holder with the row's item to the subclass's
 * convert methods. The mutation methods change the backing list in place and then call
 * notifyDataSetChanged so the list view redraws.
 */
package com.common.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.CollectionChecks;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;

    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    protected int mItemLayoutId;


    /**
     * CommonViewHolder.get builds or reuses the holder from the convert view, the single layout id
     * and the position.
     */
    private CommonViewHolder getViewHolder(int position, View convertView,
                                           ViewGroup parent) {
        return CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
    }

    /**
     * When no list is set yet, the passed list itself becomes the backing list, so later adds and
     * removes also change the caller's list.
     */
    public void addData(List<T> datas) {
        if (mDatas == null) {
            mDatas = datas;
        } else {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public CommonAdapter(Context mContext, List<T> mDatas, int itemLayoutId) {
        WeakReference<Context> mAdapterContext = new WeakReference<Context>(mContext);
        this.mContext =  mAdapterContext.get();

        // The inflater comes from the application context, not the context passed in.
        mInflater = LayoutInflater.from(AppConfig.getApplicationContext());
        this.mDatas = mDatas;
        mItemLayoutId = itemLayoutId;
    }

    public CommonAdapter(Context mContext, int itemLayoutId) {
        WeakReference<Context> mAdapterContext = new WeakReference<Context>(mContext);
        this.mContext =  mAdapterContext.get();
        mInflater = LayoutInflater.from(AppConfig.getApplicationContext());
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null for any position the size check rejects, so convert may receive a null
        // item.
        if (CollectionChecks.sizeBiggerThan(mDatas, position)) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CommonViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
                // Both convert overloads run for every row, the abstract two-argument one first.
                // An exception in either is printed, and the row still returns its view.
                try {
                    convert(viewHolder, getItem(position));
                    convert(viewHolder, getItem(position),position);
                }catch (Exception e){
                    e.printStackTrace();
                }
        return viewHolder.getConvertView();
    }

    /**
     * Optional hook that also receives the position; it does nothing by default.
     */
    public void convert(CommonViewHolder viewHolder, T item,int position) {
		
    }

    public abstract void convert(CommonViewHolder viewHolder, T item);
    

    /**
     * A missing list or a position at or beyond the current size leaves the data unchanged and
     * skips the refresh.
     */
    public void removeDataIndex(int  position) {
        if (mDatas != null) {
            if(mDatas.size()>position){
                mDatas.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    public void setData(List<T> data) {

        mDatas = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces one item in place; a null item, a missing list or a position past the end changes
     * nothing.
     */
    public void setDataIndex(T item, int  position) {
        if (item!=null&&mDatas != null) {
            if(mDatas.size()>position){
                mDatas.set(position, item);
                notifyDataSetChanged();
            }
        }
    }
}
