/*
 * Wraps one inflated list-item view so an adapter can reuse it: get() either inflates a new row
 * and stores the holder as the view's tag, or takes the holder back from a recycled view's tag and
 * updates its position. Callers then look up child views by id and fill them through setters that
 * return the holder for chaining. Two of those setters run image URLs through
 * GlideImageLoader.handleUrl and pass them to the loader from ImageLoadFactory.
 */
package com.renmera.commonui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;

public class CommonViewHolder {

    public static final String TAG = "ViewHolder";
    private int              mPosition;
    private View mConvertView;
    private Context context;

    /**
     * 构造方法，完成相关初始化
     */
    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.mPosition = position;
        // attachToRoot is false, so the row takes its layout params from parent but is left for
        // the adapter to attach; the tag set next is what lets get() recover this holder later.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static CommonViewHolder get(Context context, View convertView,
                                       ViewGroup parent, int layoutId, int position) {
        CommonViewHolder holder = null;
        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            // A non-null convertView must have been made by this class, or its tag is not a
            // CommonViewHolder and the cast fails; only the position is refreshed, while the view
            // and context stay from first creation.
            holder = (CommonViewHolder) convertView.getTag();
            holder.mPosition = position;
        }
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过控件的Id获取对应的控件
     */
    public <T extends View> T getView(int viewId) {
        // Unchecked cast to whatever type the caller assigns to; findViewById runs on every call,
        // with no per-id cache.
        return (T) mConvertView.findViewById(viewId);

    }

    public int getPosition() {
        return mPosition;
    }
    public CommonViewHolder setText(int id, String text){
        TextView view= (TextView) getView(id);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public CommonViewHolder setImageByUrl(int viewId, String url) {
        // viewId must name a CustomImageView, which is passed to loadRoundImage with the URL
        // rewritten at NORMAL size.
        CustomImageView imageView = mConvertView.findViewById(viewId);
        ImageView view = imageView.findViewById(R.id.iv_image);
        ImageLoadFactory.getLoad().loadRoundImage(imageView, GlideImageLoader.handleUrl(IImage.OriginSize.NORMAL, url), 0);
        return this;
    }


    public CommonViewHolder setImageResource(int viewId, int imageId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageId);
        return this;
    }

    public CommonViewHolder loadImageByUrl(int viewId,String url) {
        ImageView view = (ImageView) mConvertView.findViewById(viewId);
        ImageLoadFactory.getLoad().loadRoundImage(view, GlideImageLoader.handleUrl(IImage.OriginSize.NORMAL, url), 0, 0);
        return this;

    }
}
