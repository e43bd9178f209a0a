/*
 * Loads promotion data for monthly private coaching each time the screen resumes and shows one of
 * two layouts: an empty state that prompts the coach to create goods, or a goods card with member
 * progress toward eight slots, goods details and estimated income. requestGoodsData sends the
 * request through pend, and a non-null success payload reaches showData. showData sets
 * mGoodsStatus and mCurrentGoods, which onClick later reads for analytics and for sharing the
 * goods. The exposure event is tracked only on the first showData call, guarded by mIsFirstEnter.
 */
package com.lantedor.littacoach.ui.promotion;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.adapter.PromotionMemberListAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.B2cFaqListAdapter;
import com.lantedor.littacoach.ui.promotion.adapter.B2cRouterListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.GoodsIncomeBean;
import com.lantedor.littacoach.ui.promotion.bean.MemberCenterResponse;
import com.lantedor.littacoach.ui.promotion.bean.TenantGoodsBean;
import com.lantedor.littacoach.ui.promotion.view.GoodsColorTagLayout;
import com.lantedor.littacoach.ui.promotion.view.GoodsDescLayout;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.BitmapDownloadTask;
import com.lantedor.littacoach.utils.ShareUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.TypefaceUtils;
import com.lantedor.sensordata.LantedorSensorsDataApi;
import com.lantedor.widget.view.DinCondTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 包月私教详情页
 */
@Route(path = "/promotion/b2c")
public class B2CGoodsActivity extends LantedorBaseActivity implements View.OnClickListener {

    /**
     * Root content container; it is hidden on error, on failure or on a null payload, and shown
     * only just before showData runs.
     */
    private LinearLayout ll_container;

    private LinearLayout ll_empty_experience;

    private TextView tv_empty_experience_desc;

    private Button btn_create_goods;
    private RelativeLayout rl_promotion_member;
    private TextView tv_member_num;
    private View view_progress_all;
    private View view_progress_current;
    private TextView tv_motivational_back_price_tag;
    private TextView tv_motivational_back_price;
    private RecyclerView rv_member_list;
    private PromotionMemberListAdapter mMemberAdapter;
    private ConstraintLayout cl_vip_card;
    private TextView tv_name;
    private GoodsColorTagLayout layout_goods_tag;
    private GoodsDescLayout goods_desc_content;
    private DinCondTextView tv_price;
    private TextView tv_income;
    private TextView tv_promotion;
    private LinearLayout ll_invite;
    private B2cRouterListAdapter mRouterAdapter;
    private RecyclerView rv_router_list;
    /**
     * Goods shown by the last successful load; null until then. It is assigned only in the
     * has-goods branch, and the invite click does nothing while it is null.
     */
    private TenantGoodsBean.TenantGoodsItem mCurrentGoods;
    private B2cFaqListAdapter mFaqAdapter;
    private RecyclerView rv_faq_list;
    /**
     * Empty until the first showData call, then one of the two status labels set there; it is sent
     * with every tracking event and passed to the router adapter.
     */
    private String mGoodsStatus = "";
    /**
     * Stays true until showData has run once, so the guide exposure is tracked once per activity
     * instance however often onResume reloads.
     */
    private boolean mIsFirstEnter = true;

    /**
     * Only views and listeners are set up here; the data request runs in onResume, so the page is
     * filled after creation and refreshed on every return.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_b2c_goods);
        initView();
        initListener();
    }

    private void initData() {
        requestGoodsData();
    }

    /**
     * All three views route to this activity's onClick, which tells them apart by view id.
     */
    private void initListener() {
        btn_create_goods.setOnClickListener(this);
        tv_promotion.setOnClickListener(this);
        ll_invite.setOnClickListener(this);
    }

