/*
 * Shows scene tasks as cards with a cover image, a title, a description and a button label. The
 * label's colour and arrow icon show whether the task is completed. Tapping a card opens that
 * task's detail screen by id and sends a click event to the analytics API. A show event is sent
 * each time a card is attached to the window. setList replaces the backing list and redraws. The
 * attach hook looks up the entry by layout position in that same list.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.business.manager.UserInfoManager;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeSceneTasklListAdapter extends RecyclerView.Adapter<HomeSceneTasklListAdapter.SceneTaskViewHolder> {

    /**
     * Starts empty, so counts and lookups work before the first setList.
     */
    private List<CoachTaskPageRsp.CoachTaskModel> mList = new ArrayList();
    private final Activity mContext;

    public HomeSceneTasklListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns null for an index below 0 or at or beyond the list size.
     */
    public CoachTaskPageRsp.CoachTaskModel getItem(int postion) {
        if (postion < 0 || postion >= mList.size()) {
            return null;
        } else {
            return mList.get(postion);
        }
    }

    @Override
    public int getItemCount() {
        // Covers setList(null), which leaves the adapter reporting no rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    public List<CoachTaskPageRsp.CoachTaskModel> getList() {
        return mList;
    }

    public void setList(List<CoachTaskPageRsp.CoachTaskModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SceneTaskViewHolder viewHolder, int positon) {
        // The variable name is reused from the message adapter, but it holds a coach task here.
        CoachTaskPageRsp.CoachTaskModel homeRecentMsgModel = mList.get(positon);
        if (null != homeRecentMsgModel) {
            // Glide gets the application context rather than the activity, so the image request
            // follows the application's lifetime, not the screen's.
            Glide.with(LantedorApplication.sAppContext).load(homeRecentMsgModel.getCoverImg()).into(viewHolder.iv_scene_cover);
            viewHolder.tv_scene_title.setText(StringUtils.getStrWithOutNull(homeRecentMsgModel.getTaskTitle()));
            viewHolder.tv_scene_desc.setText(StringUtils.getStrWithOutNull(homeRecentMsgModel.getTaskDesc()));
            viewHolder.tv_confirm.setText(StringUtils.getStrWithOutNull(homeRecentMsgModel.getButtonText()));
            // A completed task gets grey text and no arrow; an open task gets the accent colour
            // and a visible arrow. Both branches set both properties, so a recycled card never
            // keeps the previous task's look.
            if (homeRecentMsgModel.getTaskCompleted()) {
                viewHolder.tv_confirm.setTextColor(mContext.getColor(R.color.color_cccccc));
                viewHolder.iv_confirm.setVisibility(View.GONE);
            } else {
                viewHolder.tv_confirm.setTextColor(mContext.getColor(R.color.color_accent));
                viewHolder.iv_confirm.setVisibility(View.VISIBLE);
            }

            // On click, navigation runs first. Then comes the scene-task click event, carrying the
            // cached coach phone, event name and completed flag, and last the auto-track helper.
            viewHolder.itemView.setOnClickListener(view -> {
                AppNavigator.toSceneTaskDetail(mContext, StringUtils.getStrWithOutNull(homeRecentMsgModel.getId()));
                LantedorSensorsDataApi.getInstance().trackClickScenesTask(AppNavigator.getCacheCoachPhone(), StringUtils.getStrWithOutNull(homeRecentMsgModel.getTaskEventName()), homeRecentMsgModel.getTaskCompleted());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @NonNull
    @Override
    public SceneTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_scene_task_list, viewGroup, false);
        return new SceneTaskViewHolder(root);
    }

    /**
     * Runs on every attach, so scrolling a card out and back in sends another show event.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull SceneTaskViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position is the holder's current slot in the laid-out list, and it indexes
        // mList directly.
        int position = holder.getLayoutPosition();
        CoachTaskPageRsp.CoachTaskModel coachTaskModel = mList.get(position);
        // No event is sent when the entry is null or the user info lacks a non-empty phone. The
        // phone here comes from UserInfoManager, while the click path uses
        // AppNavigator.getCacheCoachPhone.
        if (coachTaskModel == null || UserInfoManager.getInstance().getUserInfo() == null || TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhone())) {
            return;
        }
        LantedorSensorsDataApi.getInstance().trackShowScenesTask(UserInfoManager.getInstance().getUserInfo().getPhone(), StringUtils.getStrWithOutNull(coachTaskModel.getTaskEventName()), coachTaskModel.getTaskCompleted());
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal their positions, so an id names a slot, not a particular task.
        return position;
    }

    static class SceneTaskViewHolder extends RecyclerView.ViewHolder {
        CardView cv_container;
        ImageView iv_scene_cover;
        TextView tv_scene_title;
        TextView tv_scene_desc;
        TextView tv_confirm;
        ImageView iv_confirm;

        public SceneTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_container = itemView.findViewById(R.id.cv_container);
            iv_scene_cover = itemView.findViewById(R.id.iv_scene_cover);
            tv_scene_title = itemView.findViewById(R.id.tv_scene_title);
            tv_scene_desc = itemView.findViewById(R.id.tv_scene_desc);
            tv_confirm = itemView.findViewById(R.id.tv_confirm);
            iv_confirm = itemView.findViewById(R.id.iv_confirm);
        }
    }

}
