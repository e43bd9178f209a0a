/*
 * Shows a list of promotion entries, each with an icon, a title and a pro badge, and reports both
 * taps and on-screen exposure to Sensors Data analytics. Taps are passed to an
 * OnPromotionItemClickListener along with the tapped model. Exposure is tracked, using the row's
 * title, each time a row's view is attached to the window.
 */
package com.lantedor.littacoach.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class PromotionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list that setList refills. It is never reassigned, so the null check in
     * getItemCount only matters for the size.
     */
    private List<MogulPromotionRsp.MogulTabModel> mList = new ArrayList<>();
    private final Activity mContext;
    private OnPromotionItemClickListener mListener;

    public PromotionListAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        if (StringUtils.isNullOrZeroSize(mList)) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initItemData((PromotionViewHolder) holder, position);
    }

    private void initItemData(PromotionViewHolder holder, int position) {
        MogulPromotionRsp.MogulTabModel item = mList.get(position);
        if (item != null) {
            // getStrWithOutNull turns null icon and title values into strings before they reach
            // Glide and the views.
            Glide.with(LantedorApplication.sAppContext).load(StringUtils.getStrWithOutNull(item.getIcon())).into(holder.iv_icon);

            holder.tv_title.setText(StringUtils.getStrWithOutNull(item.getTitle()));

            // The badge uses GONE, so the row's layout closes the gap when the entry is not pro.
            holder.iv_pro_tag.setVisibility(item.getIfPro() ? View.VISIBLE : View.GONE);

            // The title doubles as the accessibility description for the whole row.
            holder.itemView.setContentDescription(StringUtils.getStrWithOutNull(item.getTitle()));

            // Tracks the click first, then calls the listener, which setListener must have
            // supplied before any tap.
            holder.itemView.setOnClickListener(v -> {
                LantedorSensorsDataApi.getInstance().trackClickScenesPromotionBoxTask(StringUtils.getStrWithOutNull(item.getTitle()));
                mListener.onItemClick(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PromotionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_promotion_list, parent, false));
    }

    /**
     * Fires each time a row comes back into view, so one entry can report several exposures. The
     * layout position is checked against the list bounds because it can be -1 or out of range when
     * a row attaches during a data change.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        //上报埋点
        int position = holder.getLayoutPosition();
        if (StringUtils.isNotNullOrZeroSize(mList)) {
            if (position >= 0 && position < mList.size() && mList.get(position) != null) {
                LantedorSensorsDataApi.getInstance().trackShowScenesPromotionBoxTask(StringUtils.getStrWithOutNull(mList.get(position).getTitle()));
            }
        }
    }

    /**
     * Copies the entries; null or empty input leaves zero rows.
     */
    public void setList(List<MogulPromotionRsp.MogulTabModel> list) {
        mList.clear();
        if (StringUtils.isNotNullOrZeroSize(list)) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnPromotionItemClickListener promotionListener) {
        this.mListener = promotionListener;
    }

    static class PromotionViewHolder extends RecyclerView.ViewHolder {
        android.widget.ImageView iv_icon, iv_pro_tag;
        android.widget.TextView tv_title;

        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_pro_tag = itemView.findViewById(R.id.iv_pro_tag);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnPromotionItemClickListener {
        void onItemClick(MogulPromotionRsp.MogulTabModel item);
    }
}