    private void initView() {
        setTitleWithStatusBar("推广包月私教", false);
        ll_container = findViewById(R.id.ll_container);

        ll_empty_experience = findViewById(R.id.ll_empty_experience);
        tv_empty_experience_desc = findViewById(R.id.tv_empty_experience_desc);
        btn_create_goods = findViewById(R.id.btn_create_goods);
        rl_promotion_member = findViewById(R.id.rl_promotion_member);
        tv_member_num = findViewById(R.id.tv_member_num);
        view_progress_all = findViewById(R.id.view_progress_all);
        view_progress_current = findViewById(R.id.view_progress_current);
        tv_motivational_back_price_tag = findViewById(R.id.tv_motivational_back_price_tag);
        tv_motivational_back_price = findViewById(R.id.tv_motivational_back_price);
        rv_member_list = findViewById(R.id.rv_member_list);
        mMemberAdapter = new PromotionMemberListAdapter(this);
        // Eight columns match the eight member slots that showData always fills, so one row holds
        // every slot when there are at most eight members.
        rv_member_list.setLayoutManager(new GridLayoutManager(this, 8));
        // Nested scrolling is off on each list so the lists move with the enclosing page instead
        // of scrolling on their own.
        rv_member_list.setNestedScrollingEnabled(false);
        rv_member_list.setHasFixedSize(true);
        rv_member_list.setAdapter(mMemberAdapter);
        cl_vip_card = findViewById(R.id.cl_vip_card);
        tv_name = findViewById(R.id.tv_name);
        layout_goods_tag = findViewById(R.id.layout_goods_tag);
        goods_desc_content = findViewById(R.id.goods_desc_content);
        tv_price = findViewById(R.id.tv_price);
        tv_income = findViewById(R.id.tv_income);
        tv_promotion = findViewById(R.id.tv_promotion);
        ll_invite = findViewById(R.id.ll_invite);
        rv_router_list = findViewById(R.id.rv_router_list);
        mRouterAdapter = new B2cRouterListAdapter(this);
        rv_router_list.setAdapter(mRouterAdapter);
        rv_router_list.setLayoutManager(new LinearLayoutManager(this));
        rv_router_list.setHasFixedSize(true);
        rv_router_list.setNestedScrollingEnabled(false);
        rv_faq_list = findViewById(R.id.rv_faq_list);
        mFaqAdapter = new B2cFaqListAdapter(this);
        rv_faq_list.setAdapter(mFaqAdapter);
        rv_faq_list.setLayoutManager(new LinearLayoutManager(this));
        rv_faq_list.setHasFixedSize(true);
        rv_faq_list.setNestedScrollingEnabled(false);
    }

    /**
     * 获取商品数据
     */
    private void requestGoodsData() {
        // The call returned by getB2CGoodsData is handed to pend; the callbacks below run when the
        // response arrives.
        pend(PromotionApi.getB2CGoodsData(new ApiCallback<MemberCenterResponse>() {
            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                ll_container.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                ll_container.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(MemberCenterResponse response) {
                // Success with a null body or null data is treated like a failure and hides the
                // container.
                if (response != null && response.getData() != null) {
                    ll_container.setVisibility(View.VISIBLE);
                    showData(response.getData());
                } else {
                    ll_container.setVisibility(View.GONE);
                }
            }
        }));
    }

