/*
 * Displays up to four images of a note in a RecyclerView and sizes every cell from the number of
 * items passed to setList. setList computes one shared width and height, and each bind applies
 * them before loading the image with Glide. Taps report the cell's adapter position to an
 * OnImageClickListener, which must be set before the first tap.
 */
package com.lantedor.littacoach.ui.community.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.dto.ArticleListResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class NoteImageListAdapter extends RecyclerView.Adapter<NoteImageListAdapter.ImageHolder> {

    private List<ArticleListResponse.ContentItem> mList = new ArrayList<>();

    private int mItemWidth;
    private int mItemHeight;

    private OnImageClickListener mOnItemClickListener;

    private final Activity mContext;

    public NoteImageListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArticleListResponse.ContentItem getItem(int position) {
        // Bounds are checked against the full list, not the four-item cap of getItemCount.
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Shows at most four cells however many items the list holds, and zero when the list is
        // null.
        return mList == null ? 0 : Math.min(mList.size(), 4);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_note_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        // Every cell gets the same size from initItemWidth; requestLayout applies the new params
        // to a recycled view.
        holder.iv_note_image.getLayoutParams().width = mItemWidth;
        holder.iv_note_image.getLayoutParams().height = mItemHeight;
        holder.iv_note_image.requestLayout();
        ArticleListResponse.ContentItem contentItem = mList.get(position);
        if (contentItem != null) {
            Glide.with(mContext).load(StringUtils.getStrWithOutNull(contentItem.getContent())).into(holder.iv_note_image);
        }
        holder.itemView.setOnClickListener(v -> {
            mOnItemClickListener.onClick(holder.getAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public List<ArticleListResponse.ContentItem> getList() {
        return mList;
    }

    public void setList(List<ArticleListResponse.ContentItem> list) {
        // A null list is ignored, so the previous list and sizes stay in place.
        if (list == null) {
            return;
        }
        mList = list;
        // Sizes are computed before notifyDataSetChanged so the rebinds use the new values.
        initItemWidth();
        notifyDataSetChanged();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {

        ImageView iv_note_image;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            iv_note_image = itemView.findViewById(R.id.iv_note_image);
        }
    }

    private void initItemWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The layout follows the full list size, not the capped count: one item fills the width
        // minus 44dp at a fixed 186dp height, three give square thirds, and any other size,
        // including 0, 2 or more than 4, gives square halves. For example, width 1080 with
        // dpToPx(34) = 102 and dpToPx(10) = 30 gives (1080 - 102) / 2 - 30 = 459 per cell.
        int screenWidth = outMetrics.widthPixels;
        // 单列充满
        if (mList.size() == 1) {
            mItemWidth = screenWidth - AppNavigator.dpToPx(22 + 22);
            mItemHeight = AppNavigator.dpToPx(186);
        } else if (mList.size() == 3) {
            mItemWidth = (screenWidth - AppNavigator.dpToPx(17 + 17)) / 3 - AppNavigator.dpToPx(5);
            mItemHeight = mItemWidth;
        } else { // 双列显示
            mItemWidth = (screenWidth - AppNavigator.dpToPx(17 + 17)) / 2 - AppNavigator.dpToPx(10);
            mItemHeight = mItemWidth;
        }
    }

    public interface OnImageClickListener {

        void onClick(int position);
    }

    public void setOnItemClickListener(OnImageClickListener listener) {
        mOnItemClickListener = listener;
    }
}
