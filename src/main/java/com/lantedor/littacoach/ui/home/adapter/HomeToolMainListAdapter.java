/*
 * Shows the main home tools as cards, where one shared flag decides whether every card is
 * unlocked. When mIfAllCompleted is true, cards get the unlocked background and their network
 * icon, falling back to a rocket image, and taps jump to each entry's route. When it is false,
 * cards show a lock icon and grey background, and taps open the same open-store dialog used
 * elsewhere. setStatus does not notify, so it must be called before setList, or followed by a
 * refresh, for the cards to match the flag.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.ui.home.bean.HomeConfigResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.CoachTaskManager;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页工具列表适配器
 */
public class HomeToolMainListAdapter extends RecyclerView.Adapter<HomeToolMainListAdapter.MainToolViewHolder> {
    private final Activity mContext;
    /**
     * Replaced wholesale by setList, which keeps the caller's list object rather than copying it.
     */
    private List<HomeConfigResponse.HomeEntry> mList = new ArrayList<>();
    /**
     * Starts false, so every card is drawn locked until setStatus(true) is applied and the rows
     * are rebound.
     */
    boolean mIfAllCompleted;

    public HomeToolMainListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Returns null for any position outside 0..size-1.
     */
    public HomeConfigResponse.HomeEntry getItem(int position) {
        if (position >= 0 && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<HomeConfigResponse.HomeEntry> getList() {
        return mList;
    }

    public void setList(List<HomeConfigResponse.HomeEntry> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; rows already drawn keep their old look until the next notify.
     */
    public void setStatus(boolean ifAllCompleted) {
        this.mIfAllCompleted = ifAllCompleted;
    }

    @Override
    public MainToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainToolViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_tool_main_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainToolViewHolder holder, int position) {
        // A null entry skips binding entirely.
        HomeConfigResponse.HomeEntry bean = mList.get(position);
        if (null == bean) {
            return;
        }
        // The flag is read at bind time here, but at tap time in the click listener. A card drawn
        // locked can therefore navigate if the flag turned true without a rebind.
        if (mIfAllCompleted) {
            holder.rl_container.setBackground(mContext.getDrawable(R.drawable.bg_3aa7ff_r10_shape));
            Glide.with(LantedorApplication.sAppContext)
                    .load(bean.getIcon())
                    .error(R.mipmap.ic_tool_rocket)
                    .into(holder.iv_tool_main_icon);
        } else {
            holder.rl_container.setBackground(mContext.getDrawable(R.drawable.bg_d6d6d6_r10_shape));
            // Locked cards never request their real icon.
            holder.iv_tool_main_icon.setImageResource(R.mipmap.ic_tool_main_lock);
        }

        holder.tv_too_main_title.setText(StringUtils.getStrWithOutNull(bean.getTitle()));
        holder.tv_too_main_desc.setText(StringUtils.getStrWithOutNull(bean.getTabDesc()));
        holder.itemView.setOnClickListener(v -> {
            LantedorSensorsDataApi.getInstance().trackAppViewClick(mContext.getString(R.string.tab_home), bean.getTitle());
            LantedorSensorsDataApi.getInstance().trackJGQClick(bean.getTitle(), AppNavigator.getCacheCoachNickName());
            // The only gate in this adapter; there is no pro or introduction dialog here.
            if (!mIfAllCompleted) {
                showOpenStoreDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 点击工具跳转对应的路由
            String routerType = bean.getRouteType();
            String route = bean.getRoutePath();
            // Navigation uses the entry's route type and path together with the cached coach user
            // id.
            AppNavigator.promotionRouterJump(mContext, routerType, route, bean.getTitle(), AppNavigator.getCacheCoachUserId());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    /*
  开启橱窗弹窗
   */
    private void showOpenStoreDialog() {
        // Confirming opens the current task's scene detail when its taskDescPage is 1, and
        // otherwise jumps by the task; with no current task it does nothing.
        CommonDialog mDialog = new CommonDialog(mContext);
        mDialog.setContent(mContext.getString(R.string.dialog_scene_complete_title));
        mDialog.setDesc("");
        mDialog.setConfirm(mContext.getString(R.string.dialog_scene_complete_btn_text));
        mDialog.setCancel("");
        mDialog.setCancelable(true);
        mDialog.setDialogClickListener(() -> {
            // 跳转处理
            CoachTaskPageRsp.CoachTaskModel task = CoachTaskManager.getInstance().getCurrentTask();
            if (task != null) {
                if (task.getTaskDescPage() == 1) {
                    AppNavigator.toSceneTaskDetail(mContext, StringUtils.getStrWithOutNull(task.getId()));
                } else {
                    AppNavigator.jumpRouterByTask(mContext, task);
                }
            }
        });
        mDialog.showSuspend();
    }


    /**
     * Ids are positions, not entry identities.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the child views found once per inflated card.
     */
    static class MainToolViewHolder extends RecyclerView.ViewHolder {
        public MainToolViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_container = itemView.findViewById(R.id.rl_container);
            iv_tool_main_icon = itemView.findViewById(R.id.iv_tool_main_icon);
            tv_too_main_title = itemView.findViewById(R.id.tv_too_main_title);
            tv_too_main_desc = itemView.findViewById(R.id.tv_too_main_desc);
        }

        RelativeLayout rl_container;
        ImageView iv_tool_main_icon;
        TextView tv_too_main_title;
        TextView tv_too_main_desc;
    }
}
