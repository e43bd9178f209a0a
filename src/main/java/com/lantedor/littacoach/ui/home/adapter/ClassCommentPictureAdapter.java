/*
 * Shows photo highlights as thumbnails and opens a full preview on tap. Each tap builds a list of
 * every highlight's image URL and passes it along with the tapped position, so the preview starts
 * at that photo and has all of them available.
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

public class ClassCommentPictureAdapter extends RecyclerView.Adapter<ClassCommentPictureAdapter.PictureViewHolder> {
    private Context mContext;
    /**
     * Package-private and replaced by reference in setList, so edits to the caller's list show on
     * the next bind.
     */
    List<HighlightsResponse.HighlightsModel> picList = new ArrayList<>();

    public ClassCommentPictureAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return picList == null ? 0 : picList.size();
    }

    public void setList(List<HighlightsResponse.HighlightsModel> picList) {
        // A null list is ignored, which keeps the current items rather than clearing them.
        if (picList != null) {
            this.picList = picList;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        final HighlightsResponse.HighlightsModel model = picList.get(position);
        // Null entries and empty URLs both set the default cover resource directly and skip Glide.
        if (model != null && !TextUtils.isEmpty(model.getHighlightImg())) {
            Glide.with(LantedorApplication.sAppContext).load(model.getHighlightImg()).placeholder(R.mipmap.bg_default_mogu_photo_cover).into(holder.img_content);
        } else {
            holder.img_content.setImageResource(R.mipmap.bg_default_mogu_photo_cover);
        }
        holder.itemView.setOnClickListener(view -> {
            List<String> imgUrlList = new ArrayList<>();
            for (int i = 0; i < picList.size(); i++) {
                // Null entries become empty strings rather than being dropped, so index i in the
                // URL list still matches adapter position i.
                imgUrlList.add(picList.get(i) != null ? picList.get(i).getHighlightImg() : "");
            }
            // The position is read when the click happens because the bound position can be out of
            // date; -1 means the row has been removed, so no preview opens.
            if (holder.getAdapterPosition() > -1) {
                AppNavigator.toPicPreviewActivity(mContext, imgUrlList, holder.getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_comment_picture, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView img_content;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            img_content = itemView.findViewById(R.id.img_content);
        }
    }
}
