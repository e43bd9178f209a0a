/*
 * An ApiInfo whose path is built from service and API names under a fixed RPC prefix; every
 * constructor then applies the same settings: the platform host, signing on, common parameters off
 * and a JSON body.
 */
package app.login;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class RpcApiInfo extends ApiInfo {

    public RpcApiInfo(String apiService, String apiName) {
        // For example ("user", "login") gives "lens/conduct/app/rpc/v1/user/login"; the other
        // constructors replace v1 with service and, in the last one, app with platform.
        super("lens/conduct/app/rpc/v1/" + apiService + "/" + apiName);
        init();
    }

    public RpcApiInfo(String apiService, String apiName, String service) {
        super("lens/conduct/app/rpc/"+ service + "/" + apiService + "/" + apiName);
        init();
    }

    public RpcApiInfo(String apiService, String apiName, String service, String platform) {
        super("lens/conduct/" + platform + "/rpc/" + service + "/" + apiService + "/" + apiName);
        init();
    }

    private void init() {
        this.host = AppConfig.HOST_PLATFORM_API;
        this.needCommonParams = false;
        this.needSign = true;
        this.contentType = ContentTypeEnum.JSON;
    }

    @Override
    public String toString() {
        return "ApiInfo{" +
                "apiName='" + apiName + '\'' +
                ", method='" + method.getMethod() + '\'' +
                ", contentType='" + contentType.getContentType() + '\'' +
                '}';
    }
}
