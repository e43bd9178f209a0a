/*
 * Lists marketing poster materials for a coach. The coach user id comes from an intent extra or,
 * when that is empty, from AppNavigator's cache; it is sent with the PromotionApi list request and
 * passed on to the detail screen. A loading dialog covers the request and is hidden on success,
 * error and failure alike. Tapping an item opens MarketingToolDetailActivity with the coach id and
 * item id, and records a tracking event when user info with a phone number is available.
 */
package com.lantedor.littacoach.ui.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.base.BaseActivity;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.model.response.BannerResponse;
import com.lantedor.littacoach.ui.promotion.adapter.MarketingToolAdapter;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.sensordata.LantedorSensorsDataApi;

import java.util.List;

import okhttp3.Request;

@Route(path = "/tenant/promotionPost")
public class MarketingToolActivity  extends LantedorBaseActivity {
    /**
     * Passed both to the list request and to each detail screen that is opened.
     */
    private String                                        mCoachUserId;
    private RecyclerView                                  mRvMarketingTool;
    private MarketingToolAdapter                          mMarketingToolAdapter;
    /**
     * Holds the most recent non-null list from a successful response.
     */
    private List<BannerResponse.Banner> mMarketingModelBeanList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_tool);
        initView();
        // initView must run first because the request callback calls setNewData on the adapter it
        // creates.
        initData();
    }

    private void initView() {
        setTitleBar("海报素材", false);
        mRvMarketingTool = (RecyclerView) findViewById(R.id.rv_marketing_tool);
        mRvMarketingTool.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data and fills when the response arrives.
        mMarketingToolAdapter = new MarketingToolAdapter(null);
        mRvMarketingTool.setAdapter(mMarketingToolAdapter);
        mMarketingToolAdapter.setOnItemClickListener(new MarketingToolAdapter.OnToolClickListener() {
            @Override
            public void onItemClick(BannerResponse.Banner marketingModelBean, int position) {
                Intent intent = new Intent(MarketingToolActivity.this, MarketingToolDetailActivity.class);
                intent.putExtra("bundle_promotion_user_id", mCoachUserId);
                // The id is sent as a string; a numeric id of 42 becomes "42" through the
                // concatenation.
                intent.putExtra("id",""+marketingModelBean.getId());
                startActivity(intent);

                // The event is sent only when user info exists and has a non-empty phone; the user
                // name comes from its detail object.
                if (UserInfoManager.getInstance().getUserInfo()!=null&&!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getPhone())) {
                    LantedorSensorsDataApi.getInstance().trackClickMarketingTool(marketingModelBean.getTitle(),UserInfoManager.getInstance().getUserInfo().getUserInfoDetail().getUser_name(),UserInfoManager.getInstance().getUserInfo().getPhone());
                }

            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            mCoachUserId = getIntent().getStringExtra("bundle_promotion_user_id");


        }

        // TextUtils.isEmpty treats null and "" alike, so a missing or blank extra both fall back
        // to the cached id.
        if (TextUtils.isEmpty(mCoachUserId)) {
            mCoachUserId = AppNavigator.getCacheCoachUserId();

        }
        requestMarketingToolList();
    }

    private void setViewData() {

    }

    private void requestMarketingToolList() {
        showLoadingDialog();
        // The request object returned by PromotionApi is handed to pend.
        pend(PromotionApi.getMarketModelList(mCoachUserId, new ApiCallback<BannerResponse>() {
            @Override
            public void onSuccess(BannerResponse result) {
                // Hidden in every callback so the dialog never stays up after a response.
                hideLoadingDialog();
                // A null data list leaves the adapter's current items unchanged.
                if (result.getData() != null) {
                    mMarketingModelBeanList = result.getData();
                    mMarketingToolAdapter.setNewData(mMarketingModelBeanList);
                }
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                // On error the list is left as it was; the dialog is hidden and a log line
                // written.
                hideLoadingDialog();
                Log.e(BaseActivity.TAG, "onError: requestMarketingToolList");

            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request e) {
                super.onFailure(request, callback, e);
                // On failure the list is left as it was; the dialog is hidden and a log line
                // written.
                hideLoadingDialog();
                Log.e(BaseActivity.TAG, "onFailure: requestMarketingToolList");

            }
        }));
    }


}
