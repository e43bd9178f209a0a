/*
 * Shows shortcut rows, each a title and a button that opens a promotion route. setData stores a
 * goods status along with a copy of the routes. A button tap sends a tracking event with the
 * coach's cached nickname, that status and the button text, then asks AppNavigator to open the
 * route by its type and path. The status is shared by all rows and is read at tap time, so the
 * last setData call decides what every tap reports.
 */
package com.lantedor.littacoach.ui.promotion.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.MemberCenterResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class B2cRouterListAdapter extends RecyclerView.Adapter<B2cRouterListAdapter.B2cRouterViewHolder> {
    private Activity mContext;
    /**
     * Holds the status from the last setData call and is null before the first one.
     */
    private String mGoodsStatus;
    private List<MemberCenterResponse.RouteItem> mRouteList = new ArrayList<>();

    public B2cRouterListAdapter(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public int getItemCount() {
        return mRouteList.isEmpty() ? 0 : mRouteList.size();
    }

    /**
     * The status is stored before the list is rebuilt. A null or empty route list clears every
     * row, and the notify call runs in every case.
     */
    public void setData(List<MemberCenterResponse.RouteItem> routeList, String goodsStatus) {
        this.mGoodsStatus = goodsStatus;
        mRouteList.clear();
        if (StringUtils.isNotNullOrZeroSize(routeList)) {
            mRouteList.addAll(routeList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull B2cRouterViewHolder holder, int position) {
        final MemberCenterResponse.RouteItem routeItem = mRouteList.get(position);
        if (routeItem == null)
            return;
        holder.tv_router_title.setText(StringUtils.getStrWithOutNull(routeItem.getRouteName()));
        holder.tv_router_btn.setText(StringUtils.getStrWithOutNull(routeItem.getRouteButton()));
        // The listener is replaced on every bind and captures this row's item, so a recycled
        // button opens the route it now shows.
        holder.tv_router_btn.setOnClickListener((v) -> {
            //神策数据统计
            LantedorSensorsDataApi.getInstance().trackClickPromotionGuide(AppNavigator.getCacheCoachNickName(),
                    mGoodsStatus,
                    StringUtils.getStrWithOutNull(routeItem.getRouteButton()));

            // Navigation uses the activity from the constructor. It runs after the tracking event,
            // so the event is sent even if the jump leaves the screen.
            AppNavigator.promotionRouterJump(mContext, routeItem.getRouteType(), routeItem.getRoutePath());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public B2cRouterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with the parent's context.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_b2c_router_list, parent, false);
        return new B2cRouterViewHolder(view);
    }

    static class B2cRouterViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_router_title;
        private TextView tv_router_btn;

        public B2cRouterViewHolder(View itemView) {
            super(itemView);
            tv_router_title = itemView.findViewById(R.id.tv_router_title);
            tv_router_btn = itemView.findViewById(R.id.tv_router_btn);
        }
    }
}
