/*
 * Builds a RecyclerView list from a RightOptionInfo, where each row shows either a text label or
 * an image, chosen per item in onBindViewHolder. Rows are inflated from one layout through the
 * activity's inflater, and each holder caches its icon and text views. A tap on a row reports the
 * row position to an optional OnItemClickListener and is then passed to the analytics click
 * tracker. The listener can be set at any time, because it is read when the tap happens, not when
 * the row is bound.
 */
package com.renmera.commonui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.R;
import com.renmera.commonui.model.RightOptionInfo;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RightOptionAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private RightOptionInfo info;
    private LayoutInflater inflater;

    public RightOptionAdapter(Activity activity, RightOptionInfo info) {
        this.activity = activity;
        // The inflater is fetched once here and reused for every row created in
        // onCreateViewHolder.
        this.inflater = activity.getLayoutInflater();
        this.info = info;
    }

    @Override
    public int getItemCount() {
        // A null info or a null item list counts as zero rows, so binding is never asked to read a
        // missing list.
        if (info != null && info.items != null) {
            return info.items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final RightOptionInfo.RightOptionItem item = info.items.get(position);
        RightOptionViewHolder viewHolder = (RightOptionViewHolder) holder;
        // The first match wins: a non-empty title, then a non-empty netIcon, then a localIcon
        // other than -1. For example, an item with title "More" and a netIcon shows only the text.
        // Each branch sets both visibilities because a recycled holder may still show the other
        // view.
        if (!TextUtils.isEmpty(item.title)) {
            viewHolder.tv_icon.setText(item.title);
            viewHolder.tv_icon.setVisibility(View.VISIBLE);
            viewHolder.iv_icon.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(item.netIcon)) {
            ImageLoadFactory.getLoad().loadImageFadeAway(viewHolder.iv_icon, item.netIcon);
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
        } else if (item.localIcon != -1) {
            ImageLoadFactory.getLoad().loadLocalImage(viewHolder.iv_icon, item.getLocalIcon());
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_icon.setVisibility(View.GONE);
            viewHolder.iv_icon.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, the tap is only tracked for analytics.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new RightOptionViewHolder(inflater.inflate(R.layout.commonui_navbar_item_right_option, parent, false));
    }

    static class RightOptionViewHolder extends RecyclerView.ViewHolder {

        CustomImageView iv_icon;
        TextView tv_icon;

        public RightOptionViewHolder(View itemView) {
            super(itemView);
            iv_icon = (CustomImageView) itemView.findViewById(R.id.iv_icon);
            tv_icon = (TextView) itemView.findViewById(R.id.tv_icon);
        }
    }

    /**
     * Stays null until setOnItemClicklistener is called, and onClick checks for null before using
     * it.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onClick(int index);
    }

    public void setOnItemClicklistener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
