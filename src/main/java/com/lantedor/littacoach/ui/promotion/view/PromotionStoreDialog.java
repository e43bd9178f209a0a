/*
 * Bottom popup that introduces a store feature from a MogulTabModel: title, an optional pro badge,
 * a description, a square picture carousel and one button. The model's pro flag, together with the
 * coach's cached rights, decides both the button label and what a tap does. A pro feature for a
 * coach without rights shows the pro label and opens the order page. Otherwise the popup shows the
 * normal label and passes the model to the PromotionItemClickListener. initData stores the flag in
 * mIsPro for onClick to reuse.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.MogulPromotionRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.CirclePlayPicView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * describe: 门店介绍popup
 */
public class PromotionStoreDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private MogulPromotionRsp.MogulTabModel mConfig;

    private TextView tv_title;
    private ImageView iv_pro_tag;
    private TextView tv_desc;
    private CirclePlayPicView vp_pic;
    private Button btn_confirm;
    /**
     * Copied from the config in initData. It stays false when the config is null.
     */
    private boolean mIsPro;


    /**
     * When the feature is not pro, or the coach already has rights, setListener must be called
     * before the button is tapped, because onClick then calls mListener directly.
     */
    public PromotionStoreDialog(Activity context, MogulPromotionRsp.MogulTabModel config) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        this.mContext = context;
        this.mConfig = config;
        initView();
        initData();
        initListener();
    }


    private void initData() {
        if (mConfig != null) {
            mIsPro = mConfig.getIfPro();
            tv_title.setText(StringUtils.getStrWithOutNull(mConfig.getTitle()));
            iv_pro_tag.setVisibility(mIsPro ? View.VISIBLE : View.GONE);
            tv_desc.setText(StringUtils.getStrWithOutNull(mConfig.getDesc()));
            vp_pic.setData(mConfig.getPicUrls());

            // Example: a pro feature with no cached rights shows getProButton. A non-pro feature,
            // or a coach who has rights, shows getButton.
            if (mIsPro && !AppNavigator.getCacheCoachRights()) {
                btn_confirm.setText(StringUtils.getStrWithOutNull(mConfig.getProButton()));

            } else {
                btn_confirm.setText(StringUtils.getStrWithOutNull(mConfig.getButton()));
            }
        }


    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_promotion_store);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_pro_tag = (ImageView) findViewById(R.id.iv_pro_tag);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        vp_pic = (CirclePlayPicView) findViewById(R.id.vp_pic);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The carousel is made square, with each side equal to the screen width minus 30dp.
        // Example: on a 1080px-wide screen where dpToPx(30) returns 90, each side is 990px.
        int screenWidth = dm.widthPixels - AppNavigator.dpToPx(30);
        vp_pic.getLayoutParams().width = screenWidth;
        vp_pic.getLayoutParams().height = screenWidth;
        // Asks for a new layout so the changed width and height take effect.
        vp_pic.requestLayout();

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // The cached rights are read again at tap time, so the action follows the rights at
            // that moment, even though the label was chosen in initData.
            if (mIsPro && !AppNavigator.getCacheCoachRights()) {
                AppNavigator.toDMOrder(mContext);
            } else if (mConfig != null) {
                // With a null config, neither the order page nor the listener is called, but the
                // popup still closes.
                mListener.onClick(mConfig);
            }
            if (mConfig != null) {
                // The event records the label currently shown on the button, so it reflects which
                // of the two labels initData chose.
                LantedorSensorsDataApi.getInstance().trackClickIntroducePopup(AppNavigator.getCacheCoachPhone(), mConfig.getTitle(), btn_confirm.getText().toString());
            }
            // Every button tap closes the popup, whichever branch ran.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Receives the model when the normal button action is taken.
     */
    private PromotionItemClickListener mListener;

    public void setListener(PromotionItemClickListener mListener) {
        this.mListener = mListener;
    }

    public interface PromotionItemClickListener {
        void onClick(MogulPromotionRsp.MogulTabModel model);
    }


}
