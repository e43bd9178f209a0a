/*
 * Shows a centred popup image for one marketing item. When shown through showSuspend it records a
 * view event, loads the image and reports the display to the server. Tapping the image records a
 * click, navigates by the item's route data and closes the dialog; the close icon only closes it.
 * The constructor inflates the layout before wiring clicks, and the image is loaded only when the
 * dialog is shown. Each call to showSuspend repeats the view event and the server report.
 */
package com.lantedor.littacoach.ui.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.common.business.dialog2.DialogSuspendListener;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.PopListResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 营销弹窗dialog
 */
public class MarketPopupDialog extends Dialog implements View.OnClickListener, DialogSuspendListener {

    private ImageView iv_market_pic;
    private final Activity mContext;
    /**
     * Set once in the constructor. It supplies the image URL, id, time, route type, jump target
     * and title used below.
     */
    private PopListResponse.PopItem mMarketPopupModel;   // 弹窗数据实体

    public MarketPopupDialog(Activity context, PopListResponse.PopItem model) {
        super(context, R.style.CustomDialog);
        mContext = context;
        mMarketPopupModel = model;

        initView();
        initListener();
    }


    /**
     * Glide loads the item's image URL and shows the default popup bitmap while loading and if
     * loading fails.
     */
    private void initData() {
        // set data
        Glide.with(mContext)
                .load(mMarketPopupModel.getImage())
                .error(R.mipmap.bg_default_popup)
                .placeholder(R.mipmap.bg_default_popup)
                .into(iv_market_pic);
    }

    /**
     * Must run after initView because it needs iv_market_pic. Both clicks are handled in onClick.
     */
    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        iv_market_pic.setOnClickListener(this);
    }


    private void initView() {
        setContentView(R.layout.dialog_market_popup);
        iv_market_pic = (ImageView) findViewById(R.id.iv_market_pic);
    }


    /**
     * 上报弹窗展示
     */
    private void requestReportPopup(PopListResponse.PopItem item) {
        // Sends the item's id and its getmTime value. The success callback is empty, so the
        // response is not used.
        HomeApi.reportMarketPopup(item.getId(), item.getmTime(), new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse data) {

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // The width is fixed at 295dp, converted to pixels for the current screen.
        wl.width = StringUtils.dp2px(mContext, 295);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_close) {
            dismiss();
        } else if (vid == R.id.iv_market_pic) {
            // The click event carries the popup name, the flag true and the cached coach nickname.
            LantedorSensorsDataApi.getInstance().trackPopupClick("首页营销弹窗", true, AppNavigator.getCacheCoachNickName());
            // Navigation uses the item's route type, jump target and title plus the cached coach
            // user id; the dialog closes afterwards.
            AppNavigator.promotionRouterJump(mContext, mMarketPopupModel.getRouteType(), mMarketPopupModel.getJumpTarget(), mMarketPopupModel.getTitle(), AppNavigator.getCacheCoachUserId());
            dismiss();
        }
        // Runs for every tap, including views that match neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showSuspend() {
        show();
        // The view event is recorded after show, so it follows the dialog becoming visible.
        LantedorSensorsDataApi.getInstance().trackPopupView("首页营销弹窗", AppNavigator.getCacheCoachNickName());
        // The image starts loading only once the dialog is on screen, not at construction.
        initData();
        requestReportPopup(mMarketPopupModel);
    }

    @Override
    public void dismissSuspend() {
        dismiss();
    }
}
