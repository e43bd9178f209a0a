/*
 * Bottom popup promoting membership benefits with a picture carousel and an action button. The
 * constructor sets up the views, fills them and then wires the clicks. The exposure event is
 * recorded from initView, so it is sent when the dialog is constructed, not when it is shown.
 * Tapping the button opens the order page and records a popup click event.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.FullCirclePlayPicView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * describe: 页面推广宣传popup
 */
public class PromotionProDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private ImageView iv_close;
    private FullCirclePlayPicView vp_pic;
    private TextView btn_confirm;
    /**
     * Carousel image sources. They are passed to the view only when the list is non-null and
     * non-empty.
     */
    private List<String> mPicList;
    /**
     * Button label. A null or empty value falls back to the built-in default text.
     */
    private String mButtonText;


    public PromotionProDialog(Activity context,List<String> picList, String buttonText) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mPicList = picList;
        this.mButtonText = buttonText;
        initView();
        initData();
        initListener();
    }


    private void initData() {
        // With no pictures, the carousel gets no data from this call.
        if (StringUtils.isNotNullOrZeroSize(mPicList)) {
            vp_pic.setData(mPicList);
        }

        btn_confirm.setText(TextUtils.isEmpty(mButtonText) ? "立即体验" : mButtonText);

    }

    private void initListener() {
        iv_close.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void initView() {
        // This exposure tracking runs during construction, before the dialog is shown.
        LantedorSensorsDataApi.getInstance().trackPopupView("会员权益曝光",AppNavigator.getCacheCoachNickName());
        setContentView(R.layout.dialog_promotion_pro);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        vp_pic = (FullCirclePlayPicView) findViewById(R.id.vp_pic);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // Close only dismisses and records no popup click event.
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // The confirm branch opens the order page without dismissing, so the popup is still
            // there when the user comes back.
            AppNavigator.toDMOrder(mContext);
            LantedorSensorsDataApi.getInstance().trackPopupClick("会员权益曝光",true,AppNavigator.getCacheCoachNickName());

        }

        // The generic view-click tracking runs for both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

}
