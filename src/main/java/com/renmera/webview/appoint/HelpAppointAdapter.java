/*
 * Binds recommended schedule items into selectable RecyclerView rows showing coach, course, store,
 * time, marketing tag and a flow of class tags. Selection state is a list of schedule ids as
 * decimal strings, shared with the owner, and a row is drawn selected when its id is in that list.
 * Clicking a row only reports the id through OnSelectStatusChangeListener; the listener changes
 * the list and calls update to redraw all rows.
 */
package com.renmera.webview.appoint;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.FlowLayout;
import com.renmera.webview.R;
import com.renmera.webview.appoint.api.ScheduleRecommendResp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HelpAppointAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<ScheduleRecommendResp.SceneSchedule.ScheduleItem> mScheduleList;
    /**
     * Selected schedule ids as strings, e.g. "12"; the reference passed in is kept as is, so
     * changes the owner makes to that list show on the next bind.
     */
    private List<String> mSelect;
    private LayoutInflater inflater;
    private HelpAppointAdapter.OnSelectStatusChangeListener mOnSelectStatusChangeListener;

    /**
     * Receives the tapped row's schedule id; whether that selects or deselects is up to the
     * implementer.
     */
    public interface OnSelectStatusChangeListener {
        void onSelectStatusChange(int scheduleId);
    }

    static class AppointViewHolder extends RecyclerView.ViewHolder {

        FlowLayout flow_layout;
        CustomImageView iv_coach;
        ImageView iv_select;
        TextView tv_coach_name;
        TextView tv_shop_name;
        TextView tv_course_time;
        TextView tv_course_name;
        TextView tv_marketing_tag;

        public AppointViewHolder(View itemView) {
            super(itemView);
            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
            iv_coach = (CustomImageView) itemView.findViewById(R.id.iv_coach);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            tv_coach_name = (TextView) itemView.findViewById(R.id.tv_coach_name);
            tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
            tv_course_time = (TextView) itemView.findViewById(R.id.tv_course_time);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_marketing_tag = (TextView) itemView.findViewById(R.id.tv_marketing_tag);
        }
    }

    public HelpAppointAdapter(Activity activity, List<ScheduleRecommendResp.SceneSchedule.ScheduleItem> scheduleList, List<String> select) {
        this.activity = activity;
        // Taken from the activity once and reused for both row views and tag views.
        this.inflater = activity.getLayoutInflater();
        mSelect = select;
        mScheduleList = scheduleList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mScheduleList == null ? 0 : mScheduleList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final AppointViewHolder holder = (AppointViewHolder) viewHolder;

        // bean is captured by this bind's click listener, so a click reports the item bound to the
        // row at that moment.
        ScheduleRecommendResp.SceneSchedule.ScheduleItem bean = mScheduleList.get(position);
        holder.tv_coach_name.setText(bean.getCoachName());
        holder.tv_course_name.setText(bean.getClassName());
        // Distance follows the store name after a space; a null distance leaves only the name and
        // the trailing space.
        holder.tv_shop_name.setText(bean.getStoreName() + " " + (bean.getDistance() == null ? "" : bean.getDistance()));
        holder.tv_course_time.setText(bean.getTimeDesc());
        holder.tv_marketing_tag.setText(bean.getMarketingTag());
        List<ScheduleRecommendResp.SceneSchedule.ScheduleItem.ClassTag> tags = bean.getClassTags();
        if (tags != null && tags.size() > 0) {
            holder.flow_layout.setVisibility(View.VISIBLE);
            // Holders are recycled, so tag views from an earlier bind are removed first; otherwise
            // tags would pile up.
            holder.flow_layout.removeAllViews();
            // This one LayoutParams instance is passed to every tag view added below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int orderSize = tags.size();
            for (int index = 0; index < orderSize; index++) {
                // Inflated without a parent; the size comes from params when the view is added to
                // the flow layout.
                View view = inflater.inflate(R.layout.item_help_appoint_flow, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_group_detail_tag);
                textView.setText(tags.get(index).getName());
                holder.flow_layout.addView(view, params);
            }
        } else {
            holder.flow_layout.setVisibility(View.GONE);
        }
        ImageLoadFactory.getLoad().loadImageFadeAway(holder.iv_coach, bean.getCoachPic());

        // Ids are compared as strings, matching how the owner stores them.
        if (mSelect.contains("" + bean.getScheduleId())) {
            holder.iv_select.setImageResource(R.mipmap.icon_select);
        } else {
            holder.iv_select.setImageResource(R.mipmap.icon_unselect);
        }

        // A fresh listener is set on every bind so it refers to this position's item, replacing
        // the one from any earlier bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mOnSelectStatusChangeListener != null) {
                    mOnSelectStatusChangeListener.onSelectStatusChange(bean.getScheduleId());
                }
                // Reports the click to the analytics helper after the selection listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row XML's layout params apply.
        View view = inflater.inflate(R.layout.item_help_appoint, viewGroup, false);
        return new AppointViewHolder(view);
    }

    public void setOnSelectStatusChangeListener(HelpAppointAdapter.OnSelectStatusChangeListener listener) {
        mOnSelectStatusChangeListener = listener;
    }

    /**
     * Redraws every row, since any selection may have changed; passing the same list the adapter
     * already holds is enough to refresh it.
     */
    public void update(List<String> select) {
        mSelect = select;
        notifyDataSetChanged();
    }
}
