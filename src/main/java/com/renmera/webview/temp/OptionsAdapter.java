/*
 * Feeds option rows to a list view from a private copy of the menu items. update replaces that
 * copy and the style, then notifies the list. getView builds each row's colours, badge dot, icon,
 * divider and title from the copy. A row click reports only its position to the single listener
 * set on the adapter.
 */
package com.renmera.webview.temp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.webview.R;
import com.renmera.webview.adapter.RightOptionAdapter;
import com.renmera.webview.analytics.WebviewHelper;
import com.renmera.webview.nav.MenuConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseAdapter{

    /**
     * This list is never null. update clears and refills it, so the caller's list object is not
     * kept.
     */
    private List<MenuConfig.MenuItem2> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnOperateItemClickListener mOnOperateItemClickListener;
    /**
     * A value of 1 selects the light-on-dark colours in getView; any other value gives dark text.
     */
    private int style;

    public OptionsAdapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the size of the copied list.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused. Each row therefore
        // starts from the layout defaults, for example the icon's visibility when neither icon nor
        // type is set.
        convertView = inflater.inflate(R.layout.webview_item_operate_train_unit_option, parent, false);
        TextView tv_option = (TextView) convertView.findViewById(R.id.tv_option);
        View line = convertView.findViewById(R.id.line);
        CustomImageView iv_icon = (CustomImageView) convertView.findViewById(R.id.iv_icon);
        View red_dot = convertView.findViewById(R.id.red_dot);
        // Style 1 also tints the icon image white with a colour filter; the other branch sets no
        // filter.
        if(style == 1){
            line.setBackgroundColor(Color.parseColor("#5c5b5d"));
            tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ((ImageView)iv_icon.findViewById(com.renmera.commonui.R.id.iv_image)).setColorFilter(Color.WHITE);
        }else{
            tv_option.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_black80));
            line.setBackgroundColor(Color.parseColor("#e1e1e1"));
        }
        MenuConfig.MenuItem2 menuItem = mData.get(position);

        // The dot shows only when badge is exactly the string "0". A null badge hides the dot
        // without error.
        if("0".equals(menuItem.badge)){
            red_dot.setVisibility(View.VISIBLE);
        }else{
            red_dot.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(menuItem.icon)){
            iv_icon.setVisibility(View.VISIBLE);
            // Values starting with http are loaded as URLs. Anything else goes through
            // WebviewHelper.base64ToBitmap, and the string it returns is loaded.
            if (menuItem.icon.startsWith("http")) {
                ImageLoadFactory.getLoad().loadImageFadeAway(iv_icon, menuItem.icon);
            } else{
                String icon = WebviewHelper.base64ToBitmap(menuItem.icon);
                ImageLoadFactory.getLoad().loadImageFadeAway(iv_icon, icon);
            }
        }else{
            // With no icon, a non-empty type picks a local image resource by type.
            if(!TextUtils.isEmpty(menuItem.type)){
                iv_icon.setVisibility(View.VISIBLE);
                ImageLoadFactory.getLoad().loadLocalImage(iv_icon, RightOptionAdapter.getResIdByType(menuItem.type));
            }
        }

        // The last row hides its divider line.
        if(position==getCount()-1){
            line.setVisibility(View.GONE);
        }else{
            line.setVisibility(View.VISIBLE);
        }
        tv_option.setText(menuItem.title);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(mOnOperateItemClickListener!=null){
                    // The position captured here is the row index, which follows the order of
                    // mData.
                    mOnOperateItemClickListener.onOperateItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public void setOnOperateItemClickListener(OnOperateItemClickListener onOperateItemClickListener) {
        this.mOnOperateItemClickListener = onOperateItemClickListener;
    }

    /**
     * A null options list leaves the adapter empty. The style is stored before
     * notifyDataSetChanged so that rebuilt rows use it.
     */
    public void update(List<MenuConfig.MenuItem2> options, int style) {
        mData.clear();
        if(options!=null){
            mData.addAll(options);
        }
        this.style = style;
        notifyDataSetChanged();
    }
}
