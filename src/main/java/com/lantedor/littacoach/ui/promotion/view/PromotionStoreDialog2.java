/*
 * Shows a bottom-anchored dialog for one store: its name, a pro badge, a description and a square
 * picture carousel sized from the screen width. The constructor builds the views, fills them from
 * the StoreInfo and wires the button, in that order, because initData writes to views that
 * initView looks up. The button's label decides what a tap does. The label "打开店铺" hands the
 * dialog's type to the OnStoreClickListener, and any other label opens the membership order
 * screen. Each tap is then reported to analytics before the dialog closes.
 */
package com.lantedor.littacoach.ui.promotion.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.promotion.bean.StoreListResponse;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.view.CirclePlayPicView;
import com.lantedor.sensordata.LantedorSensorsDataApi;

/**
 * 店铺推广详情弹框
 */
public class PromotionStoreDialog2 extends Dialog implements View.OnClickListener {

    /**
     * Type values come from the caller and go back unchanged through OnStoreClickListener.onClick;
     * this class never branches on them.
     */
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_DOUYIN = 2;
    public static final int TYPE_ALIPAY = 3;

    private TextView tv_title;
    private ImageView iv_pro_tag;
    private TextView tv_desc;

    // 配图轮播图
    private CirclePlayPicView vp_pic;
    private Button btn_confirm;

    private OnStoreClickListener mListener;

    private Activity mContext;
    /**
     * Copied from the config in initData; it stays false when the config is null.
     */
    private boolean mIsPro;
    private boolean mIsHaveVip;
    private StoreListResponse.StoreInfo mConfig;
    private int mType;

    /**
     * type is stored only to be returned to the listener, and isHaveVip only matters for pro
     * stores. With a null config, the texts, pictures and button label are left as the layout
     * defines them.
     */
    public PromotionStoreDialog2(Activity context, int type, boolean isHaveVip, StoreListResponse.StoreInfo config) {
        super(context, R.style.LantedorWheelviewCommonSelectDialog);
        mContext = context;
        mType = type;
        mIsHaveVip = isHaveVip;
        mConfig = config;

        initView();
        initData();
        initListener();
    }

    private void initData() {
        if (mConfig != null) {
            mIsPro = mConfig.getIfPro();
            tv_title.setText(StringUtils.getStrWithOutNull(mConfig.getStoreName()));
            //非pro, 不显示pro标签
            iv_pro_tag.setVisibility(mIsPro ? View.VISIBLE : View.GONE);
            tv_desc.setText(StringUtils.getStrWithOutNull(mConfig.getStoreDesc()));
            vp_pic.setData(mConfig.getPicUrls());
            //pro版本
            if (mIsPro) {
                // A pro store requires membership: without it the label changes, and onClick then
                // opens the order screen instead of the store.
                btn_confirm.setText(mIsHaveVip ? "打开店铺" : "开通会员后使用");
            } else {
                btn_confirm.setText("打开店铺");
            }

        }
    }

    private void initListener() {
        btn_confirm.setOnClickListener(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_promotion_store);
        tv_title = findViewById(com.renmera.log.R.id.tv_title);
        iv_pro_tag = findViewById(R.id.iv_pro_tag);
        tv_desc = findViewById(R.id.tv_desc);
        vp_pic = findViewById(R.id.vp_pic);

        DisplayMetrics display = new DisplayMetrics();
        Display disp = mContext.getWindowManager().getDefaultDisplay();
        disp.getMetrics(display);

        // The carousel is made square, the screen width minus 30dp on each side. For example, if
        // dpToPx(30) returns 90, a 1080px-wide screen gives 990px for both width and height.
        int imgLength = display.widthPixels - AppNavigator.dpToPx(30);

        vp_pic.getLayoutParams().width = imgLength;
        vp_pic.getLayoutParams().height = imgLength;
        vp_pic.requestLayout();

        // Looked up here so that it exists before initData sets its label and initListener
        // attaches the click handler.
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // The action is chosen by comparing the visible label, so the strings set in initData
            // and the one checked here must stay identical.
            if ("打开店铺".equals(btn_confirm.getText().toString())) {
                mListener.onClick(mType);
            } else {
                AppNavigator.toDMOrder(mContext);
            }
            //神策 弹窗点击
            LantedorSensorsDataApi.getInstance().trackClickIntroducePopup(AppNavigator.getCacheCoachPhone(),
                    mConfig == null ? null : mConfig.getStoreName(),
                    btn_confirm.getText().toString());
            // The analytics event above records the label as it was at tap time; the dialog closes
            // after the action and the tracking call.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Changes the window's attribute object in place so the dialog sits at the bottom edge and
        // spans the full width.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
    }

    public void setListener(OnStoreClickListener listener) {
        mListener = listener;
    }

    public interface OnStoreClickListener {
        void onClick(int type);
    }
}
