/*
 * Request descriptor for platform API calls that sets the platform host, disables common params,
 * enables signing and sends JSON. It uses the same settings as LoginRiskControl.RiskControlApiInfo
 * and is used by CaptchaRiskManager.checkIfWeekCardUser.
 */
package login.riskcontrol;

import com.common.business.config.AppConfig;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ContentTypeEnum;

public class PlatformApiInfo extends ApiInfo {

    public PlatformApiInfo(String apiName) {
        super(apiName);
    }

    public void init() {
        host = AppConfig.HOST_PLATFORM_API;
        needCommonParams = false;
        needSign = true;
        contentType = ContentTypeEnum.JSON;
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
