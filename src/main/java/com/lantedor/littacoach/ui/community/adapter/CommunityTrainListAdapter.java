/*
 * Renders columns of courses: each card shows a column title and a nested list of at most three of
 * its courses, plus an "all" link when there are more. Each holder keeps its own
 * CommunityTrainClassListAdapter, created on its first bind and refilled on later binds. Taps on
 * the title or the "all" link report the column through onTrainClick, and taps on a nested course
 * are forwarded as onTrainClassClick. The listener must be set before any tap.
 */
package com.lantedor.littacoach.ui.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.community.dto.ColumnListResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityTrainListAdapter extends RecyclerView.Adapter<CommunityTrainListAdapter.TrainViewHolder> {

    private final Activity mContext;
    private List<ColumnListResponse.ColumnItem> mList = new ArrayList<>();
    private OnTrainItemClickListener mOnItemClickListener;

    public CommunityTrainListAdapter(Activity context) {
        this.mContext = context;
    }

    public ColumnListResponse.ColumnItem getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<ColumnListResponse.ColumnItem> getList() {
        return mList;
    }

    public void setList(List<ColumnListResponse.ColumnItem> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnTrainItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TrainViewHolder holder, final int position) {
        ColumnListResponse.ColumnItem trainItem = mList.get(position);
        if (trainItem != null) {
            holder.tv_train_title.setText(StringUtils.getStrWithOutNull(trainItem.getTitle()));
            // A null course list becomes an empty one, so the checks below and the child adapter
            // never see null.
            List<ColumnListResponse.CourseItem> trainClassList = trainItem.getCourseList() == null ? new ArrayList<>() : trainItem.getCourseList();
            // only the first three courses are shown, the rest via "all"
            if (StringUtils.isNotNullOrZeroSize(trainClassList) && trainClassList.size() > 3) {
                holder.tv_all.setVisibility(View.VISIBLE);
                // subList returns a view of the first three, which the child adapter copies in
                // setList. Five courses show three plus the "all" link; exactly three show all of
                // them and no link.
                trainClassList = trainClassList.subList(0, 3);
            } else {
                holder.tv_all.setVisibility(View.GONE);
            }

            // The layout manager is recreated on each bind. Nested scrolling is turned off so the
            // inner list does not scroll on its own inside the outer one.
            holder.rv_train_class_list.setLayoutManager(new LinearLayoutManager(mContext));
            holder.rv_train_class_list.setNestedScrollingEnabled(false);
            holder.rv_train_class_list.setHasFixedSize(true);
            // The child adapter lives in the holder, so it survives recycling and is refilled with
            // new data rather than rebuilt.
            if (holder.trainClassListAdapter == null) {
                holder.trainClassListAdapter = new CommunityTrainClassListAdapter(mContext);
            }
            holder.rv_train_class_list.setAdapter(holder.trainClassListAdapter);
            holder.trainClassListAdapter.setList(trainClassList);
            // The child's listener is reset on each bind and looks up the outer listener only when
            // a course is tapped.
            holder.trainClassListAdapter.setOnItemClickListener(trainClass -> mOnItemClickListener.onTrainClassClick(trainClass));

            holder.ll_train_title.setOnClickListener(v -> {
                mOnItemClickListener.onTrainClick(trainItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The "all" link opens the same column target as the title.
            holder.tv_all.setOnClickListener(v -> {
                mOnItemClickListener.onTrainClick(trainItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    @NonNull
    @Override
    public TrainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_train_list, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnTrainItemClickListener {
        void onTrainClick(ColumnListResponse.ColumnItem train);

        void onTrainClassClick(ColumnListResponse.CourseItem trainClass);
    }

    static class TrainViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_train_class_list;
        LinearLayout ll_train_title;
        TextView tv_train_title;
        TextView tv_all;
        /**
         * Created lazily in onBindViewHolder, not in the constructor.
         */
        CommunityTrainClassListAdapter trainClassListAdapter;

        public TrainViewHolder(@NonNull View itemView) {
            super(itemView);
            rv_train_class_list = itemView.findViewById(R.id.rv_train_class_list);
            ll_train_title = itemView.findViewById(R.id.ll_train_title);
            tv_train_title = itemView.findViewById(R.id.tv_train_title);
            tv_all = itemView.findViewById(R.id.tv_all);
        }

    }

}
