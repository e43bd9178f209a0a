/*
 * Static request helpers for shared backend calls: banners, an exhibition booth, the open-city
 * list, an upload token and a push-read report. Each one builds an ApiInfo subclass that fixes the
 * path and builds a parameter map or a CommonRequest. It hands both to the ApiFactory singleton,
 * which posts the request and reports to the callback. The returned okhttp Call lets the caller
 * cancel the request. Banner and booth requests read login state, current city and app version
 * when they are called, so the values sent are whatever those hold at that moment.
 */
package com.common.business.api;

import com.common.business.api.RequestParamsHelper.RequestParamsBuilder;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.bean.location.CityResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.ui.CityLocation;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.sdk.common.config.AppConfig;
import com.renmera.sdk.common.utils.AppTypeUtil;
import com.renmera.sdk.common.utils.PackageUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 和项目没有关联的 api ， 可以用这个类
 */
public class CommonApi {

    public static Call getBanner(final String sceneCode, final ApiCallback<BannerResult> callback) {
        ApiInfo apiInfo = new RpcApiInfo("com.lefit.dubbo.cms.api.front.AppBannerFrontService",
                "getAppBannerNew", "v2");
        RequestParamsBuilder paramsBuilder = RequestParamsHelper.builder();
        // The userId entry is added only for a logged-in user, so an anonymous request carries
        // only requestData.
        boolean isLogin = UserInfoManager.isLogin();
        if (isLogin) {
            paramsBuilder.userId("");
        }
        Map<String, Object> params = paramsBuilder
                .requestDataItem("platform", "3")
                .requestDataItem("cityId", CityLocation.getCityId() + "")
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("appVersionCode",
                        PackageUtils.getVersionName(AppConfig.getApplicationContext())).build();
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getExhibitionBoothByScene(String sceneCode, String exhibitionBoothCode,
                                                 final ApiCallback<SmallPicEntrance> callback) {
        ApiInfo apiInfo = new RpcApiInfo("com.lefit.dubbo.cms.api.front.ExhibitionBoothFrontService",
                "getExhibitionBoothInfoNew", "v2");
        RequestParamsBuilder paramsBuilder = RequestParamsHelper.builder();
        boolean isLogin = UserInfoManager.isLogin();
        if (isLogin) {
            paramsBuilder.userId("");
        }
        // This uses the same parameter layout as getBanner plus exhibitionBoothCode, and entry
        // order is irrelevant because requestData is a HashMap.
        Map<String, Object> params = paramsBuilder.requestDataItem("sceneCode", sceneCode)
                .requestDataItem("exhibitionBoothCode", exhibitionBoothCode)
                .requestDataItem("cityId", CityLocation.getCityId() + "")
                .requestDataItem("platform", "3")
                .requestDataItem("appVersionCode",
                        PackageUtils.getVersionName(AppConfig.getApplicationContext())).build();
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getOpenCity(final ApiCallback<CityResult> callback) {
        // Lapis requests all share one path, and the package and action name travel in the
        // ApiInfo's package map instead of the URL.
        ApiInfo apiInfo = new LapisApiInfo("public_platform.ground_sys.open_city.front",
                "GET_OPEN_CITY_LIST");
        // No parameter map is passed, so the request relies only on what LapisApiInfo carries.
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    public static Call getQiNiuToken(final ApiCallback<QiTokenResult> callback) {
        // FitApiInfo adds its prefix, giving lens/fit/app/api/v1/qiniu/uptoken.
        ApiInfo apiInfo = new FitApiInfo("app/api/v1/qiniu/uptoken");
        // A plain HashMap is used instead of RequestParamsHelper, so user_id sits at the top level
        // with no requestData wrapper.
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 推送埋点
     */
    public static Call readPushMessageBack(final String msgId, final ApiCallback callback) {
        ApiInfo api = new RpcApiInfo("com.lefit.dubbo.push.api.front.push.PushManageFrontService",
                "readPushMessageBack", "v2");
        // Unlike the map-based calls, this one posts a CommonRequest whose requestData holds the
        // string map.
        CommonRequest<HashMap<String, String>> request = new CommonRequest<>();
        HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("msgId", msgId+"");
        String packageName = AppConfig.getApplicationContext().getPackageName();
        // The package name decides appName. The two listed packages map to COACH and LANTEDOR.
        // Otherwise a custom app reports AppTypeUtil.getAppName(), and everything else reports
        // FITNESS.
        requestParams.put("appName", "com.renmera.coach".equals(packageName)? "COACH":
                "com.renmera.lantedor".equals(packageName)? "LANTEDOR":AppTypeUtil.isCustomApp()? AppTypeUtil.getAppName(): "FITNESS");
        request.setRequestData(requestParams);

        return ApiFactory.getInstance().post(api, request, callback);
    }

}
