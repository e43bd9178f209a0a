/*
 * Shows the result of a payment. The branch comes from the launching intent's jumpType, ruleId and
 * orderNo extras. When jumpType is "1", the screen shows a button that opens a mini-program page
 * plus a QR code and optional tip image fetched from MineApi. Any other jumpType shows only a
 * back-home button, which closes the screen. onCreate runs initView before initData, because
 * initData changes the visibility of views that initView looks up.
 */
package com.lantedor.littacoach.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renmera.net.ApiCallback;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.mine.bean.SalesmanInfoRsp;
import com.lantedor.littacoach.utils.AppNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BuyDmResultActivity extends LantedorBaseActivity {

    TextView tv_goto_mini_program, tv_back_home;
    ImageView img_qr_code, img_tips;
    /**
     * These empty defaults are overwritten in initData with getStringExtra, which returns null for
     * any extra the intent lacks.
     */
    String jumpType = "", ruleId = "", orderNo = "";

    private void initData() {
        jumpType = getIntent().getStringExtra("jumpType");
        ruleId = getIntent().getStringExtra("ruleId");
        orderNo = getIntent().getStringExtra("orderNo");
        // The literal is placed first so that a null jumpType simply goes to the else branch. Only
        // the exact string "1" shows the QR code.
        if ("1".equals(jumpType)) {
            tv_goto_mini_program.setVisibility(View.VISIBLE);
            img_qr_code.setVisibility(View.VISIBLE);
            loadQrCode(ruleId, orderNo);
        } else {
            tv_back_home.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        setTitleWithStatusBar("支付结果", false);
        tv_goto_mini_program = findViewById(R.id.tv_goto_mini_program);
        tv_back_home = findViewById(R.id.tv_back_home);
        img_qr_code = findViewById(R.id.img_qr_code);
        img_tips = findViewById(R.id.img_tips);
        tv_goto_mini_program.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The cached userId goes both into the page path's query string and into the final
                // argument. ruleId comes from the intent extra read in initData.
                String userId = AppNavigator.getCacheCoachUserId();
                AppNavigator.promotionRouterJump(BuyDmResultActivity.this,
                        String.valueOf(4),
                        "/packageG/pages/questionnaire/qrcodePage?ruleId=" + ruleId +
                                "&userId=" + userId + "&from=cluesOrder", "",
                        userId);
                // The click is reported to Sensors Data only after the jump call returns.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * The caller passes orderNo as instanceId, so the salesman code is looked up per rule and
     * order.
     */
    private void loadQrCode(String ruleId, String instanceId) {
        pend(MineApi.getSalesmanCode(ruleId, instanceId,
                new ApiCallback<SalesmanInfoRsp>() {

                    @Override
                    public void onSuccess(SalesmanInfoRsp response) {
                        // Nothing is loaded unless isSuccess is true. The QR image shows its
                        // placeholder until Glide finishes loading, and Glide uses the application
                        // context.
                        if (response != null && response.isSuccess()) {
                            Glide.with(LantedorApplication.sAppContext)
                                    .load(response.getData().getSalesmanCode())
                                    .placeholder(R.mipmap.icon_class_comment_pic)
                                    .into(img_qr_code);
                            // img_tips becomes visible only when a bottom image URL is present.
                            // With a null or empty URL it keeps its layout visibility.
                            if (!TextUtils.isEmpty(response.getData().getBottomImage())) {
                                img_tips.setVisibility(View.VISIBLE);
                                Glide.with(LantedorApplication.sAppContext)
                                        .load(response.getData().getBottomImage())
                                        .placeholder(R.mipmap.icon_class_comment_pic)
                                        .into(img_tips);
                            }
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_dm_result);
        initView();
        initData();
    }
}
