/*
 * Shows course highlight pictures from HighlightsModel items, optionally with a per-picture select
 * marker when the adapter is built with showSelect. A picture counts as selected when its mark
 * string is "1" and as unselected for any other value; tapping the marker flips the mark on the
 * model itself and redraws the list. Tapping a whole item opens the picture preview with the URLs
 * of all items and the tapped position.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.HighlightsResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程精彩图片列表适配器
 */
public class ClassPictureAdapter extends RecyclerView.Adapter<ClassPictureAdapter.PictureViewHolder> {
    private Context mContext;
    private boolean showSelect = false; // 是否展示标记
    /**
     * After setList this is the caller's list object itself, so mark changes made here are visible
     * to the caller.
     */
    private List<HighlightsResponse.HighlightsModel> picList = new ArrayList<>();

    public ClassPictureAdapter(Context context, boolean showSelect) {
        this.mContext = context;
        this.showSelect = showSelect;
    }

    @Override
    public int getItemCount() {
        return picList == null ? 0 : picList.size();
    }

    public void setList(List<HighlightsResponse.HighlightsModel> list) {
        // A null list is ignored and the previous items stay.
        if (list != null) {
            picList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        HighlightsResponse.HighlightsModel bean = picList.get(position);
        // A missing item or image URL gets the default picture. Clearing the Glide request first
        // stops an earlier load on a recycled holder from replacing it. The marker is reset to
        // unselected with no click action.
        if (bean == null || TextUtils.isEmpty(bean.getHighlightImg())) {
            Glide.with(LantedorApplication.sAppContext).clear(holder.img_content);
            holder.img_content.setImageResource(R.mipmap.icon_class_comment_pic);
            holder.img_select.setOnClickListener(null);
            holder.img_select.setImageResource(R.mipmap.ic_pic_unselect);
        } else {
            // Only the exact string "1" counts as selected.
            if (TextUtils.equals("1", bean.getMark())) {
                holder.img_select.setImageResource(R.mipmap.ic_pic_select);
            } else {
                holder.img_select.setImageResource(R.mipmap.ic_pic_unselect);
            }
            Glide.with(LantedorApplication.sAppContext)
                    .load(bean.getHighlightImg())
                    .placeholder(R.mipmap.icon_class_comment_pic)
                    .into(holder.img_content);

            holder.img_select.setOnClickListener(view -> {
                // Checks that the position is still inside the list, then toggles between "1" and
                // "0": an unmarked picture becomes "1", and the whole list redraws to show the new
                // icon.
                if (picList.size()>position){
                    if (TextUtils.equals("1",bean.getMark())){
                        bean.setMark("0");
                    }else{
                        bean.setMark("1");
                    }
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
        holder.itemView.setOnClickListener(view -> {
            // Builds a URL list parallel to the items, with an empty string for each null item, so
            // the preview index matches the adapter position.
            List<String> urls = new ArrayList<>();
            for (int i = 0; i < picList.size(); i++) {
                urls.add(picList.get(i) != null ? picList.get(i).getHighlightImg() : "");
            }
            AppNavigator.toPicPreviewActivity(mContext, urls, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_picture, parent, false));
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView img_content;
        ImageView img_select;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            img_content = itemView.findViewById(R.id.img_content);
            img_select = itemView.findViewById(R.id.img_select);
            // The marker's visibility is fixed per holder by the flag given to the adapter's
            // constructor.
            img_select.setVisibility(showSelect ? View.VISIBLE : View.GONE);
        }
    }
}
