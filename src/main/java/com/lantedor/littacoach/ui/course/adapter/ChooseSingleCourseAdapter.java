/*
 * Shows courses as rows with a name, an action count and a duration in minutes, lets a row be
 * marked selected by tapping, and supports moving rows for reordering. Selection lives in each
 * model's flag: a tap on an unselected row clears the first selected model found, flags the tapped
 * one, then notifies the listener and redraws. swapItem changes the backing list and reports a
 * single move, so getItem afterward reflects the new order.
 */
package com.lantedor.littacoach.ui.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.course.bean.FeaturedClassListRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseSingleCourseAdapter extends RecyclerView.Adapter<ChooseSingleCourseAdapter.ClassViewHolder> {

    private Context mContext;
    /**
     * Replaced by reference in setList, so swapItem and selection taps modify the caller's list
     * and its models.
     */
    private List<FeaturedClassListRsp.FeaturedClassModel> mList = new ArrayList<>();

    public interface OnClassSelectListener {
        void onClassSelected(FeaturedClassListRsp.FeaturedClassModel item);
    }

    private OnClassSelectListener mOnClassSelectListener;

    public ChooseSingleCourseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public FeaturedClassListRsp.FeaturedClassModel getItem(int pos) {
        // Returns null for a position outside the list instead of throwing, e.g. for -1 or for
        // size().
        return pos >= 0 && pos < mList.size() ? mList.get(pos) : null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<FeaturedClassListRsp.FeaturedClassModel> getList() {
        return mList;
    }

    public void setList(List<FeaturedClassListRsp.FeaturedClassModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnClassSelectListener(OnClassSelectListener onItemClickListener) {
        this.mOnClassSelectListener = onItemClickListener;
    }

    /**
     * Moves the item in the backing list first, then reports the move, so the data and the view stay
     * in the same order. Both positions must lie within the list.
     */
    public void swapItem(int fromPosition, int toPosition) {
        mList.add(toPosition, mList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {

        final FeaturedClassListRsp.FeaturedClassModel model = mList.get(position);
        if (model != null) {
            holder.tv_class_name.setText(TextUtils.isEmpty(model.getCourseName()) ? "" : model.getCourseName());
            // The count and the minutes get their unit suffix only when present. An empty action
            // count, or minutes that parse to zero or less, show blank; e.g. "20" minutes shows as
            // "20 分钟".
            holder.tv_class_action_num.setText(TextUtils.isEmpty(model.getTrainingActions()) ? "" : model.getTrainingActions() + " 组动作");
            holder.tv_class_time.setText(StringUtils.parseIntByString(model.getTrainingMinutes()) > 0 ? model.getTrainingMinutes() + " 分钟" : "");

            holder.iv_select.setVisibility(model.isSelect() ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {

                // Only the first selected model found is cleared, which keeps a single selection
                // as long as at most one was flagged before. Tapping a row that is already
                // selected changes no flags but still notifies the listener and redraws.
                if (!model.isSelect()) {
                    for (FeaturedClassListRsp.FeaturedClassModel m : mList) {
                        if (m.isSelect()) {
                            m.setSelect(false);
                            break;
                        }
                    }
                    model.setSelect(true);
                }
                // The listener is called without a null check, so it has to be set before any row
                // can be tapped.
                mOnClassSelectListener.onClassSelected(model);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ClassViewHolder holder = new ClassViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.item_choose_single_course, parent, false)
        );
        return holder;
    }

    static class ClassViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        ImageView iv_select;
        TextView tv_class_name, tv_class_action_num, tv_class_time;

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_container = itemView.findViewById(R.id.rl_container);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_class_action_num = itemView.findViewById(R.id.tv_class_action_num);
            tv_class_time = itemView.findViewById(R.id.tv_class_time);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so after swapItem a given id belongs to a different course;
        // RecyclerView only uses ids when stable ids are enabled.
        return position;
    }
}
