/*
 * Shows promotion tabs as rows with an icon, a title and an optional pro badge, and reports both
 * clicks and exposures to analytics. setList copies incoming items into the adapter's own list,
 * and binding reads from that list. Clicks go to the registered OnItemClickListener and then to
 * click tracking. Each time a row attaches to the window, an exposure event is sent. Tabs without
 * a title are still shown, but tapping them does not invoke the listener.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.MogulPromotionRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AllAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity mContext;
    private OnItemClickListener mListener;


    /**
     * Owned by the adapter and never replaced; setList refills it, so a caller's list can change
     * later without changing what is shown.
     */
    private List<MogulPromotionRsp.MogulTabModel> mList = new ArrayList<>();

    public AllAppListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return StringUtils.isNullOrZeroSize(mList) ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        initItemData((MenuViewHolder) holder, position);
    }

    /**
     * A null entry in the list skips all binding for that row.
     */
    private void initItemData(MenuViewHolder viewHolder, final int position) {
        final MogulPromotionRsp.MogulTabModel data = mList.get(position);
        if (data != null) {
            Glide.with(LantedorApplication.sAppContext).load(StringUtils.getStrWithOutNull(data.getIcon())).into(viewHolder.iv_menu_icon);
            viewHolder.tv_menu_title.setText(TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
            // INVISIBLE rather than GONE keeps the badge's space in the layout even when a tab is
            // not pro.
            viewHolder.iv_menu_pro.setVisibility(data.getIfPro() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.itemView.setContentDescription(StringUtils.getStrWithOutNull(data.getTitle()));
            viewHolder.itemView.setOnClickListener(v -> {
                // Only titled tabs reach the listener and click tracking, so setListener must have
                // been called before such a tab can be tapped; the view click itself is tracked
                // either way.
                if (!TextUtils.isEmpty(data.getTitle())) {
                    mListener.onItemClick(data);
                    trackTaskClick(data);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

    }

    /**
     * 任务点击埋点
     */
    private void trackTaskClick(MogulPromotionRsp.MogulTabModel data) {
        LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask(data.getTitle());
    }


    /**
     * 任务曝光埋点
     */
    private void trackTaskShow(MogulPromotionRsp.MogulTabModel data) {
        if (data != null) {
            LantedorSensorsDataApi.getInstance().trackShowScenesPromotionBoxTask(data.getTitle());
        }


    }


    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int adapterPosition = holder.getLayoutPosition();
        if (StringUtils.isNotNullOrZeroSize(mList) && adapterPosition >= 0 && adapterPosition < mList.size()) {
            trackTaskShow(mList.get(adapterPosition));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_menu_item, parent, false));
    }

    /**
     * Clears first, so a null or empty argument leaves no items. No notify is sent, so the caller
     * must refresh the adapter.
     */
    public void setList(List<MogulPromotionRsp.MogulTabModel> mList) {
        this.mList.clear();
        if (StringUtils.isNotNullOrZeroSize(mList)) {
            this.mList.addAll(mList);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(MogulPromotionRsp.MogulTabModel data);
    }


    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_menu_icon, iv_menu_pro;
        TextView tv_menu_title;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_menu_icon = itemView.findViewById(R.id.iv_menu_icon);
            iv_menu_pro = itemView.findViewById(R.id.iv_menu_pro);
            tv_menu_title = itemView.findViewById(R.id.tv_menu_title);
        }
    }

}
