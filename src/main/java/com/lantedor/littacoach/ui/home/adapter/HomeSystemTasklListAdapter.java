/*
 * Lists system to-do tasks, each row showing a title and a number string in the typeface that
 * TypefaceUtils.getFontDinMedium returns. Binding a row sends a show event to the analytics API,
 * so an event goes out on every bind, including rebinds after scrolling or notify calls. Tapping a
 * row routes using the task's route type and path, then sends a click event and a store-data click
 * event.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.ToDoTaskBean;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.TypefaceUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeSystemTasklListAdapter extends RecyclerView.Adapter<HomeSystemTasklListAdapter.SystemTaskViewHolder> {
    /**
     * Starts empty, so counts and lookups work before the first setList.
     */
    private List<ToDoTaskBean.ToDoTask> mList = new ArrayList();
    private final Activity mContext;

    public HomeSystemTasklListAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns null for an index below 0 or at or beyond the list size.
     */
    public ToDoTaskBean.ToDoTask getItem(int postion) {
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

    public List<ToDoTaskBean.ToDoTask> getList() {
        return mList;
    }

    public void setList(List<ToDoTaskBean.ToDoTask> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SystemTaskViewHolder viewHolder, int positon) {
        ToDoTaskBean.ToDoTask toDoTask = mList.get(positon);
        if (null != toDoTask) {
            // The show event goes out before the views are filled. It carries the task type, the
            // cached coach nick name and the cached phone.
            LantedorSensorsDataApi.getInstance().trackShowSystemTask(StringUtils.getStrWithOutNull(toDoTask.getSysTaskType()),AppNavigator.getCacheCoachNickName(),AppNavigator.getCacheCoachPhone());
            viewHolder.tv_task_title.setText(StringUtils.getStrWithOutNull(toDoTask.getTitle()));
            viewHolder.tv_task_user_num.setText(StringUtils.getStrWithOutNull(toDoTask.getNumStr()));
            // The number text gets its typeface from TypefaceUtils on every bind; the title keeps
            // the font set by the layout.
            Typeface fontDinMedium = TypefaceUtils.getFontDinMedium(mContext);
            viewHolder.tv_task_user_num.setTypeface(fontDinMedium);
            // Navigation runs before both analytics calls. The system-task click event uses the
            // cached nick name and phone; the store-data click uses the nick name and the task
            // title.
            viewHolder.itemView.setOnClickListener(view -> {
                AppNavigator.promotionRouterJump(mContext, toDoTask.getRouteType(), toDoTask.getRoutePath());
                LantedorSensorsDataApi.getInstance().trackClickSystemTask(StringUtils.getStrWithOutNull(toDoTask.getSysTaskType()),AppNavigator.getCacheCoachNickName(),AppNavigator.getCacheCoachPhone());
                LantedorSensorsDataApi.getInstance().trackStoreDataClick(AppNavigator.getCacheCoachNickName(),StringUtils.getStrWithOutNull(toDoTask.getTitle()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @NonNull
    @Override
    public SystemTaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_todo_task_list, viewGroup, false);
        return new SystemTaskViewHolder(root);
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal their positions, so an id names a slot, not a particular task.
        return position;
    }

    static class SystemTaskViewHolder extends RecyclerView.ViewHolder {
        TextView tv_task_title;
        TextView tv_task_user_num;

        public SystemTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_task_title = itemView.findViewById(R.id.tv_task_title);
            tv_task_user_num = itemView.findViewById(R.id.tv_task_user_num);
        }
    }
}
