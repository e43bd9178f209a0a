/*
 * Binds home-screen tool entries into a grid of icon, title and badge cells, and gates each tap
 * before it navigates. A numeric superscript becomes a count badge capped at "99+", and any other
 * non-empty superscript becomes a text badge that also hides the pro flag. A tap first sends two
 * analytics events and then passes three checks in order. If the showcase is not opened, it shows
 * the open-store dialog. If the entry is pro and the cached coach lacks rights, it shows the pro
 * dialog. Otherwise it shows an introduction dialog or jumps to the entry's route.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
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
import com.lantedor.littacoach.ui.home.bean.CoachTaskPageRsp;
import com.lantedor.littacoach.ui.home.bean.HomeConfigResponse;
import com.lantedor.littacoach.ui.home.view.ToolIntroduceDialog;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.CoachTaskManager;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.view.CommonDialog;
import com.lantedor.littacoach.view.CommonProDialog;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页工具列表适配器
 */
public class HomeToolListAdapter extends RecyclerView.Adapter<HomeToolListAdapter.ToolViewHolder> {
    /**
     * An Activity rather than a plain Context, because the dialogs shown from click handlers are
     * built from it.
     */
    private final Activity mContext;
    /**
     * Replaced wholesale by setList, which keeps the caller's list object itself rather than
     * copying it.
     */
    private List<HomeConfigResponse.HomeEntry> mList = new ArrayList<>();

    public HomeToolListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Returns null for any position outside 0..size-1 instead of throwing.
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

    /**
     * Stores the given reference and redraws every row, so later changes the caller makes to the
     * same list show up only on the next notify.
     */
    public void setList(List<HomeConfigResponse.HomeEntry> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_tool_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, int position) {
        // A null entry skips binding entirely.
        HomeConfigResponse.HomeEntry bean = mList.get(position);
        if (null == bean) {
            return;
        }
        // The image load is tied to the application context, not to the Activity held in mContext.
        Glide.with(LantedorApplication.sAppContext)
                .load(bean.getIcon())
                .into(holder.iv_tool_icon);
        // Only an ifPro value of exactly 1 shows the flag; any other value hides it.
        if (bean.getIfPro() == 1) {
            holder.iv_pro_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pro_flag.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getSuperscript())) {
            holder.tv_red_flag.setVisibility(View.GONE);
            holder.tv_red_number.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNumber(bean.getSuperscript())) {
                holder.tv_red_flag.setVisibility(View.GONE);
                holder.tv_red_number.setVisibility(View.VISIBLE);
                // A superscript of "150" shows "99+", and "7" shows "7".
                holder.tv_red_number.setText(Integer.parseInt(bean.getSuperscript()) > 99 ? "99+" : bean.getSuperscript());
            } else {
                holder.tv_red_number.setVisibility(View.GONE);
                // A text badge always hides the pro flag, even for pro entries, so the two never
                // appear together.
                holder.iv_pro_flag.setVisibility(View.GONE);
                holder.tv_red_flag.setVisibility(View.VISIBLE);
                holder.tv_red_flag.setText(bean.getSuperscript());
            }

        }
        // A null or empty title is shown as "".
        holder.tv_tool_title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
        // The listener is replaced on every bind and captures this bind's entry.
        holder.itemView.setOnClickListener(v -> {
            LantedorSensorsDataApi.getInstance().trackAppViewClick(mContext.getString(R.string.tab_home), bean.getTitle());

            // Both events fire before any gate, so blocked taps are tracked too.
            LantedorSensorsDataApi.getInstance().trackJGQClick(bean.getTitle(), AppNavigator.getCacheCoachNickName());
            // 判断是否开启橱窗
            if (!CoachTaskManager.getInstance().getIfEnter()) {
                showOpenStoreDialog();
                // Each early return records the auto-track click itself, so every exit path calls
                // trackViewOnClick once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // 判断是否是pro功能
            if (bean.getIfPro() == 1 && !AppNavigator.getCacheCoachRights()) {
                // Reached only when the showcase check passed, so the store prompt takes priority
                // over the pro prompt.
                showProDialog(bean.getTitle());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // 判断该功能是否开启了弹窗
            if (bean.getIfPop() == 1) {
                // An ifPop value of 1 shows the introduction dialog instead of navigating.
                Dialog introduceDialog = new ToolIntroduceDialog(mContext, bean);
                introduceDialog.setCancelable(true);
                introduceDialog.show();
            } else {
                // 点击工具跳转对应的路由
                String routerType = bean.getRouteType();
                String route = bean.getRoutePath();
                // Navigation uses the entry's route type and path together with the cached coach
                // user id.
                AppNavigator.promotionRouterJump(mContext, routerType, route, bean.getTitle(), AppNavigator.getCacheCoachUserId());
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /*
    开启橱窗弹窗
     */
    private void showOpenStoreDialog() {
        // Confirming looks up the current coach task. A taskDescPage of 1 opens that task's scene
        // detail by id, and any other value jumps by the task itself.
        CommonDialog mDialog = new CommonDialog(mContext);
        mDialog.setContent(mContext.getString(R.string.dialog_scene_complete_title));
        mDialog.setDesc("");
        mDialog.setConfirm(mContext.getString(R.string.dialog_scene_complete_btn_text));
        mDialog.setCancel("");
        mDialog.setCancelable(true);
        mDialog.setDialogClickListener(() -> {
            // 跳转处理
            CoachTaskPageRsp.CoachTaskModel task = CoachTaskManager.getInstance().getCurrentTask();
            // With no current task, confirming only closes the dialog and does not navigate.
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

    /*
    购买Pro弹窗
     */
    private void showProDialog(String title) {
        // The tool's title is shown in the dialog. Confirming records a pro-popup event with the
        // cached nickname, phone and that title, and then opens the order page.
        CommonProDialog orderDialog = new CommonProDialog(mContext);
        orderDialog.setCancelable(true);
        orderDialog.setTitle(title);
        orderDialog.setDialogClickListener(() -> {

            LantedorSensorsDataApi.getInstance().trackClickProPopup(AppNavigator.getCacheCoachNickName(), AppNavigator.getCacheCoachPhone(), title);
            AppNavigator.toDMOrder(mContext);
        });
        orderDialog.showSuspend();
    }

    /**
     * Ids are the positions themselves, so they follow the slot and not the entry in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up every child view once at creation so that binding never searches the layout again.
     */
    static class ToolViewHolder extends RecyclerView.ViewHolder {
        public ToolViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_tool_icon = itemView.findViewById(R.id.iv_tool_icon);
            iv_pro_flag = itemView.findViewById(R.id.iv_pro_flag);
            tv_red_flag = itemView.findViewById(R.id.tv_red_flag);
            tv_red_number = itemView.findViewById(R.id.tv_red_number);
            tv_tool_title = itemView.findViewById(R.id.tv_tool_title);
        }

        ImageView iv_tool_icon;
        ImageView iv_pro_flag;
        TextView tv_red_flag;
        TextView tv_red_number;
        TextView tv_tool_title;
    }
}