    private void showData(MemberCenterResponse.MemberCenterData data) {
        // Without valid member goods only the empty-state block stays visible; the member block
        // and goods card are both hidden.
        if (!data.isHasValidMemberGoods()) {
            mGoodsStatus = "无商品";
            ll_empty_experience.setVisibility(View.VISIBLE);
            rl_promotion_member.setVisibility(View.GONE);
            cl_vip_card.setVisibility(View.GONE);
            // The highlight is built from the text already in the layout, not from the response.
            String emptyStr = tv_empty_experience_desc.getText().toString();
            SpannableString spannableString = new SpannableString(emptyStr);
            int index = emptyStr.indexOf("包月私教");
            // The span covers the first "包月私教" in that text; 4 is that word's length, so a match
            // at index 10 colours characters 10 to 13.
            spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.color_accent)), index, index + 4, 0);
            tv_empty_experience_desc.setText(spannableString);
        } else {
            mGoodsStatus = "有商品";
            ll_empty_experience.setVisibility(View.GONE);
            cl_vip_card.setVisibility(View.VISIBLE);
            MemberCenterResponse.MonthlyPaymentMember monthlyPaymentMember = data.getMonthlyPaymentMember();
            if (monthlyPaymentMember != null) {
                rl_promotion_member.setVisibility(View.VISIBLE);
                // Both price views use the DIN bold typeface before the red packet value is set.
                tv_motivational_back_price_tag.setTypeface(TypefaceUtils.getFontDinBold(this));
                tv_motivational_back_price.setTypeface(TypefaceUtils.getFontDinBold(this));
                tv_motivational_back_price.setText(StringUtils.getStrWithOutNull(monthlyPaymentMember.getRedPacket()));
                // A null member list becomes an empty list, so the count below starts at zero.
                List<MemberCenterResponse.MemberInfo> infoList = monthlyPaymentMember.getMemberList() == null ? new ArrayList<>() : monthlyPaymentMember.getMemberList();
                // Counted before padding, so this is the number of real members; it is final
                // because the layout listener reads it later.
                final int finishMemberNum = infoList.size();
                tv_member_num.setText("包月会员数 " + finishMemberNum + "/8");
                // Pads the list to eight entries with empty placeholders, e.g. 3 members gives 5
                // placeholders. With eight or more members the loop body never runs.
                for (int i = 0; i < 8 - finishMemberNum; i++) {
                    MemberCenterResponse.MemberInfo memberInfo = new MemberCenterResponse.MemberInfo();
                    memberInfo.setEmpty(true);
                    infoList.add(memberInfo);
                }
                mMemberAdapter.setList(infoList);
                // The full bar's width is known only after layout, so the current bar is sized in
                // a global layout listener that removes itself on its first call.
                view_progress_all.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view_progress_all.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = view_progress_all.getWidth();
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_progress_current.getLayoutParams();
                        // The current bar covers the share of the eight slots that are filled,
                        // e.g. width 400 and 3 members gives 400 / 8 * 3 = 150.
                        params.width = (int) (width / 8f * finishMemberNum);
                        view_progress_current.setLayoutParams(params);
                    }
                });
            } else {
                rl_promotion_member.setVisibility(View.GONE);
            }
            // Kept in a field because the invite click reads its share models later.
            mCurrentGoods = data.getValidMemberGoods();
            if (mCurrentGoods != null) {
                tv_name.setText(StringUtils.getStrWithOutNull(mCurrentGoods.getGoodsName()));
                layout_goods_tag.setData(mCurrentGoods.getRightsColoredLabelList(), true);
                // The single custom description is wrapped in a one-element list because the
                // layout takes a list.
                List<String> descList = new ArrayList<>();
                descList.add(StringUtils.getStrWithOutNull(mCurrentGoods.getCustomizedDesc()));
                goods_desc_content.setData(descList, true);
                tv_price.setText(StringUtils.getStrWithOutNull(mCurrentGoods.getSalePriceInfo()));
                GoodsIncomeBean incomeBean = mCurrentGoods.getAnticipatedEarnings();
                if (incomeBean != null) {
                    // Builds "prefix amount suffix" with single spaces. For prefix "A", amount
                    // "12" and suffix "B" the text is "A 12 B", and firstStr "A " has length 2.
                    String lastStr = StringUtils.getStrWithOutNull(incomeBean.getEarningPrefix());
                    String firstStr = lastStr + " ";
                    String middleStr = StringUtils.getStrWithOutNull(incomeBean.getEarningAmount());
                    lastStr = " " + StringUtils.getStrWithOutNull(incomeBean.getEarningSuffix());
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(firstStr);
                    spannableStringBuilder.append(middleStr);
                    spannableStringBuilder.append(lastStr);
                    // This span only reports a click to analytics; LinkMovementMethod below makes
                    // spans in the text receive clicks.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    };
                    // The clickable range is the amount alone, from firstStr.length() to the end
                    // of middleStr.
                    spannableStringBuilder.setSpan(clickableSpan, firstStr.length(), firstStr.length() + middleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The colour runs from the start of the amount to the end of the text, so the
                    // amount and the suffix are coloured and the prefix is not.
                    spannableStringBuilder.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FFDC9A15")),
                            firstStr.length(),
                            spannableStringBuilder.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    tv_income.setText(spannableStringBuilder);
                    tv_income.setMovementMethod(LinkMovementMethod.getInstance());
                    // A click on the text opens a notice dialog; its action opens the income intro
                    // page from the same bean in a web view.
                    tv_income.setOnClickListener(v -> {
                        showDialog("预估收益是按照结算规则测算得到，请以实际结算账单为准", "", "查看结算规则", "", () -> AppNavigator.toWebViewActivity(B2CGoodsActivity.this, "", incomeBean.getAnticipateIntroUrl()));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            }
        }
        // The exposure event is sent only on the first load; later loads from onResume skip it.
        if (mIsFirstEnter) {
            LantedorSensorsDataApi.getInstance().trackShowPromotionGuide(AppNavigator.getCacheCoachNickName(), mGoodsStatus);
        }
        mIsFirstEnter = false;
        // Null or empty route and FAQ lists are replaced by empty lists before they reach the
        // adapters.
        mRouterAdapter.setData(StringUtils.isNotNullOrZeroSize(data.getRouteList()) ? data.getRouteList() : new ArrayList<>(), mGoodsStatus);
        mFaqAdapter.setData(StringUtils.isNotNullOrZeroSize(data.getFaqList()) ? data.getFaqList() : new ArrayList<>());
    }

    /**
     * Handles the create-goods button, the more-promotion link and the invite block, which
     * initListener registers with this activity.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_create_goods) {
            // The button's current label is sent with the tracking event; navigation then opens
            // the create page with the cached coach user id in its query.
            LantedorSensorsDataApi.getInstance().trackClickPromotionGuide(AppNavigator.getCacheCoachNickName(), mGoodsStatus, btn_create_goods.getText().toString());
            AppNavigator.toUniPage(this, "/pages/membership-card/editCustomVip?coachUserId=" + AppNavigator.getCacheCoachUserId() + "&isCreate=1&select=1");
        } else if (id == R.id.tv_promotion) {
            AppNavigator.toMerchantGoods(new Bundle());
            LantedorSensorsDataApi.getInstance().trackClickPromotionGuide(AppNavigator.getCacheCoachNickName(), mGoodsStatus, "更多推广");
        } else if (id == R.id.ll_invite) {
            // Sharing needs goods from the last successful load.
            if (mCurrentGoods != null) {
                // Share type 0 shares a mini program and 1 shares an H5 link; any other value
                // shares nothing.
                if(mCurrentGoods.getNeedH5ShareType() == 0){
                    // Sharing is skipped when the share model or its image is missing, since the
                    // image is downloaded first.
                    if (mCurrentGoods.getShareModel() != null &&
                            !TextUtils.isEmpty(mCurrentGoods.getShareModel().getShareImage())) {
                        BitmapDownloadTask task = new BitmapDownloadTask(
                                bitmap -> {
                                    ShareUtils.shareBigPersonMiniProgram(
                                            this,
                                            mCurrentGoods.getShareModel().getMiniJumpUrl(),
                                            mCurrentGoods.getShareModel().getShareName(),
                                            mCurrentGoods.getShareModel().getShareName(),
                                            mCurrentGoods.getShareModel().getShareImage(),
                                            bitmap,
                                            false
                                    );
                                });
                        task.execute(mCurrentGoods.getShareModel().getShareImage());
                    }
                }else if(mCurrentGoods.getNeedH5ShareType() == 1){//分享h5类型
                    // The H5 path has the same guards as above, using the H5 share model and its
                    // image.
                    if(mCurrentGoods.getH5ShareModel() != null &&
                            !TextUtils.isEmpty(mCurrentGoods.getH5ShareModel().getShareImage())){
                        BitmapDownloadTask task = new BitmapDownloadTask(bitmap -> {
                            ShareUtils.shareLineToWX(B2CGoodsActivity.this,
                                    mCurrentGoods.getH5ShareModel().getShareName(),
                                    mCurrentGoods.getH5ShareModel().getCustomizedDesc(),
                                    mCurrentGoods.getH5ShareModel().getCallForAlipayH5(),
                                    bitmap,
                                    false);
                        });
                        task.execute(mCurrentGoods.getH5ShareModel().getShareImage());
                    }
                }
            }
            // Tracked on every invite click, including clicks where nothing is shared.
            LantedorSensorsDataApi.getInstance().trackClickInspiritInvit(AppNavigator.getCacheCoachNickName());
        }
        // Reports the click to analytics for every branch, after the branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reloading here refreshes the page on each return; each successful load calls showData again,
     * which adds a new one-shot layout listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

}
