/*
 * Builds the remote calls that list, read, create and edit plan authorizations, one static method
 * per method of the same service at version v2. Each method puts its arguments in a requestData
 * map inside a params map that also carries an empty userId. The params are posted through the
 * shared ApiFactory instance, and the OkHttp Call is returned. Results arrive through the given
 * ApiCallback, typed to the matching response bean. Save and modify send the same nested
 * specialPlanEmpower shape, and modify adds the id.
 */
package com.lantedor.littacoach.ui.promotion.api;

import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.lantedor.littacoach.api.RpcApiInfo;
import com.lantedor.littacoach.model.bean.BaseResponse;
import com.lantedor.littacoach.model.bean.SavePlanEmpowerRsp;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPlanListResponse;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPlanResponse;
import com.lantedor.littacoach.ui.promotion.bean.EmpowerPriceResponse;
import com.lantedor.littacoach.ui.promotion.bean.SpecialPlanListRsp;

import java.util.HashMap;

import okhttp3.Call;

public class AuthPlanApi {
    /**
     * 获取可授权的计划列表
     *
     * @param planId 计划id
     * @param callback 回调
     */
    public static Call getCanEmpowerPlanList(String planId, ApiCallback<SpecialPlanListRsp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi", "getCanEmpowerPlanList", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, String> requestData = new HashMap<>();
        // planId is sent only when non-empty, so a null or empty id posts an empty requestData
        // map.
        if (!TextUtils.isEmpty(planId)) {
            requestData.put("planId", planId);
        }
        params.put("requestData", requestData);
        // The returned Call lets the caller cancel the request, for example when the screen
        // closes.
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取授权配置接口
     *
     * @param callback 回调
     */
    public static Call getPlanEmpowerConfig(ApiCallback<EmpowerPriceResponse> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi", "getPlanEmpowerConfig", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, String> requestData = new HashMap<>();
        // The empty requestData map is still included, keeping the same wrapper shape as the other
        // calls.
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取计划授权详情
     *
     * @param id       授权id
     * @param callback 回调
     */
    public static Call getPlanEmpowerDetail(String id, ApiCallback<EmpowerPlanResponse> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi", "getPlanEmpowerDetail", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, String> requestData = new HashMap<>();
        // Unlike planId in getCanEmpowerPlanList, id is put as given, even when null or empty.
        requestData.put("id", id);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取计划授权列表
     *
     * @param callback 回调
     */
    public static Call getPlanEmpowerList(ApiCallback<EmpowerPlanListResponse> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi", "getPlanEmpowerList", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, String> requestData = new HashMap<>();
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 编辑计划授权
     *
     * @param id               授权id
     * @param planId           计划id
     * @param empowerDuration  授权时长
     * @param salePriceYuan    售价
     * @param callback         回调
     */
    public static Call modifyPlanEmpower(String id, String planId, String empowerDuration, String salePriceYuan, ApiCallback<BaseResponse> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi", "modifyPlanEmpower", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        HashMap<String, Object> specialPlanEmpower = new HashMap<>();
        // The duration is nested one level deeper and sent as empowerDurationType.empowerDuration.
        HashMap<String, String> durationType = new HashMap<>();
        durationType.put("empowerDuration", empowerDuration);
        specialPlanEmpower.put("planId", planId);
        // id selects the existing authorization to change, and the other fields match
        // savePlanEmpower.
        specialPlanEmpower.put("id", id);
        specialPlanEmpower.put("empowerDurationType", durationType);
        // The price is sent as the given string, with no parsing or range check here.
        specialPlanEmpower.put("salePriceYuan", salePriceYuan);
        requestData.put("specialPlanEmpower", specialPlanEmpower);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 保存计划授权
     *
     * @param planId          计划id
     * @param empowerDuration 授权时长
     * @param salePriceYuan   售价
     * @param callback        回调
     */
    public static Call savePlanEmpower(String planId, String empowerDuration, String salePriceYuan, ApiCallback<SavePlanEmpowerRsp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lantedor.ptrainer.api.front.SpecialPlanEmpowerApi", "savePlanEmpower", "v2");
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", "");
        HashMap<String, Object> requestData = new HashMap<>();
        HashMap<String, Object> specialPlanEmpower = new HashMap<>();
        HashMap<String, String> durationType = new HashMap<>();
        // Builds the same empowerDurationType wrapper that modifyPlanEmpower uses.
        durationType.put("empowerDuration", empowerDuration);
        specialPlanEmpower.put("planId", planId);
        // No id is set, which is the only difference in the request body from modifyPlanEmpower.
        specialPlanEmpower.put("empowerDurationType", durationType);
        specialPlanEmpower.put("salePriceYuan", salePriceYuan);
        requestData.put("specialPlanEmpower", specialPlanEmpower);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }
}
