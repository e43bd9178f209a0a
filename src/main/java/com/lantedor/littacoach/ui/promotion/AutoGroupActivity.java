/*
 * Shows a description page for a group tied to a user id from the intent and a coach id read from
 * stored preferences, with one button whose action depends on whether that group exists. onCreate
 * reads the ids, finds the views, starts the detail request and may show a stored content window
 * for this page's route code, then attaches the click. The detail response sets mIsHaveGroup and
 * mBigBangLink, which onClick reads: without a group it sends a create request and shows the
 * returned text in a dialog; with a group it opens a mini-program page through ShareUtils using
 * the link.
 */
package com.lantedor.littacoach.ui.promotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.common.business.ui.SpUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.response.ListContentResponse;
import com.lantedor.littacoach.ui.promotion.api.PromotionApi;
import com.lantedor.littacoach.ui.promotion.adapter.AutoGroupDesListAdapter;
import com.lantedor.littacoach.ui.promotion.bean.AutoGroupDetailRsp;
import com.lantedor.littacoach.ui.promotion.bean.CreateAutoGroupRsp;
import com.lantedor.littacoach.utils.StringUtils;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.ShareUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Request;

@Route(path = "/promotion/autoGroup")
public class AutoGroupActivity extends LantedorBaseActivity {


    private RecyclerView rv_des_list;
    private TextView tv_des_title;
    private Button btn_submit;
    private RelativeLayout rl_submit;


    /**
     * Route code used to find this page's entry in the saved content list.
     */
    public final String AUTO_GROUP_ROUTE_CODE = "1008";
    /**
     * Stays null unless the lookup in initData finds an entry.
     */
    private ListContentResponse.ListContentDTO pageRouteBean = null;
    private String mUserId = "";
    private String mCoachId = "";
    private AutoGroupDesListAdapter mAdapter;
    /**
     * False until a detail response says otherwise, so a click before the detail arrives takes the
     * create path.
     */
    private boolean mIsHaveGroup;
    private String mBigBangLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_group);
        // initIntent must run before initData, whose detail request sends mUserId and mCoachId;
        // initView must also come first because the callbacks and the adapter need the views.
        initIntent();
        initView();
        initData();
        initListener();
    }


    private void initData() {
        // The detail request is asynchronous, so the route window below can appear before the page
        // content is filled.
        requestAutoGroupDetail();
        pageRouteBean = AppNavigator.getContentBean(AUTO_GROUP_ROUTE_CODE, AppNavigator.getSaveListContent());
        if (StringUtils.isNotNull(pageRouteBean)) {
            showCurrentWindow(pageRouteBean, this);
        }
    }

    private void initIntent() {
        mUserId = getIntent().getStringExtra("bundle_promotion_user_id");
        // The coach id comes from preferences, not the intent, and is turned into a string with
        // toString.
        mCoachId = SpUtils.getObject(this, AppConstants.SP_KEY_COACHID).toString();
    }

    private void initListener() {
        btn_submit.setOnClickListener(this);
    }

    private void initRecyclerView() {
        mAdapter = new AutoGroupDesListAdapter(this);
        rv_des_list.setAdapter(mAdapter);
        rv_des_list.setHasFixedSize(true);
        rv_des_list.setItemAnimator(new DefaultItemAnimator());
        // Turning off its own nested scrolling lets the list move with its scrolling parent
        // instead of scrolling by itself.
        rv_des_list.setNestedScrollingEnabled(false);
        rv_des_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }


    private void initView() {
        setTitleBar("打卡群", false);
        tv_des_title = findViewById(R.id.tv_des_title);
        rv_des_list = findViewById(R.id.rv_des_list);
        rl_submit = findViewById(R.id.rl_submit);
        btn_submit = findViewById(R.id.btn_submit);

        initRecyclerView();
    }


    private void requestAutoGroupDetail() {
        // The loading indicator shown here is hidden on every callback path: error, failure and
        // success.
        showLoading(false);
        pend(PromotionApi.getAutoGroupDetail(mUserId, mCoachId, new ApiCallback<AutoGroupDetailRsp>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request error) {
                super.onFailure(call, callback, error);
                hideLoading();
            }

            @Override
            public void onSuccess(AutoGroupDetailRsp autoGroupDetailRsp) {
                hideLoading();
                // A null response or null data changes nothing, so the button keeps its layout
                // text and the group flag stays false.
                if (autoGroupDetailRsp != null && autoGroupDetailRsp.getData() != null) {
                    AutoGroupDetailRsp.DataBean data = autoGroupDetailRsp.getData();
                    // Boolean.parseBoolean returns true only for "true" in any letter case; "TRUE"
                    // gives true, while "1" or null give false and so lead to the create path.
                    mIsHaveGroup = Boolean.parseBoolean(data.getHasDailyGroup());
                    mBigBangLink = data.getBigBangLink();
                    // An empty introduction hides the title and clears its text.
                    tv_des_title.setVisibility(TextUtils.isEmpty(data.getIntroduction()) ? View.GONE : View.VISIBLE);
                    tv_des_title.setText(TextUtils.isEmpty(data.getIntroduction()) ? "" : data.getIntroduction());
                    rl_submit.setVisibility(View.VISIBLE);
                    // Server-provided button text wins; only when it is empty does the text fall
                    // back to one of two local labels chosen by mIsHaveGroup.
                    btn_submit.setText(TextUtils.isEmpty(data.getButtonText()) ?
                            (mIsHaveGroup ? "查看打卡排行榜" : "一键创建打卡群")
                            : data.getButtonText());
                    // A null list is replaced by an empty one, so the adapter is cleared rather
                    // than handed null.
                    mAdapter.setList(data.getIntroductionList() == null ? new ArrayList<>() : data.getIntroductionList());
                }
            }
        }));
    }

    /**
     * After a successful create only a dialog is shown; mIsHaveGroup and the button are not
     * updated here.
     */
    private void requestCreateGroup() {
        showLoading(false);
        pend(PromotionApi.autoCreateGroup(mUserId, mCoachId, new ApiCallback<CreateAutoGroupRsp>() {
            @Override
            public void onError(ApiResponse errResponse) {
                super.onError(errResponse);
                hideLoading();
            }

            @Override
            public void onFailure(ApiRequest call, ApiCallback callback, Request error) {
                super.onFailure(call, callback, error);
                hideLoading();
            }

            @Override
            public void onSuccess(CreateAutoGroupRsp createAutoGroupRsp) {
                hideLoading();
                if (createAutoGroupRsp != null && createAutoGroupRsp.getData() != null) {
                    showRemindDialog(createAutoGroupRsp.getData().getDesc());
                }
            }
        }));
    }


    private void showRemindDialog(String desc) {
        // An empty desc becomes an empty message, and the callback passed for the dialog's button
        // is empty.
        showDialog(TextUtils.isEmpty(desc) ? "" : desc,
                "", "知道了", "", false, () -> {

                });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Matched by view id rather than by reference.
        if (view.getId() == R.id.btn_submit) {
            if (!mIsHaveGroup) {
                requestCreateGroup();
            } else {
                // This branch needs mIsHaveGroup to be true, which only a successful detail
                // response sets, so the link comes from that same response.
                ShareUtils.toMiniBigPersonProgramPage(this, mBigBangLink);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
}
