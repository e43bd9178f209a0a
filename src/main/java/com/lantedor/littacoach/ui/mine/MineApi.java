/*
 * Builds the request bodies for the "mine" screen's remote calls and posts each one through the
 * shared ApiFactory instance. Each method returns the OkHttp Call, so the caller can cancel it,
 * and results arrive later through the given ApiCallback. Every method names the remote service
 * class, the method and the "v2" version in an RpcApiInfo. Call-specific fields go in a map under
 * "requestData", and "page" and "userId" keys sit beside it in the outer map. The user or coach
 * identity comes from one of three places: values saved through SpUtils, the cached coach user id
 * from AppNavigator, or the current user held by UserInfoManager. The class keeps no per-call
 * state, so the methods can be called in any order.
 */
package com.lantedor.littacoach.ui.mine;

import android.text.TextUtils;

import com.common.business.manager.UserInfoManager;
import com.common.business.ui.SpUtils;
import com.renmera.coachsdk.bean.CallContentResponse;
import com.renmera.coachsdk.bean.ClassListResponse2;
import com.renmera.coachsdk.bean.CoachInfoResponse;
import com.renmera.coachsdk.bean.IncomeResponse;
import com.renmera.coachsdk.bean.OrderStatusResponse;
import com.renmera.coachsdk.bean.PayOrderResponse;
import com.renmera.coachsdk.bean.RightsStatusResponse;
import com.renmera.coachsdk.bean.TenantAmountResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.utils.PackageUtils;
import com.lantedor.littacoach.LantedorApplication;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.constant.AppConstants;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.response.WxLoginResponse;
import com.lantedor.littacoach.ui.mine.bean.BaseBeanRsp;
import com.lantedor.littacoach.ui.mine.bean.MessageRsp;
import com.lantedor.littacoach.ui.mine.bean.OrderInfoRsp;
import com.lantedor.littacoach.ui.mine.bean.PromotionInfoRsp;
import com.lantedor.littacoach.ui.mine.bean.SalesmanInfoRsp;
import com.lantedor.littacoach.utils.AppNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds only static request builders, so it is never instantiated. Each method creates fresh maps
 * on every call.
 */
public class MineApi {
    private final static String TAG = "MineApi";
    private final static String KEY_DEVICE_CODE = "com.renmera.littacoach.devicecode";

