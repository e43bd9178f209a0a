/*
 * Shows a purchase page for promotion goods and runs the whole buy flow through the Alipay SDK.
 * Each onResume fetches the promotion info, and showData builds one row per goods item, picks the
 * default selection, switches between the single and two-button bottom bars, and starts the
 * floating intro video. Selecting a row through doSelect refreshes the detail images and the
 * bottom bar, whose click goes onBuyClick, then the agreement check, gotoPay and
 * createRenewOrderForCoach. The server's action code then opens an Alipay deduct authorization,
 * fetches and launches an Alipay payment, or only polls; startQuery shows a waiting dialog and
 * singleQuery polls the order once a second until it is paid, then opens BuyDmResultActivity. The
 * poll handler, paying dialog and both players are shared state that onPause and onDestroy
 * release.
 */
package com.lantedor.littacoach.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.router.UrlRouter;
import com.common.business.ui.SpUtils;
import com.renmera.coachsdk.bean.OrderStatusResponse;
import com.renmera.coachsdk.bean.PayOrderResponse;
import com.renmera.net.ApiCallback;
import com.renmera.screenadaptation.compat.ImmersiveWindowHelper;
import com.renmera.sdk.common.utils.DisplayUtil;
import com.renmera.sdk.common.utils.UrlUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.ui.course.view.AgreementDialog;
import com.lantedor.littacoach.ui.course.view.PayingDialog;
import com.lantedor.littacoach.ui.mine.bean.OrderInfoRsp;
import com.lantedor.littacoach.ui.mine.bean.PromotionInfoRsp;
import com.lantedor.littacoach.ui.mine.view.RetentionDialog;
import com.lantedor.littacoach.ui.promotion.util.CoachRightsPoller;
import com.lantedor.littacoach.utils.AuthResult;
import com.lantedor.littacoach.utils.PayResult;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.login.utils.LantedorUrlConfig;
import com.lantedor.player.EasyPlayerView;
import com.lantedor.player.SuperPlayerDef;
import com.lantedor.player.SuperPlayerView;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买dm的页面
 */
@Route(path = "/mine/dmOrder")
public class BuyDmActivity extends LantedorBaseActivity implements SuperPlayerView.PlayModeCallback {

