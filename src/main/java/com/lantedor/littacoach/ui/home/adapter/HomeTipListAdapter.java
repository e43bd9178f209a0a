/*
 * Shows tip cards for coach tasks in one of two styles, chosen by the task's attribute. The value
 * 301 gets a full-width filled button, the main icon and text, and no close icon. Any other value
 * gets a wrap-content tinted button, a close icon and the plain divider. Tapping the button sends
 * a tip click event, then either opens the task's detail screen or routes by the task, depending
 * on its description-page value. The close icon sends a tip click event marked as a close and
 * passes the task to the CloseListener. Attaching a card sends a show event after range checks.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeTipListAdapter extends RecyclerView.Adapter<HomeTipListAdapter.TipViewHolder> {

    /**
     * Starts empty, so counts and lookups work before the first setList.
     */
    private List<CoachTaskPageRsp.CoachTaskModel> mList = new ArrayList();
    private final Activity mContext;
    /**
     * Set through setListener; it receives the task whose close icon was tapped.
     */
    private CloseListener mListener;

    public HomeTipListAdapter(Activity mContext) {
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

    /**
     * Keeps the caller's list by reference and redraws every card.
     */
    public void setList(List<CoachTaskPageRsp.CoachTaskModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setListener(CloseListener closeListener) {
        this.mListener = closeListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder viewHolder, int positon) {
        CoachTaskPageRsp.CoachTaskModel coachTaskModel = mList.get(positon);
        if (null != coachTaskModel) {
            // Both branches set every view whose look differs between the two styles, so a
            // recycled card that changes style carries nothing over.
            if (coachTaskModel.getTaskAttribute() == 301) {
                viewHolder.iv_main.setVisibility(View.VISIBLE);
                viewHolder.tv_main.setVisibility(View.VISIBLE);
                viewHolder.view_line.setVisibility(View.VISIBLE);
                viewHolder.view_line_normal.setVisibility(View.GONE);
                viewHolder.iv_close.setVisibility(View.GONE);
                viewHolder.tv_todo.setTextColor(mContext.getColor(R.color.white));
                viewHolder.rl_todo.setBackground(mContext.getDrawable(R.drawable.bg_3aa7ff_r30_shape));
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the button spans the card. The
                // cast requires rl_todo's parent to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.rl_todo.getLayoutParams();
                layoutParams.width = -1;
                viewHolder.rl_todo.setLayoutParams(layoutParams);
                Drawable drawable = mContext.getDrawable(R.mipmap.icon_arrow_right_13);
                if(null != drawable) {
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set to its intrinsic size first; without that step the arrow would have zero
                    // size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.tv_todo.setCompoundDrawables(null,null,drawable,null);
                    // The gap between the text and the arrow is 6 dp, converted by
                    // StringUtils.dp2px.
                    viewHolder.tv_todo.setCompoundDrawablePadding(StringUtils.dp2px(mContext,6));
                }
            } else {
                viewHolder.iv_main.setVisibility(View.GONE);
                viewHolder.tv_main.setVisibility(View.GONE);
                viewHolder.view_line.setVisibility(View.GONE);
                viewHolder.view_line_normal.setVisibility(View.VISIBLE);
                viewHolder.iv_close.setVisibility(View.VISIBLE);
                viewHolder.tv_todo.setTextColor(mContext.getColor(R.color.color_accent));
                viewHolder.rl_todo.setBackground(mContext.getDrawable(R.drawable.bg_3aa7ff_r30_trans10_shape));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.rl_todo.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so in this style the button shrinks
                // to fit its label.
                layoutParams.width = -2;
                viewHolder.rl_todo.setLayoutParams(layoutParams);
                // This style uses a different arrow icon, sized and spaced the same way as in the
                // other branch.
                Drawable drawable = mContext.getDrawable(R.mipmap.ic_arrow_right_blue_13);
                if(null != drawable) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.tv_todo.setCompoundDrawables(null,null,drawable,null);
                    viewHolder.tv_todo.setCompoundDrawablePadding(StringUtils.dp2px(mContext,6));
                }
            }
            // Title, description and button text are filled after the style is applied and are the
            // same in both styles.
            viewHolder.tv_title.setText(StringUtils.getStrWithOutNull(coachTaskModel.getTaskTitle()));
            viewHolder.tv_desc.setText(StringUtils.getStrWithOutNull(coachTaskModel.getTaskDesc()));
            viewHolder.tv_todo.setText(StringUtils.getStrWithOutNull(coachTaskModel.getButtonText()));
            // The true argument marks this tip click as a close; the button path passes false. The
            // event is sent before the listener runs.
            viewHolder.iv_close.setOnClickListener(view -> {
                LantedorSensorsDataApi.getInstance().trackTipsClick(AppNavigator.getCacheCoachNickName(), StringUtils.getStrWithOutNull(coachTaskModel.getTaskEventName()), true);
                mListener.onCloseClick(coachTaskModel);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            viewHolder.rl_todo.setOnClickListener(view -> {
                LantedorSensorsDataApi.getInstance().trackTipsClick(AppNavigator.getCacheCoachNickName(), StringUtils.getStrWithOutNull(coachTaskModel.getTaskEventName()), false);
                // A description-page value of 1 opens the scene task detail by id. Any other value
                // passes the whole task to AppNavigator.jumpRouterByTask.
                if (coachTaskModel.getTaskDescPage() == 1) {
                    AppNavigator.toSceneTaskDetail(mContext, StringUtils.getStrWithOutNull(coachTaskModel.getId()));
                } else {
                    AppNavigator.jumpRouterByTask(mContext, coachTaskModel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_home_tip_list, viewGroup, false);
        return new TipViewHolder(root);
    }

    /**
     * Unlike the bind, this checks the list and position before reading and skips null entries. A
     * holder with no layout position (-1), or an index past the end, sends no event.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull TipViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (StringUtils.isNotNullOrZeroSize(mList) && position >= 0 && position < mList.size() && mList.get(position) != null) {
            CoachTaskPageRsp.CoachTaskModel coachTaskModel = mList.get(position);
            LantedorSensorsDataApi.getInstance().trackTipsShow(AppNavigator.getCacheCoachNickName(), StringUtils.getStrWithOutNull(coachTaskModel.getTaskEventName()));
        }
    }

    @Override
    public long getItemId(int position) {
        // Row ids equal their positions, so an id names a slot, not a particular task.
        return position;
    }

    static class TipViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_main;
        TextView tv_main;
        View view_line;
        View view_line_normal;
        TextView tv_title;
        ImageView iv_close;
        TextView tv_desc;
        RelativeLayout rl_todo;
        TextView tv_todo;

        public TipViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_main = itemView.findViewById(R.id.iv_main);
            tv_main = itemView.findViewById(R.id.tv_main);
            view_line = itemView.findViewById(R.id.view_line);
            view_line_normal = itemView.findViewById(R.id.view_line_normal);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_close = itemView.findViewById(R.id.iv_close);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            rl_todo = itemView.findViewById(R.id.rl_todo);
            tv_todo = itemView.findViewById(R.id.tv_todo);
        }
    }

    /**
     * Called with the task whose close icon was tapped. The adapter does not remove that task from
     * its own list.
     */
    public interface CloseListener {
        void onCloseClick(CoachTaskPageRsp.CoachTaskModel coachTaskModel);
    }

}
