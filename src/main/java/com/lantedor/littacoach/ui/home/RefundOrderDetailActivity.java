/*
 * Shows one refund order: the order id from the "orderId" extra is sent to
 * HomeApi.getRefundOrderDetail, and showData fills the views from the reply. Only refund status 1
 * shows the action bar and an auto-agree countdown. Refuse only shows a notice. Agree asks for
 * confirmation, calls coachAgreedRefund, then reloads the detail. mOrderNo, mUserId and mUserPhone
 * are copied from each reply and read later by the click handlers. At most one
 * CountdownTimerHelper is kept: each reload and onDestroy cancel it.
 */
package com.lantedor.littacoach.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.model.CommonResponse;
import com.lantedor.littacoach.LantedorBaseActivity;
import com.lantedor.littacoach.R;
import com.lantedor.littacoach.ui.home.adapter.RefundGoodsListAdapter;
import com.lantedor.littacoach.ui.home.api.HomeApi;
import com.lantedor.littacoach.ui.home.bean.RefundResponse;
import com.lantedor.littacoach.utils.AppNavigator;
import com.lantedor.littacoach.utils.DateTimeUtils;
import com.lantedor.littacoach.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * @description: 订单详情
 */
@Route(path = "/home/orderDetail")
public class RefundOrderDetailActivity extends LantedorBaseActivity {
    /**
     * Made visible only in onSuccess once a reply with data arrives.
     */
    private LinearLayout ll_container;//总容器
    private LinearLayout ll_status;//状态容器
    private TextView tv_status_des, tv_left_time;
    private TextView tv_after_sale_type, tv_sponsor_time;
    private LinearLayout ll_phone;//用户手机
    private TextView tv_phone, tv_after_sale_reason;
    private RecyclerView rv_refund_goods_list;//列表
    private RefundGoodsListAdapter mAdapter;

