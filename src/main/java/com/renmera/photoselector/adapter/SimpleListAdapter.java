/*
 * Base class for ListView adapters over a List. getView gets a recycled or new CommonViewHolder
 * for mItemLayoutId and passes it to both convert overloads, so subclasses fill rows by overriding
 * either one. The data methods replace, append, remove or set items, then call
 * notifyDataSetChanged so the list redraws.
 */
package com.renmera.photoselector.adapter;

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

@Deprecated
public abstract class SimpleListAdapter<T> extends BaseAdapter {

    protected Context mContext;

    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mItemLayoutId;

    /**
     * 有数据源时简单列表适配器
     * @param context
     * @param mDatas
     * @param itemLayoutId
     */
    public SimpleListAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        WeakReference<Context> reference = new WeakReference<>(context);
        mContext = reference.get();
        // Rows are inflated with the application context rather than the context passed in.
        mInflater = LayoutInflater.from(AppConfig.getApplicationContext());
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * 没有数据源时简单列表适配器
     * @param context
     * @param itemLayoutId
     */
    public SimpleListAdapter(Context context, int itemLayoutId) {
        // mDatas stays null with this constructor until setData is called; getCount reports 0
        // until then.
        WeakReference<Context> reference = new WeakReference<>(context);
        mContext = reference.get();
        mInflater = LayoutInflater.from(AppConfig.getApplicationContext());
        this.mItemLayoutId = itemLayoutId;
    }

    private CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return CommonViewHolder.get(mContext, convertView,
                parent, mItemLayoutId, position);
    }

    /**
     * 增加数据层
     * @param adddatas
     */
    public void addData(List<T> adddatas) {
        // mDatas must be non-null here, so with the data-less constructor setData has to come
        // first.
        mDatas.addAll(adddatas);
        this.notifyDataSetChanged();
    }

    public abstract void convert(CommonViewHolder helper, T item);

    /**
     * 增加带position
     * @param helper
     * @param item
     * @param position
     */
    public void convert(CommonViewHolder helper, T item, int position) {


    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // A position that CollectionChecks.sizeBiggerThan rejects gives null instead of throwing,
        // so convert can receive a null item.
        if (CollectionChecks.sizeBiggerThan(mDatas, position)) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder viewHolder = getViewHolder(position, convertView,
                parent);
        // Both overloads run on every bind, the abstract one first. An exception from either is
        // printed and the row is still returned, possibly only partly filled.
        try {
            convert(viewHolder, getItem(position));
            convert(viewHolder, getItem(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder.getConvertView();
    }

    /**
     * 移除指定List下标下数据项
     * @param position
     */
    public void removeDataIndex(int position) {
        // A null list or an index at or past the end is ignored, with no refresh.
        if (mDatas == null || (mDatas.size() <= position)) {
            return;
        }
        mDatas.remove(position);
        notifyDataSetChanged();

    }

    /**
     * 设置数据层
     * @param dates
     */
    public void setData(List<T> dates) {
        // The list is stored by reference, so later changes made through the caller's reference
        // show up after the next notify.
        mDatas = dates;
        this.notifyDataSetChanged();
    }

    /**
     * 设置实施指定index位置的item内容
     *
     * @param data
     * @param position
     */
    public void setDataIndex(T data, int position) {
        // A null item is refused along with out-of-range indexes, so this method cannot clear a
        // slot.
        if (data == null || mDatas == null || (mDatas.size() <= position)) {
            return;
        }
        mDatas.set(position, data);
        this.notifyDataSetChanged();
    }
}