    /**
     * Views of the two-sku bottom bar, shown only when the list holds exactly two goods;
     * dealTwoGoodsData fills their prices and units and puts the buy listener on the two
     * background views.
     */
    private View cl_two_dm_button_container;
    private View ll_one_dm_button_container;
    private TextView tv_two_dm_normal_price;
    private TextView tv_two_dm_normal_unit;
    private TextView tv_two_dm_recommend_price;
    private TextView tv_two_dm_recommend_unit;
    private TextView tv_two_dm_recommend_renew;
    private TextView tv_two_dm_pop;
    private View v_two_dm_normal_bg;
    private View v_two_dm_recommend_bg;
    /**
     * Floating video card holding the small player pv_introduce; clicking it switches to the full
     * player pv_introduce_full, while iv_close_video only hides the card.
     */
    private CardView cv_video;
    private ImageView iv_close_video;
    ScrollView sv_container;
    /**
     * Set only when the response carries a non-empty remoteVideoUrl; showFloadPlay and
     * showFullPlay both play this same address.
     */
    private String mVideoUrl = "";//视频地址
    TextView tv_select_label;
    HorizontalScrollView hScrollView;
    View space_multi_goods_detail;
    /**
     * llayout_dm_list holds one inflated item_buy_dm row per goods, in list order;
     * llayout_dm_imges holds the detail images of the goods currently selected.
     */
    LinearLayout llayout_dm_list;
    LinearLayout llayout_dm_imges;
    TextView tv_half_year_renew;
    RelativeLayout clyout_goto_pay;
    LinearLayout llayout_btn_buy;
    TextView tv_btn_buy_price;
    TextView tv_btn_buy_priceinfo;
    TextView tv_btn_buy_unit;
    TextView tv_btn_try;
    TextView tv_agreement_customer;
    TextView tv_agreement_pay;
    CheckBox cb_agreement;
    private RelativeLayout bottom;
    TextView tv_bottom_pop;
    private LinearLayout ll_tag;
    private TextView tv_recommend_tag;
    /**
     * Retention config from the response; when non-null, the first back press shows
     * RetentionDialog instead of leaving the page.
     */
    private PromotionInfoRsp.RetainTimeInfo mRetentionDmDialogModel;
    private RetentionDialog mDmDialog;
    /**
     * Cleared when the retention dialog is shown, so the dialog appears at most once per activity
     * instance; reloads in onResume do not set it back.
     */
    private boolean isShowDialog = true;
    private EasyPlayerView pv_introduce;
    private SuperPlayerView pv_introduce_full;
    private String mTitleName;
    /**
     * Both flags keep what dealTwoGoodsData decided, so onStopFullScreenPlay can restore ll_tag
     * and tv_two_dm_pop after fullscreen hid them.
     */
    private boolean mIsShowRecommendTag = false;
    private boolean mIsShowTwoRemindTag = false;
    /**
     * When true, the bottom bar, the horizontal goods strip and both two-sku tags stay hidden.
     */
    private boolean mIsVersion;
    /**
     * Promotion id passed to tracking and to order creation; purchases from the retention dialog
     * use retainDmId instead.
     */
    private String mPromotionId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_dm);
        // initView must run before bindEvent, because bindEvent sets listeners on the views that
        // initView looks up.
        initView();
        bindEvent();
    }

    private void bindEvent() {
        // These clicks are handled by this activity's onClick override further down.
        findViewById(R.id.iv_title_back_back).setOnClickListener(this);
        tv_agreement_customer.setOnClickListener(this);
        tv_agreement_pay.setOnClickListener(this);
        iv_close_video.setOnClickListener(this);
        cv_video.setOnClickListener(this);
        // The full player gets two callbacks: this activity for fullscreen and float mode changes,
        // and the anonymous state callback below, where only onPlayerStart does anything.
        pv_introduce_full.setPlayerViewCallback(this);
        pv_introduce_full.setPlayerViewCallback(new SuperPlayerView.PlayerStateCallback() {
            @Override
            public void onPlayerFirstInflate() {
            }

            @Override
            public void onPlayerStart() {
                // Applied on every start, so the render mode holds after each play call from
                // showFullPlay.
                pv_introduce_full.setRenderMode(0);
            }

            @Override
            public void onPlayerStop(boolean isPlayCompleted) {
            }

            @Override
            public void onPlayerPause() {
            }

            @Override
            public void onPlayerResume() {
            }

            @Override
            public void onPlayProgress(long current, long duration) {
            }
        });
    }

    private void initView() {
        // Starts with an empty title; showData sets the page name once the response arrives.
        setTitleWithStatusBar("", false);
        sv_container = findViewById(R.id.sv_container);
        tv_select_label = findViewById(R.id.tv_select_label);
        hScrollView = findViewById(R.id.hScrollView);
        space_multi_goods_detail = findViewById(R.id.space_multi_goods_detail);
        llayout_dm_list = findViewById(R.id.llayout_dm_list);
        llayout_dm_imges = findViewById(R.id.llayout_dm_imges);
        tv_half_year_renew = findViewById(R.id.tv_half_year_renew);
        clyout_goto_pay = findViewById(R.id.clyout_goto_pay);
        llayout_btn_buy = findViewById(R.id.llayout_btn_buy);
        tv_btn_buy_priceinfo = findViewById(R.id.tv_btn_buy_priceinfo);
        tv_btn_buy_unit = findViewById(R.id.tv_btn_buy_unit);
        tv_btn_buy_price = findViewById(R.id.tv_btn_buy_price);
        tv_btn_try = findViewById(R.id.tv_btn_try);
        tv_agreement_customer = findViewById(R.id.tv_agreement_customer);
        tv_agreement_pay = findViewById(R.id.tv_agreement_pay);
        cb_agreement = findViewById(R.id.cb_agreement);
        tv_bottom_pop = findViewById(R.id.tv_bottom_pop);
        bottom = findViewById(R.id.bottom);
        ll_tag = findViewById(R.id.ll_tag);
        tv_recommend_tag = findViewById(R.id.tv_recommend_tag);
        ll_one_dm_button_container = findViewById(R.id.ll_one_dm_button_container);
        cl_two_dm_button_container = findViewById(R.id.cl_two_dm_button_container);
        tv_two_dm_normal_price = findViewById(R.id.tv_two_dm_normal_price);
        tv_two_dm_normal_unit = findViewById(R.id.tv_two_dm_normal_unit);
        tv_two_dm_recommend_price = findViewById(R.id.tv_two_dm_recommend_price);
        tv_two_dm_recommend_unit = findViewById(R.id.tv_two_dm_recommend_unit);
        tv_two_dm_recommend_renew = findViewById(R.id.tv_two_dm_recommend_renew);
        tv_two_dm_pop = findViewById(R.id.tv_two_dm_pop);
        v_two_dm_normal_bg = findViewById(R.id.v_two_dm_normal_bg);
        v_two_dm_recommend_bg = findViewById(R.id.v_two_dm_recommend_bg);
        cv_video = findViewById(R.id.cv_video);
        iv_close_video = findViewById(R.id.iv_close_video);
        pv_introduce = findViewById(R.id.pv_introduce);
        pv_introduce.setSoundVisible(false);
        pv_introduce_full = findViewById(R.id.pv_introduce_full);
        // Fullscreen playback of the full player stays in portrait orientation.
        pv_introduce_full.setFullPlayRotation(SuperPlayerDef.Orientation.PORTRAIT);

    }

    /**
     * payingDialog is the waiting dialog of the current order poll; buyDmResponse is the last
     * successful response, read by singleQuery for the result page extras.
     */
    PayingDialog payingDialog;
    PromotionInfoRsp buyDmResponse;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the Alipay app or the result page rebuilds
        // the whole page from fresh data.
        loadData();
    }

    private void loadData() {
        pend(MineApi.queryDmInfoForPromotionScene(
                new ApiCallback<PromotionInfoRsp>() {
                    @Override
                    public void onSuccess(PromotionInfoRsp promotionInfoRsp) {
                        // A null or unsuccessful response leaves the page exactly as it was.
                        if (promotionInfoRsp != null && promotionInfoRsp.isSuccess()) {
                            // Selection state is reset here because the loop in showData only ever
                            // sets these values and never clears them.
                            selectedPosition = 0;
                            recommendPosition = -1;
                            isShowRecommend = false;
                            buyDmResponse = promotionInfoRsp;
                            showData(promotionInfoRsp);
                        }
                    }
                }
        ));
    }


    List<GoodsViewHolder> viewHolders = new ArrayList<>();
    /**
     * Index into the goods list; showData moves it to the last goods whose defaultSku is 1.
     */
    int selectedPosition = 0;//默认选中index为0的，如果有默认的，则选中默认的
    /**
     * Last index whose proposalSku is 1, or -1 when no goods is flagged.
     */
    int recommendPosition = -1;//推荐的位置
    /**
     * Flipped once per flagged goods, so it ends true only for an odd count: one flag gives true,
     * two give false, three give true again.
     */
    boolean isShowRecommend = false;//是否展示推荐的type，如果只有一个实际是不展示的

    /**
     * Expects data.lantedorGoodsInfoList to be non-null and non-empty. When no sku is flagged
     * default, the default selection below reads index 0.
     */
    private void showData(PromotionInfoRsp promotionInfoRsp) {
        PromotionInfoRsp.PromotionData data = promotionInfoRsp.data;
        if (data == null) {
            return;
        }
        mIsVersion = data.isVersion;
        // The bottom bar is hidden whenever isVersion is set.
        bottom.setVisibility(mIsVersion ? View.GONE : View.VISIBLE);
        List<PromotionInfoRsp.PromotionData.PromotionGoods> lantedorGoodsInfoList = data.lantedorGoodsInfoList;//dm商品信息列表
        mRetentionDmDialogModel = data.remainTime; //挽留dialog
        mTitleName = data.pageName; //标题
        setTitle(mTitleName);
        mPromotionId = data.id;//营销id
        // Three or more goods outside isVersion show the horizontal strip and pad the images 10dp
        // on top and both sides; otherwise the strip is hidden and the images run edge to edge.
        if (lantedorGoodsInfoList.size() > 2 && !mIsVersion) {//大于两个要走横滑
            tv_select_label.setVisibility(View.VISIBLE);
            hScrollView.setVisibility(View.VISIBLE);
            space_multi_goods_detail.setVisibility(View.VISIBLE);
            llayout_dm_imges.setPadding(StringUtils.dp2px(this, 10), StringUtils.dp2px(this, 10),
                    StringUtils.dp2px(this, 10), 0);
        } else {//否则不展示横滑
            tv_select_label.setVisibility(View.GONE);
            hScrollView.setVisibility(View.GONE);
            space_multi_goods_detail.setVisibility(View.GONE);
            llayout_dm_imges.setPadding(0, 0, 0, 0);
        }
        // Views and holders are cleared together so each index in viewHolders stays equal to its
        // list index across reloads.
        llayout_dm_list.removeAllViews();
        viewHolders.clear();
        for (int i = 0; i < lantedorGoodsInfoList.size(); i++) {//动态添加商品
            PromotionInfoRsp.PromotionData.PromotionGoods good = lantedorGoodsInfoList.get(i);
            View item_dm = View.inflate(this, R.layout.item_buy_dm, null);
            GoodsViewHolder holder = new GoodsViewHolder(item_dm);
            if (good.defaultSku == 1) {//默认选中的sku
                selectedPosition = i;
            }
            holder.tv_name.setText(good.goodsName);//名称
            // Market price gets a ¥ prefix and a strikethrough over its full length; an empty
            // value leaves the text blank.
            if (!TextUtils.isEmpty(good.marketPriceInfo)) {//展示市场价
                String marketPriceInfo = "¥" + good.marketPriceInfo;
                SpannableString spannableString = new SpannableString(marketPriceInfo);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, marketPriceInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_price.setText(spannableString);
            } else {
                holder.tv_price.setText("");
            }
            holder.tv_priceinfo.setText(good.salePriceInfo);//现在的售价
            holder.tv_recommend.setVisibility(good.proposalSku == 1 ? View.VISIBLE : View.GONE);//是否推荐的
            // Copy of i for the listener; each row click reselects that goods with its own image
            // list.
            int finalI = i;
            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doSelect(finalI, good, good.dmImageList, mPromotionId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            llayout_dm_list.addView(item_dm);
            viewHolders.add(holder);
            // Example: goods at 0 and 2 both flagged leave recommendPosition at 2 and
            // isShowRecommend false, so the recommend tag is not used.
            if (good.proposalSku == 1) {
                recommendPosition = i;
                isShowRecommend = !isShowRecommend;//如果同时有两个位置推荐就没有用推荐
            }

        }

        // Exactly two goods use the side-by-side two-button bar; any other count uses the single
        // buy bar that showGoodsInfo fills.
        if (lantedorGoodsInfoList.size() == 2) {//动态更改展示UI
            ll_one_dm_button_container.setVisibility(View.GONE);
            cl_two_dm_button_container.setVisibility(View.VISIBLE);
            dealTwoGoodsData(lantedorGoodsInfoList, mPromotionId);
        } else {
            ll_one_dm_button_container.setVisibility(View.VISIBLE);
            cl_two_dm_button_container.setVisibility(View.GONE);
        }
        // Page exposure is tracked on every successful load, which includes each resume.
        LantedorSensorsDataApi.getInstance().trackShowDmBuy(mPromotionId);
        // Marks the default row and fills the images and bottom bar for it, using the
        // selectedPosition found in the loop above.
        doSelect(selectedPosition, lantedorGoodsInfoList.get(selectedPosition), lantedorGoodsInfoList.get(selectedPosition).dmImageList, mPromotionId);//默认选中
        // 171dp in pixels is the row width used to compute the scroll offset for the default row.
        scrollToSelected(selectedPosition, viewHolders.size(), DisplayUtil.dip2px(171), hScrollView.getWidth());

        PromotionInfoRsp.PromotionVideo promotionVideo = promotionInfoRsp.data.promotionVideo;
        if (promotionVideo != null && !TextUtils.isEmpty(promotionVideo.remoteVideoUrl)) {
            mVideoUrl = promotionVideo.remoteVideoUrl;
            // A reload while the full player is fullscreen first drops it back to window mode;
            // showFloadPlay then hides it and plays in the floating card.
            if (pv_introduce_full != null && pv_introduce_full.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                pv_introduce_full.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
            showFloadPlay();
        }
    }


    /**
     * 选中item之后，定义了界面的展示问题；
     *
     * @param position      点击的位置
     * @param promotionData 商品信息
     * @param imageStrings  图片列表
     */
    private void doSelect(int position, PromotionInfoRsp.PromotionData.PromotionGoods promotionData, List<String> imageStrings, String promotionId) {
        // Only the row at position gets the selected state on its container and all four texts;
        // every other row is cleared, so selection is exclusive.
        for (int i = 0; i < viewHolders.size(); i++) {//改变点击界面
            GoodsViewHolder holder = viewHolders.get(i);
            if (i == position) {
                holder.layout_content.setSelected(true);
                holder.tv_price.setSelected(true);
                holder.tv_priceinfo.setSelected(true);
                holder.tv_unit.setSelected(true);
                holder.tv_name.setSelected(true);
            } else {
                holder.layout_content.setSelected(false);
                holder.tv_price.setSelected(false);
                holder.tv_priceinfo.setSelected(false);
                holder.tv_unit.setSelected(false);
                holder.tv_name.setSelected(false);
            }
        }
        showGoodsInfo(position, promotionData, imageStrings, promotionId);
    }

    /**
     * 更改图片相信信息及底部购买等显示模式
     */
    private void showGoodsInfo(int position, PromotionInfoRsp.PromotionData.PromotionGoods promotionData, List<String> imageStrings, String promotionId) {
        // Old images are removed first; each new ImageView is added at once and resized when its
        // bitmap arrives, so images keep list order even if they finish loading out of order.
        llayout_dm_imges.removeAllViews();
        for (int i = 0; i < imageStrings.size(); i++) {
            String s = imageStrings.get(i);
            ImageView imageView = (ImageView) View.inflate(this, R.layout.item_dm_image, null);
            llayout_dm_imges.addView(imageView);
            // Loaded with the application context, so the request is not tied to this activity's
            // lifecycle.
            Glide.with(LantedorApplication.sAppContext)
                    .asBitmap()
                    .load(s)
                    .placeholder(R.mipmap.icon_class_comment_pic)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            // Scales to the container's inner width keeping the aspect ratio; e.g.
                            // inner width 1000 and a 750×1500 bitmap give height 1500*1000/750 =
                            // 2000. Multiplying before dividing keeps integer precision.
                            int layoutWidth = llayout_dm_imges.getWidth() - llayout_dm_imges.getPaddingLeft() - llayout_dm_imges.getPaddingRight();//llayout_dm_imges实际能放置图片的宽度
                            int resourceWidth = resource.getWidth();
                            int resourceHeight = resource.getHeight();
                            int imgMeasuredHeight = resourceHeight * layoutWidth / resourceWidth;//按宽度等比缩放后的高度
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = layoutWidth;
                            layoutParams.height = imgMeasuredHeight;
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        // trialFirst 1 swaps the price block for the trial button and shows trialHintMsg above it
        // when present; any other value shows the struck market price, sale price and unit.
        if (promotionData.trialFirst == 1) {
            //显示底部免费试课的
            llayout_btn_buy.setVisibility(View.GONE);
            tv_btn_try.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(promotionData.trialHintMsg)) {
                tv_bottom_pop.setVisibility(View.VISIBLE);
                tv_bottom_pop.setText(promotionData.trialHintMsg);
            } else {
                tv_bottom_pop.setVisibility(View.GONE);
                tv_bottom_pop.setText("");
            }
            tv_btn_try.setText("0 元先用");
        } else {
            // 显示购买的item
            llayout_btn_buy.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(promotionData.marketPriceInfo)) {
                String marketPriceInfo = "¥" + promotionData.marketPriceInfo;
                SpannableString spannableString = new SpannableString(marketPriceInfo);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, marketPriceInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_btn_buy_price.setText(spannableString);
            } else {
                tv_btn_buy_price.setText("");
            }
            tv_btn_buy_priceinfo.setText(promotionData.salePriceInfo);
            tv_btn_buy_unit.setText(promotionData.salesUnit);
            tv_btn_try.setVisibility(View.GONE);
            tv_bottom_pop.setVisibility(View.GONE);
        }
        //半年划折扣信息
        if (!StringUtils.isNullOrZeroLenght(promotionData.aliPayHalfYearText)) {
            tv_half_year_renew.setVisibility(View.VISIBLE);
            tv_half_year_renew.setText(promotionData.aliPayHalfYearText);
        } else {
            tv_half_year_renew.setVisibility(View.GONE);
            tv_half_year_renew.setText("");
        }

        // The listener is replaced on every selection, so the pay container always buys the goods
        // selected last.
        clyout_goto_pay.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onBuyClick(promotionData, promotionId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 当有两个sku的时候处理两个sku的类型逻辑
     *
     * @param datas
     */
    private void dealTwoGoodsData(List<PromotionInfoRsp.PromotionData.PromotionGoods> datas, String promotionId) {
        PromotionInfoRsp.PromotionData.PromotionGoods normalData;
        PromotionInfoRsp.PromotionData.PromotionGoods recommendData;
        // Example: only index 0 flagged gives recommendPosition 0 and isShowRecommend true, so
        // index 0 fills the recommend slot; every other case puts index 1 there, even when neither
        // is flagged.
        if (recommendPosition == 0 && isShowRecommend) {//如果推荐在前的时候特殊处理，避免推荐的放后边
            recommendData = datas.get(0);
            normalData = datas.get(1);
        } else {
            recommendData = datas.get(1);
            normalData = datas.get(0);
        }
        if (!TextUtils.isEmpty(recommendData.aliPayHalfYearText)) {
            tv_two_dm_recommend_renew.setVisibility(View.VISIBLE);
            tv_two_dm_recommend_renew.setText(recommendData.aliPayHalfYearText);
        } else {
            tv_two_dm_recommend_renew.setVisibility(View.GONE);
            tv_two_dm_recommend_renew.setText("");
        }
        mIsShowTwoRemindTag = recommendData.trialFirst == 1 && !TextUtils.isEmpty(recommendData.trialHintMsg) && !mIsVersion;//如果有试用优先的则按照优惠显示
        if (mIsShowTwoRemindTag) {//推荐的sku有试用提示时，显示优惠标签
            mIsShowRecommendTag = false;
            ll_tag.setVisibility(View.GONE);
            tv_two_dm_pop.setVisibility(View.VISIBLE);
            tv_two_dm_pop.setText(recommendData.trialHintMsg);
        } else {
            tv_two_dm_pop.setVisibility(View.GONE);
            tv_two_dm_pop.setText("");
            // The recommend tag needs an odd flag count, a non-empty proposalSkuText and isVersion
            // off; the text is set even while the tag stays hidden.
            mIsShowRecommendTag = isShowRecommend && !TextUtils.isEmpty(recommendData.proposalSkuText) && !mIsVersion;
            ll_tag.setVisibility(mIsShowRecommendTag ? View.VISIBLE : View.GONE);
            tv_recommend_tag.setText(StringUtils.getStrWithOutNull(recommendData.proposalSkuText));
        }
        //sku信息配置
        setGoodsData(normalData, tv_two_dm_normal_price, tv_two_dm_normal_unit, v_two_dm_normal_bg, promotionId);//普通的
        setGoodsData(recommendData, tv_two_dm_recommend_price, tv_two_dm_recommend_unit, v_two_dm_recommend_bg, promotionId);//推荐的
    }

    /**
     * Trial goods show price "0" with unit "元先用", others show sale price and unit; the background
     * view becomes the buy button for that goods.
     */
    private void setGoodsData(PromotionInfoRsp.PromotionData.PromotionGoods promotionData, TextView priceTV, TextView unitTV, View bgView, String promotionId) {
        if (promotionData.trialFirst == 1) {
            priceTV.setText("0");
            unitTV.setText("元先用");//！！！参考布局文件
        } else {
            priceTV.setText(promotionData.salePriceInfo);
            unitTV.setText(promotionData.salesUnit);//！！！参考布局文件
        }

        bgView.setOnClickListener(view -> {
            onBuyClick(promotionData, promotionId);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }


    /**
     * 点击购买
     */

    private void onBuyClick(PromotionInfoRsp.PromotionData.PromotionGoods promotionData, String promotionId) {
        if (!cb_agreement.isChecked()) {//必须勾选自动续费同意
            // Only the confirm callback continues to gotoPay, after ticking the checkbox for the
            // user.
            AgreementDialog alertPopup = new AgreementDialog(this);
            alertPopup.setOnDialogClickListener(new AgreementDialog.AgreementConfirmListener() {
                @Override
                public void onConfirmListener() {
                    cb_agreement.setChecked(true);
                    gotoPay(promotionData, promotionId);
                }
            });
            alertPopup.show();
        } else {
            gotoPay(promotionData, promotionId);
        }
    }


    private void gotoPay(PromotionInfoRsp.PromotionData.PromotionGoods promotionData, String promotionId) {
        // Click tracking is recorded before the order request, so it counts purchase attempts
        // rather than completed orders.
        LantedorSensorsDataApi.getInstance().trackClickDmBuy(promotionId);
        createRenewOrderForCoach(promotionData, promotionId);
    }

    private void createRenewOrderForCoach(PromotionInfoRsp.PromotionData.PromotionGoods promotionData, String promotionId) {
        // Stops any poll still running for an earlier order before a new order is created.
        handler.removeCallbacksAndMessages(null);
        String[] skuIds = new String[]{promotionData.skuId};
        pend(MineApi.createRenewOrderForCoach(promotionData.renewAgreementTemplateId, skuIds, promotionId,
                new ApiCallback<OrderStatusResponse>() {
                    @Override
                    public void onSuccess(OrderStatusResponse orderStatusResponse) {
                        OrderStatusResponse.OrderStatus orderStatus = orderStatusResponse.getData();
                        // Action 3 opens the deduct authorization and polls with the contract
                        // code; 2 asks for payment parameters, then pays and polls with an empty
                        // contract code; 0 only polls; other values do nothing.
                        int action = orderStatus.getAction();
                        if (action == 3) {//拉起自动续费
                            openAuthScheme(orderStatus.getExtraData().getNotify_url());
                            // Polling starts right after the authorization is launched, not after
                            // the user returns from Alipay.
                            startQuery(orderStatus.getOrderNo(), orderStatusResponse.getData().getExtraData().getContract_code());
                        } else if (action == 2) {//去支付
                            // The coach id is read from shared preferences under
                            // SP_KEY_COACH_USERNID.
                            String coachNId = SpUtils.getObject(BuyDmActivity.this, AppConstants.SP_KEY_COACH_USERNID).toString();
                            if (StringUtils.isNotNullOrZeroLenght(orderStatus.getOrderNo())) {
                                paymentByAli(coachNId, orderStatus.getOrderNo());
                                startQuery(orderStatus.getOrderNo(), "");
                            }
                        } else if (action == 0) {
                            if (StringUtils.isNotNullOrZeroLenght(orderStatus.getOrderNo())) {
                                startQuery(orderStatus.getOrderNo(), "");
                            }
                        }


                    }
                })
        );
    }

    /**
     * 支付宝支付
     *
     * @param couchUserNId
     */
    private void paymentByAli(String couchUserNId, String orderNo) {
        // Asks the server for the Alipay order string; only a non-empty string is handed to the
        // SDK.
        pend(MineApi.paymentByAli(couchUserNId, orderNo, new ApiCallback<PayOrderResponse>() {
            @Override
            public void onSuccess(PayOrderResponse payOrderResponse) {
                PayOrderResponse.PayOrderInfo payOrderInfo = payOrderResponse.getData();
                if (StringUtils.isNotNullOrZeroLenght(payOrderInfo.getAppExtra().getOrderStr())) {
                    payOrderByAli(payOrderInfo.getAppExtra().getOrderStr());
                }
            }
        }));
    }

    /**
     * 支付宝支付 客户端SDK
     */

    private static final int SDK_PAY_FLAG = 1;
    /**
     * What-values for messages posted to mHandler; payOrderByAli sends SDK_PAY_FLAG with the payV2
     * result map.
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * No-arg Handler bound to the looper of the thread that creates the activity, the main thread,
     * so results from the pay thread are handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The SDK result is only parsed and logged here; whether the order is paid is
                    // decided by the server poll in singleQuery.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("lly=====:", "handleMessage: " + payResult);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    Log.i("lly=====:", "handleMessage: " + authResult.toString());
                    if (TextUtils.equals(resultStatus, "9000")) {
                        TextUtils.equals(authResult.getResultCode(), "200");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param payInfo
     */
    private void payOrderByAli(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result map to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyDmActivity.this);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Main-looper handler that drives only the order poll; clearing it stops polling, which
     * happens on a new order, on a paid result and in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void startQuery(String orderNo, String contractCode) {
        // An earlier waiting dialog is dismissed first, so only one is on screen.
        if (payingDialog != null && payingDialog.isShowing()) {
            payingDialog.dismiss();
        }
        payingDialog = new PayingDialog(this);
        payingDialog.show();
        singleQuery(orderNo, contractCode);
        // Starts the shared rights poller alongside this order poll.
        CoachRightsPoller.getInstance().start();//启动轮询课程状态
    }


    /**
     * 这个订单应该是创建订单的一个结果订单号
     *
     * @param orderNo
     * @param contractCode
     */
    private void singleQuery(String orderNo, String contractCode) {
        // Each tick waits one second, sends one status query, then schedules the next tick before
        // the reply arrives, so queries continue every second until the handler is cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //查询订单状态
                pend(MineApi.getFormal(orderNo, contractCode, new ApiCallback<OrderInfoRsp>() {
                    @Override
                    public void onSuccess(OrderInfoRsp orderInfoRsp) {
                        if (orderInfoRsp != null && orderInfoRsp.isSuccess()) {
                            if (orderInfoRsp.getData().isOrderStatus()) {//跳转到购买结果页
                                // Clearing the handler drops the tick already scheduled, which
                                // ends the poll.
                                handler.removeCallbacksAndMessages(null);
                                // Without a loaded response the result page does not open, though
                                // the poll has already stopped.
                                if (buyDmResponse != null) {
                                    if (payingDialog != null && payingDialog.isShowing()) {
                                        payingDialog.dismiss();
                                    }
                                    Intent intent = new Intent(BuyDmActivity.this, BuyDmResultActivity.class);
                                    // The result page gets jumpType and ruleId from the loaded
                                    // promotion plus the paid order number.
                                    intent.putExtra("jumpType", buyDmResponse.data.jumpType);
                                    intent.putExtra("ruleId", buyDmResponse.data.ruleId);
                                    intent.putExtra("orderNo", orderNo);
                                    startActivity(intent);
                                }

                            }
                        }

                    }
                }));
                singleQuery(orderNo, contractCode);
            }
        }, 1000);
    }


    /**
     * Offset is position times item width; e.g. position 2 with 171dp rows scrolls to 342dp in
     * pixels. The scroll is posted so it runs after the strip has been laid out.
     */
    private void scrollToSelected(int selectedPosition, int unSelectCount, int itemWidth, int hListViewWidth) {
        int scrollLeftDistance;
        //滚动到选中的位置
        if (unSelectCount >= 4) {
            scrollLeftDistance = selectedPosition * itemWidth;
        } else {
            scrollLeftDistance = selectedPosition * itemWidth;
        }

        final int finalScrollLeftDistance = scrollLeftDistance;
        hScrollView.post(new Runnable() {
            @Override
            public void run() {
                hScrollView.scrollTo(finalScrollLeftDistance, 0);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back first leaves the full player: fullscreen drops to window, window returns to the
        // floating card. Next a retention config shows the retention dialog once, and only after
        // that does back finish.
        if (pv_introduce_full != null && pv_introduce_full.getVisibility() == View.VISIBLE) {
            if (pv_introduce_full.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                pv_introduce_full.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            } else {
                showFloadPlay();
            }
        } else if (isShowDialog && mRetentionDmDialogModel != null) {
            isShowDialog = false;
            showDmDialog();
        } else {
            finish();
        }
    }


    private void showDmDialog() {
        // The dialog gets the remaining time and image from the retention config; its confirm buys
        // the first retention goods under retainDmId through the same agreement check, and the
        // dialog is dismissed whether or not goods exist.
        mDmDialog = new RetentionDialog(this, mRetentionDmDialogModel.remainingTimeStamp, mRetentionDmDialogModel.retainImage);
        mDmDialog.setListener(() -> {
            if (mRetentionDmDialogModel != null && StringUtils.isNotNullOrZeroSize(mRetentionDmDialogModel.lantedorGoodsInfoList)) {
                PromotionInfoRsp.PromotionData.PromotionGoods goods = mRetentionDmDialogModel.lantedorGoodsInfoList.get(0);
                onBuyClick(goods, mRetentionDmDialogModel.retainDmId);
            }
            mDmDialog.dismiss();
        });
        mDmDialog.showSuspend();
    }

    @Override
    public void onStartFullScreenPlay() {
        // Flags are changed on the window attributes and written back; the bottom bar and both
        // tags are hidden so they do not cover the video.
        getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(getWindow().getAttributes());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        bottom.setVisibility(View.GONE);
        ll_tag.setVisibility(View.GONE);
        tv_two_dm_pop.setVisibility(View.GONE);
    }

    @Override
    public void onStopFullScreenPlay() {
        // Restores window flags and the immersive status bar, then brings back the bar and tags
        // from the saved flags instead of recomputing them.
        getWindow().getAttributes().flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(getWindow().getAttributes());

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        ImmersiveWindowHelper.fitImmersionAndCutoutScreen(this, false);
        ImmersiveWindowHelper.setWindowLightBar(this, true);
        bottom.setVisibility(mIsVersion ? View.GONE : View.VISIBLE);
        ll_tag.setVisibility(mIsShowRecommendTag ? View.VISIBLE : View.GONE);
        tv_two_dm_pop.setVisibility(mIsShowTwoRemindTag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickSmallReturnBtn() {
    }

    @Override
    public void onClickFloatCloseBtn() {
    }

    @Override
    public void onStartFloatWindowPlay() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page hides the full player and releases both players; onResume reloads data
        // and showData restarts the floating video when a URL is present.
        pv_introduce_full.setVisibility(View.GONE);
        resetPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll and closes the waiting dialog so nothing runs against this activity after
        // it is gone.
        handler.removeCallbacksAndMessages(null);
        if (payingDialog != null && payingDialog.isShowing()) {
            payingDialog.dismiss();
        }
        resetPlayer();
    }

    /**
     * Releases the floating player and resets and releases the full player; both show methods call
     * it before play so only one player holds the video.
     */
    private void resetPlayer() {
        if (pv_introduce != null) {
            pv_introduce.onDestory();
        }
        if (pv_introduce_full != null) {
            pv_introduce_full.resetPlayer();
            pv_introduce_full.release();
        }
    }

    public void openAuthScheme(String schema) {
        // Builds an alipays URL whose sign_params is the URL-encoded notify URL from the order,
        // then starts a deduct authorization; the callback only logs, since completion is read
        // from the order poll.
        String appId = "60000157";
        // URL中对sign_params进行urlencode
        Map appId_query = new HashMap();
        appId_query.put("url", "alipays://platformapi/startapp?appId=" + appId + "&appClearTop=false&startMultApp=YES&sign_params=" + UrlUtils.strEncode(schema));
        OpenAuthTask task = new OpenAuthTask(this);
        task.execute("__littacoach__", OpenAuthTask.BizType.Deduct, appId_query, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int resultCode, String memo, Bundle bundle) {
                Log.i("lly=====:", "onResult: =======================1");
                Log.i("lly=====:", "onResult===================: " + memo);
            }
        }, true);
    }


    /**
     * Views of one item_buy_dm row; its index in viewHolders equals the goods index in the list.
     */
    static class GoodsViewHolder {
        ConstraintLayout layout_content;
        TextView tv_name;
        TextView tv_price;
        TextView tv_unit;
        TextView tv_priceinfo;
        TextView tv_recommend;

        public GoodsViewHolder(View view) {
            layout_content = view.findViewById(R.id.layout_content);
            tv_name = view.findViewById(R.id.tv_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_priceinfo = view.findViewById(R.id.tv_priceinfo);
            tv_recommend = view.findViewById(R.id.tv_recommend);
        }
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the clicks bound in bindEvent; tracking is recorded for
        // every click, whether or not a case matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_title_back_back:
                onBackPressed();
                break;
            case R.id.tv_agreement_customer://用户注册和服务协议
                new UrlRouter(this).router(LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_AGREEMENT_USER_URL());
                break;
            case R.id.tv_agreement_pay://营销自动扣费服务协议
                new UrlRouter(this).router(LantedorUrlConfig.Companion.getPRIVACY_LANTEDOR_AGREEMENT_AUTOPAY_URL());
                break;
            case R.id.iv_close_video://关闭推广视频
                cv_video.setVisibility(View.GONE);
                break;
            case R.id.cv_video://点击视频推广的图片
                // Tapping the card replaces it with the full player.
                showFullPlay();
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns to the floating card: restores the title, hides the full player and plays the same
     * URL in the small player.
     */
    private void showFloadPlay() {
        setTitle(mTitleName);
        pv_introduce_full.setVisibility(View.GONE);
        cv_video.setVisibility(View.VISIBLE);
        resetPlayer();
        pv_introduce.play(mVideoUrl);
    }

    /**
     * Shows the full player in place of the card with an empty title, and plays mVideoUrl after
     * resetPlayer has released the small player.
     */
    private void showFullPlay() {
        setTitle("");
        cv_video.setVisibility(View.GONE);
        pv_introduce_full.setVisibility(View.VISIBLE);
        resetPlayer();
        pv_introduce_full.play(mVideoUrl);
    }

}