    private TextView tv_see_user_info, tv_nick_name, tv_pay_time, tv_pay_type, tv_order_number;
    private LinearLayout ll_bottom_container;
    private Button btn_refuse, btn_agree;//拒绝，同意按钮
    /**
     * Starts as "" and is set from the intent extra; Bundle.getString returns null when the key is
     * absent. It is then replaced by the order number in each reply, and that value is what the
     * agree request sends.
     */
    private String mOrderNo = "";//订单编号
    private String mUserId;
    private String mUserPhone;
    /**
     * Non-null only while a countdown is running; destroyCountDown clears it.
     */
    private CountdownTimerHelper mCountdownTimer;//倒计时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_order_detail);
        // initIntent must run before initData because the request reads mOrderNo; initView must
        // run before initListener because the listeners are set on the views it looks up.
        initIntent();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer write into this screen's views after it is
        // destroyed.
        destroyCountDown();
    }

    /**
     * 取消倒计时
     */
    private void destroyCountDown() {
        // The null check lets showData, startCountDown and onDestroy all call this whether or not
        // a timer exists.
        if (mCountdownTimer != null) {
            mCountdownTimer.onDestroy();
            mCountdownTimer = null;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Also called after a successful agree, so the screen refreshes from the server.
        requestOrderDetail();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        // Without extras mOrderNo keeps its "" default and the detail request is sent with it.
        if (null == extras) {
            return;
        }

        mOrderNo = extras.getString("orderId");
    }

    private void initListener() {
        tv_phone.setOnClickListener(this);
        tv_see_user_info.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    private void initView() {
        setTitleWithStatusBar("订单详情", false);
        ll_container = findViewById(R.id.ll_container);
        ll_status = findViewById(R.id.ll_status);
        tv_status_des = findViewById(R.id.tv_status_des);
        tv_left_time = findViewById(R.id.tv_left_time);
        tv_after_sale_type = findViewById(R.id.tv_after_sale_type);
        tv_sponsor_time = findViewById(R.id.tv_sponsor_time);
        ll_phone = findViewById(R.id.ll_phone);
        // This id comes from com.renmera.log.R, and the tv_phone case in onClick must use that same
        // id.
        tv_phone = findViewById(com.renmera.log.R.id.tv_phone);
        tv_after_sale_reason = findViewById(R.id.tv_after_sale_reason);
        rv_refund_goods_list = findViewById(R.id.rv_refund_goods_list);
        mAdapter = new RefundGoodsListAdapter(this);
        rv_refund_goods_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_refund_goods_list.setAdapter(mAdapter);

        tv_see_user_info = findViewById(R.id.tv_see_user_info);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_pay_type = findViewById(R.id.tv_pay_type);
        tv_order_number = findViewById(R.id.tv_order_number);

        ll_bottom_container = findViewById(R.id.ll_bottom_container);
        btn_refuse = findViewById(R.id.btn_refuse);
        btn_agree = findViewById(R.id.btn_agree);
    }

    /**
     * 订单详情
     */
    private void requestOrderDetail() {
        pend(HomeApi.getRefundOrderDetail(mOrderNo, new ApiCallback<RefundResponse>() {
            @Override
            public void onSuccess(RefundResponse refundResponse) {
                // The agree button is re-enabled in all three outcomes, before the data check, so
                // a reload after an agree always leaves it usable.
                btn_agree.setEnabled(true);
                if (null == refundResponse || refundResponse.getData() == null) {
                    return;
                }

                ll_container.setVisibility(View.VISIBLE);
                //显示数据
                showData(refundResponse.getData());

            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                btn_agree.setEnabled(true);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                btn_agree.setEnabled(true);
            }
        }));

    }

    /**
     * 显示详情数据
     */
    private void showData(RefundResponse.RefundDetail data) {
        // Reply values overwrite the fields, with nulls turned into strings, so later calls, taps
        // and the agree request use what the server returned.
        mOrderNo = StringUtils.getStrWithOutNull(data.getOrderNo());
        mUserId = StringUtils.getStrWithOutNull(data.getUserId());
        mUserPhone = StringUtils.getStrWithOutNull(data.getPhone());
        //状态容器，终止倒计时
        destroyCountDown();
        // The status is a boxed value: null, or any value other than 1, takes the else branch and
        // hides the remaining time and the buttons.
        if (null != data.getRefundStatus() && data.getRefundStatus() == 1) {
            ll_status.setBackgroundResource(R.drawable.bg_f88937_r6_gradient_start_end);
            tv_left_time.setVisibility(View.VISIBLE);
            ll_bottom_container.setVisibility(View.VISIBLE);
            // With no countdown value the remaining-time view is shown but no timer starts, so its
            // text is not updated here.
            if (null != data.getAutoAgreeCountdown()) {
                startCountDown(data.getAutoAgreeCountdown());
            }
        } else {
            ll_status.setBackgroundResource(R.drawable.bg_cccccc_r6_shape);
            tv_left_time.setVisibility(View.GONE);
            ll_bottom_container.setVisibility(View.GONE);
        }

        //设置数据
        tv_status_des.setText(StringUtils.getStrWithOutNull(data.getRefundStatusText()));
        tv_after_sale_type.setText(StringUtils.getStrWithOutNull(data.getAfterSalesType()));
        tv_sponsor_time.setText(StringUtils.getStrWithOutNull(data.getApplyTimeStr()));

        // The phone row is hidden when the number is empty, and tapping it then does nothing.
        ll_phone.setVisibility(TextUtils.isEmpty(mUserPhone) ? View.GONE : View.VISIBLE);
        tv_phone.setText(mUserPhone);

        tv_after_sale_reason.setText(StringUtils.getStrWithOutNull(data.getApplyRemark()));
        // A null or empty goods list is replaced by a new empty list, so the adapter is never
        // given null.
        mAdapter.setList(StringUtils.isNotNullOrZeroSize(data.getGoodsInfos()) ? data.getGoodsInfos() : new ArrayList<>());

        tv_nick_name.setText(StringUtils.getStrWithOutNull(data.getUserWxNickName()));
        tv_pay_time.setText(StringUtils.getStrWithOutNull(data.getPayTime()));
        tv_pay_type.setText(StringUtils.getStrWithOutNull(data.getPayChannelName()));
        tv_order_number.setText(mOrderNo);

    }

    /**
     * 开始倒计时
     */
    private void startCountDown(long autoAgreeCountdown) {
        //取消倒计时
        destroyCountDown();
        //倒计时工具
        mCountdownTimer = new CountdownTimerHelper();
        // The countdown is added to System.currentTimeMillis(), so it is read as milliseconds left
        // and turned into an absolute end time; for example 90000 ends 90 seconds after this call.
        mCountdownTimer.start(autoAgreeCountdown + System.currentTimeMillis(), new CountdownTimerHelper.CountdownCallback() {
            @Override
            public void onProcess(int day, int hour, int minute, int second) {
                // Days are folded into hours, so 1 day 2 h remaining displays as "26:00:00".
                tv_left_time.setText(String.format("%s:%s:%s 后自动同意", DateTimeUtils.asTwoDigit(day * 24 + hour), DateTimeUtils.asTwoDigit(minute), DateTimeUtils.asTwoDigit(second)));
            }

            @Override
            public void onFinish() {
                // The agreed state is shown locally when time runs out; no new request is made
                // here, and the text stays until the next reload.
                ll_status.setBackgroundResource(R.drawable.bg_cccccc_r6_shape);
                tv_left_time.setVisibility(View.GONE);
                ll_bottom_container.setVisibility(View.GONE);
                tv_status_des.setText("已同意退款，退款结算中");
            }
        });
    }

    /**
     * 显示拒绝弹框
     */
    private void showRefuseDialog() {
        // Refusing is not possible from this screen; the dialog only explains this, and its action
        // does nothing.
        showDialog("请联系会员撤销退款，暂只允许会员撤销退款", "", "知道了", "", () -> {

        });
    }

    /**
     * 显示同意弹框
     */
    private void showAgreeDialog() {
        // Only the confirm action sends the request; cancel just closes the dialog.
        showDialog("确认要同意退款吗？", "", "确认", "取消", () -> {
            requstRefunt();
        });
    }

    /**
     * 确认退款
     */
    private void requstRefunt() {
        // Disabling the button blocks a second submit while the request is in flight. Error and
        // failure re-enable it here; on success the reload's callback re-enables it.
        btn_agree.setEnabled(false);
        showLoadingDialog();
        pend(HomeApi.coachAgreedRefund(mOrderNo, new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                hideLoadingDialog();
                // The screen reloads instead of patching itself, so status, buttons and timer all
                // come from the server's new state.
                initData();
            }

            @Override
            public void onError(ApiResponse response) {
                super.onError(response);
                hideLoadingDialog();
                btn_agree.setEnabled(true);
            }

            @Override
            public void onFailure(ApiRequest request, ApiCallback callback, Request response) {
                super.onFailure(request, callback, response);
                hideLoadingDialog();
                btn_agree.setEnabled(true);
            }
        }));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case com.renmera.log.R.id.tv_phone://拨打电话
                // A call is placed only when the last reply carried a phone number.
                if (!TextUtils.isEmpty(mUserPhone)) {
                    AppNavigator.toCallPhone(RefundOrderDetailActivity.this, mUserPhone);
                }
                break;
            case R.id.tv_see_user_info://查看会员资料
                if (!TextUtils.isEmpty(mUserId)) {
                    // Passes the cached coach user id along with the member id.
                    AppNavigator.toMemberDetailActivity(RefundOrderDetailActivity.this, mUserId, AppNavigator.getCacheCoachUserId());
                }
                break;
            case R.id.btn_refuse://拒绝（弹框展示信息，不能拒绝，只能用户撤销）
                showRefuseDialog();
                break;
            case R.id.btn_agree://同意（弹框确认，调用同意API，回调）
                showAgreeDialog();
                break;
            default:
                break;
        }
        // Runs after every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
