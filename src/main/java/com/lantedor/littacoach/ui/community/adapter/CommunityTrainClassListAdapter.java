/*
 * Shows course items as a cover image with a title and reports a tapped course through
 * OnTrainClassClickListener. setList copies the given items into the adapter's own list, so the
 * caller keeps its list. CommunityTrainListAdapter keeps one of these per column card to show that
 * column's first courses.
 */
package com.lantedor.littacoach.ui.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.dto.ColumnListResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityTrainClassListAdapter extends RecyclerView.Adapter<CommunityTrainClassListAdapter.TrainClassViewHolder> {

    private final Activity mContext;
    /**
     * Never null; setList only replaces its contents.
     */
    private List<ColumnListResponse.CourseItem> mList = new ArrayList<>();
    private OnTrainClassClickListener mOnItemClickListener;

    public CommunityTrainClassListAdapter(Activity context) {
        this.mContext = context;
    }

    public ColumnListResponse.CourseItem getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<ColumnListResponse.CourseItem> getList() {
        return mList;
    }

    /**
     * Clears before copying, so a null or empty input leaves the adapter empty. Because of the
     * copy, a subList view passed in by the column adapter is not held onto.
     */
    public void setList(List<ColumnListResponse.CourseItem> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTrainClassClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainClassViewHolder holder, final int position) {
        ColumnListResponse.CourseItem trainClassItem = mList.get(position);
        if (trainClassItem != null) {
            holder.tv_train_class_name.setText(StringUtils.getStrWithOutNull(trainClassItem.getTitle()));
            // Loads through the application context rather than the Activity. The default popup
            // background shows both while loading and on failure, including when a missing URL has
            // been turned into an empty string.
            Glide.with(LantedorApplication.sAppContext)
                    .load(StringUtils.getStrWithOutNull(trainClassItem.getTitleImg()))
                    .placeholder(R.mipmap.bg_default_popup)
                    .error(R.mipmap.bg_default_popup)
                    .into(holder.iv_train_class_cover);
            // The click reports the course bound here, not the holder's position, and needs a
            // listener set beforehand.
            holder.itemView.setOnClickListener(v -> {
                mOnItemClickListener.onItemClick(trainClassItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public TrainClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrainClassViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_train_class_list, parent, false));
    }

    /**
     * The id is the position itself, not anything tied to the course.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnTrainClassClickListener {
        void onItemClick(ColumnListResponse.CourseItem trainClass);
    }

    static class TrainClassViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_train_class_cover;
        TextView tv_train_class_name;

        public TrainClassViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_train_class_cover = itemView.findViewById(R.id.iv_train_class_cover);
            tv_train_class_name = itemView.findViewById(R.id.tv_train_class_name);
        }

    }

}
