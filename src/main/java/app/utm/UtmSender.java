/*
 * Passes a UTM string to LoginApi.setUtmOrigin, with a callback that does nothing on success.
 */
package app.utm;

import android.text.TextUtils;

import app.login.LoginApi;
import com.common.business.utm.UtmManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonResponse;

public final class UtmSender {
    public static void sendUtm() {

        String utmParam = UtmManager.getInstance().isInitialized() ? UtmManager.getInstance().getUtmAppendMissingField(0, 0) : null;

        // Falls back to a fixed default when UtmManager is uninitialized or returns null or an
        // empty string.
        if (TextUtils.isEmpty(utmParam)) {
            utmParam = "1-3.0-0.0-0.0-0.0";
        }

        LoginApi.INSTANCE.setUtmOrigin(new ApiCallback<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
            }
        }, utmParam);
    }

}