    /**
     * 微信动态二维码
     */
    public static Call wxCodePoster(ApiCallback<WxLoginResponse> callback) {
        // The outer "userId" is sent as an empty string, and the real identity goes inside
        // requestData. Here that identity is the coach user value saved under
        // SP_KEY_COACH_USERNID. toString() is called directly on the stored object, so a value
        // must already be saved under that key, or the null result throws.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.PosterApi", "wxCodePoster", "v2");
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACH_USERNID).toString());
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    public static Call getWhiteList(ApiCallback<CoachInfoResponse> callback) {
        // Same layout as wxCodePoster, but it identifies the coach by the id saved under
        // SP_KEY_COACHID. The response is parsed as CoachInfoResponse.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.LantedorShareMaterialApi", "whiteList", "v2");
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    public static Call getMy(ApiCallback<CoachInfoResponse> callback) {
        // Sends an empty requestData map and a blank outer userId. This method adds no coach or
        // user identity to the body.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "getMy", "v2");
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> map = new HashMap<>();
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 教练收入
     */
    public static Call getMyIncomeBase(String queryDate, ApiCallback<IncomeResponse> callback) {
        // queryDate is passed through unchanged, next to the stored coach id, which must already
        // be saved for toString() to succeed.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "getMyIncomeBase", "v2");
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        map.put("queryDate", queryDate);
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 教练收入列表
     */
    public static Call getMyIncomeList(String queryDate, String currentPage, String size, ApiCallback<ClassListResponse2> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.user.api.front.CoachFrontApi", "getMyIncomeList", "v2");
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        map.put("queryDate", queryDate);
        // Paging values are sent as the caller's strings, not as numbers. The page map sits at the
        // outer level beside requestData, not inside it.
        HashMap<java.lang.String, java.lang.Object> page = new HashMap<>();
        page.put("currentPage", currentPage);
        page.put("pageSize", size);
        param.put("requestData", map);
        param.put("page", page);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 私教收入
     */
    public static Call getTenantFee(ApiCallback<TenantAmountResponse> callback) {
        // Sends only the stored coach id. It has the same precondition as the other SpUtils
        // readers: the value must be saved first.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "tenantFee", "v2");
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", SpUtils.getObject(LantedorApplication.sAppContext, AppConstants.SP_KEY_COACHID).toString());
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 教练权限状态标识
     */
    public static Call getCoachTenant(String coachId, ApiCallback<RightsStatusResponse> callback) {
        // Unlike the other coach board calls, this takes the coach id from the caller instead of
        // reading it from SpUtils.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.workwx.api.front.CoachBoardApi", "coachTenant", "v2");
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", coachId);
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    public static Call getCallLantedorContentenant(String words, ApiCallback<CallContentResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.openapi.interfaces.front.FrontOuterCallTvApi", "callLantedorContent", "v2");
        // No outer "userId" key is added at all, so the body holds only requestData with the
        // caller's words.
        HashMap param = new HashMap();
        HashMap<String, Object> map = new HashMap<>();
        map.put("callWords", words);
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    public static Call queryDmInfoForPromotionScene(ApiCallback<PromotionInfoRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.goods.api.front.PergamonDMApi", "queryDmInfoForPromotionScene", "v2");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // Both the outer and inner "userId" come from AppNavigator's cached coach user id, not
        // from UserInfoManager. promotionScene is the fixed string "17", and appVersion is read
        // from PackageUtils at call time.
        map.put("userId", AppNavigator.getCacheCoachUserId());
        requestData.put("promotionScene", "17");
        requestData.put("userId", AppNavigator.getCacheCoachUserId());
        requestData.put("appVersion", PackageUtils.appVersionName);
        map.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 支付
     */
    public static Call payment(ApiCallback<BaseResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.order.api.front.LantedorPayApi", "payment", "v2");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("promotionScene", "17");
        // The user id is added at both levels only when UserInfoManager holds a user. With no
        // user, the request still goes out, carrying only promotionScene.
        if (null != UserInfoManager.getInstance().getUserInfo()) {
            requestData.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
            map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        map.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 支付宝支付
     */
    public static Call paymentByAli(String userId, String outTradeNo, ApiCallback<PayOrderResponse> callback) {
        // Posts to the same payment method as payment(), but sends a caller-supplied userId at
        // both levels. It also sends the order number, a fixed channel key and the "APP" trade
        // way, and parses the reply as PayOrderResponse.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.order.api.front.LantedorPayApi", "payment", "v2");
        HashMap param = new HashMap();
        param.put("userId", userId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("orderNo", outTradeNo);
        map.put("channelKey", "bigbang-ali");
        map.put("tradeWay", "APP");
        param.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    public static Call getFormal(String outTradeNo, String contractId, ApiCallback<OrderInfoRsp> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.order.api.front.OrdersApi", "getFormal", "v2");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // contractId takes precedence, and only one of the two identifiers is ever sent. For
        // example, contractId "C1" with outTradeNo "O1" sends only contractId. A null or ""
        // contractId sends orderNo, even if outTradeNo is itself empty.
        if (!TextUtils.isEmpty(contractId)) {
            requestData.put("contractId", contractId);
        } else {
            requestData.put("orderNo", outTradeNo);
        }
        // There is no null check on the user here, so a logged-in user must be present in
        // UserInfoManager before this is called.
        map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        map.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    public static Call createRenewOrder(String promotionScene, String skuIds[], String promotionPlanId, ApiCallback<OrderStatusResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.order.api.front.OrdersApi", "createRenewOrder", "v2");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        // planId is filled from the promotionScene parameter. The remaining keys are fixed
        // constants, apart from skuIdList and promotionId.
        requestData.put("planId", promotionScene);
        requestData.put("sourceType", "2");
        requestData.put("orderChannel", "8001356607");
        requestData.put("signSource", "1");
        // The String array is put into the map as it is. Turning it into a list in the body is
        // left to ApiFactory's serialization.
        requestData.put("skuIdList", skuIds);
        requestData.put("promotionType", "1");
        requestData.put("promotionId", promotionPlanId);
        requestData.put("payChannel", "alipay");
        requestData.put("bizCenterCode", "lantedor.ptrainer");

        // As in payment(), the user id is added only when a user is present, and otherwise the
        // order request is sent without it.
        if (null != UserInfoManager.getInstance().getUserInfo()) {
            requestData.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
            map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        map.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    public static Call createRenewOrderForCoach(String promotionScene, String skuIds[], String promotionPlanId, ApiCallback<OrderStatusResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.order.api.front.OrdersApi", "createRenewOrderForCoach", "v2");
        // The outer userId is blank, and the current user's id goes only inside requestData.
        // getUserInfo() is dereferenced without a check, so a user must be logged in.
        HashMap param = new HashMap();
        param.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        requestData.put("orderChannel", "8001356607");
        requestData.put("promotionType", "1");
        requestData.put("bizCenterCode", "lantedor.ptrainer");
        requestData.put("skuIdList", skuIds);
        requestData.put("requestData", "alipay");
        // promotionId comes from the caller, while order channel, promotion type, business centre
        // and source type are fixed values.
        requestData.put("promotionId", promotionPlanId);
        requestData.put("sourceType", "2");
        param.put("requestData", requestData);

        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    /**
     * 私教排期二维码
     */
    public static Call getSalesmanCode(String scheduleRuleId, String orderNo, ApiCallback<SalesmanInfoRsp> callback) {
        // Both the schedule rule id and the order number are sent as given, even if null. The
        // outer userId requires a current user, because getUserInfo() is not null-checked.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lantedor.schedule.api.front.ScheduleApi", "getSalesmanCode", "v2");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("scheduleRuleId", scheduleRuleId);
        requestData.put("orderNo", orderNo);
        map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        map.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 查询消息列表，每页10条
     */
    public static Call queryMessage(int currentPage, ApiCallback<BaseBeanRsp<List<MessageRsp>>> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.MessageApi", "queryMessage", "v2");
        Map<String, Object> map = new HashMap<>();
        // The page size is fixed at 10 here, and currentPage is sent as an int. The caller must
        // advance currentPage to fetch later pages of ten.
        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", currentPage);
        page.put("pageSize", 10);
        map.put("page", page);
        // requestData is a plain Object with no fields, because this query takes no filter values.
        map.put("requestData", new Object());
        // With no current user, the request is still sent, only without the outer userId.
        if (null != UserInfoManager.getInstance().getUserInfo()) {
            map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    //获取未读消息数量
    public static Call unReadNum(ApiCallback<BaseBeanRsp<Integer>> callback) {
        // Takes no arguments. The unread count comes back as an Integer wrapped in BaseBeanRsp.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.MessageApi", "getUnReadMessageNum", "v2");
        Map<String, Object> map = new HashMap<>();
        map.put("requestData", new Object());
        if (null != UserInfoManager.getInstance().getUserInfo()) {
            map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    //已读消息
    public static Call readMessage(String messageId, ApiCallback<Object> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lefit.lantedor.ptrainer.api.front.MessageApi", "readMessage", "v2");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        // Marks a single message by its id. The callback's Object type means the caller does not
        // depend on any response fields.
        data.put("messageId", messageId);
        map.put("requestData", data);
        if (null != UserInfoManager.getInstance().getUserInfo()) {
            map.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }
}
