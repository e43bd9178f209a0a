/*
 * Shows the entries of a page's right-hand menu in a RecyclerView, each row as either text or an
 * image. update replaces the whole list and may set a tint, and setItemColor changes only the
 * tint; both refresh every row. When a row is bound, divisive picks its content: 0 prefers the
 * title, then the icon, then a built-in icon for the type. 1 and 2 use fixed share and download
 * images. Any other value prefers the icon over the title. A click goes to the registered listener
 * and is then passed to the analytics click tracker.
 */
package com.renmera.webview.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.webview.R;
import com.renmera.webview.analytics.WebviewHelper;
import com.renmera.webview.nav.RightMenuConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RightOptionAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * This list is never null: it is created here and only cleared and refilled. So update copies
     * the caller's entries instead of keeping the caller's list.
     */
    private List<RightMenuConfig.RightMenuItem> mData = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;


    /**
     * 0 means no tint. A color that parses to 0, such as #00000000, is treated the same way and
     * keeps the default colors.
     */
    private int mItemColor;
    public RightOptionAdapter(Activity activity){
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        return mData==null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final RightMenuConfig.RightMenuItem bean = mData.get(position);
        OptionViewHolder viewHolder = (OptionViewHolder)holder;
        // The tint is set or reset on every bind because holders are recycled and may still carry
        // an earlier row's tint. The text colors saved in the holder bring back the original look.
        if(mItemColor != 0){
            viewHolder.tv_icon.setTextColor(mItemColor);
            ((ImageView) viewHolder.iv_icon.findViewById(com.renmera.commonui.R.id.iv_image)).setColorFilter(mItemColor);
        }else{
            viewHolder.tv_icon.setTextColor(viewHolder.defaultTextColors);
            ((ImageView) viewHolder.iv_icon.findViewById(com.renmera.commonui.R.id.iv_image)).clearColorFilter();
        }

        int divisive  = bean.divisive;
        if(divisive == 0 ){
            if(!TextUtils.isEmpty(bean.title)){
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.tv_icon.setVisibility(View.VISIBLE);
                viewHolder.tv_icon.setText(bean.title);
            }else if(!TextUtils.isEmpty(bean.icon)){
                viewHolder.tv_icon.setVisibility(View.GONE);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                // Icons that are not URLs are treated as base64 data. WebviewHelper.base64ToBitmap
                // turns them into a string the loader accepts.
                if(bean.icon.startsWith("http")){
                    ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon,bean.icon);
                }else{
                    String iconUrl = WebviewHelper.base64ToBitmap(bean.icon);
                    ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon,iconUrl);
                }
            }else if(!TextUtils.isEmpty(bean.type)){
                viewHolder.tv_icon.setVisibility(View.GONE);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                // Unknown types fall back to the "more" icon in getResIdByType.
                ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon,getResIdByType(bean.type) );
            }
        }else if(divisive == 1){
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon, R.mipmap.commonui_share1_black);
        }else if(divisive == 2){
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
            ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon, R.mipmap.webview_navbar_download_icon);
        }else{
            if(!TextUtils.isEmpty(bean.icon)){
                viewHolder.tv_icon.setVisibility(View.GONE);
                viewHolder.iv_icon.setVisibility(View.VISIBLE);
                ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon,bean.icon);
            }else if(!TextUtils.isEmpty(bean.title)){
                viewHolder.iv_icon.setVisibility(View.GONE);
                viewHolder.tv_icon.setVisibility(View.VISIBLE);
                viewHolder.tv_icon.setText(bean.title);
            }
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(mOnItemClickListener != null){
                    // position is the value captured at bind time, so it is the adapter position
                    // from when this row was last bound.
                    mOnItemClickListener.onClick(bean, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionViewHolder(inflater.inflate(R.layout.webview_item_right_option,parent,false));
    }

    /**
     * A string that cannot be parsed is logged, and both the tint and the shown rows stay
     * unchanged.
     */
    public void setItemColor(String color){
        try {
            mItemColor = Color.parseColor(color);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClicklistener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
    static class OptionViewHolder extends RecyclerView.ViewHolder {
        CustomImageView iv_icon;
        TextView tv_icon;
        ColorStateList defaultTextColors;
        public OptionViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_icon = itemView.findViewById(R.id.tv_icon);
            // This is captured once per holder, before any tint is applied, so it keeps the
            // layout's own text colors.
            defaultTextColors = tv_icon.getTextColors();
        }
    }

    public static int getResIdByType(String type){
        // type must not be null, because a switch on a null String throws NullPointerException.
        // onBindViewHolder only passes non-empty types.
        switch (type){
            case "user":
                return R.mipmap.webview_navbar_user_icon;
            case "filter":
                return R.mipmap.webview_navbar_filter_icon;
            case "search":
                return R.mipmap.webview_navbar_search_icon;
            case "add":
                return R.mipmap.webview_navbar_add_icon;
            case "settings":
                return R.mipmap.webview_navbar_settings_icon;
            case "scan":
                return R.mipmap.webview_navbar_scan_icon;
            case "message":
                return R.mipmap.webview_navbar_message_icon;
            case "bell":
                return R.mipmap.webview_navbar_bell_icon;
            case "help":
                return R.mipmap.webview_navbar_help_icon;
            case "locate":
                return R.mipmap.webview_navbar_locate_icon;
            case "feedback":
                return R.mipmap.webview_navbar_feedback_icon;
            case "download":
                return R.mipmap.webview_navbar_download_icon;
            case "more":
                return R.mipmap.webview_navbar_more_icon;
            default:
                return R.mipmap.webview_navbar_more_icon;
        }
    }

    public interface OnItemClickListener{
        void onClick(RightMenuConfig.RightMenuItem item, int position);
    }

    /**
     * No color is passed, so the current tint is kept rather than cleared.
     */
    public synchronized void update(List<RightMenuConfig.RightMenuItem> data){
        update(data,null);
    }

    public synchronized void update(List<RightMenuConfig.RightMenuItem> data, String itemColor){
        // Because the list is cleared first, a null list empties the menu.
        mData.clear();
        if(data != null){
            mData.addAll(data);
        }

        try {
            // An empty color keeps the previous tint. A color that cannot be parsed is logged and
            // also keeps it, while the list is still replaced and refreshed.
            if(!TextUtils.isEmpty(itemColor)){
                mItemColor = Color.parseColor(itemColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

    }

    public void setItemColor(int color){
        // Passing 0 removes the tint on the next bind.
        mItemColor = color;
        notifyDataSetChanged();
    }
}
