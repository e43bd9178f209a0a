/*
 * Checks that Alipay authorisation asks the server for its auth string only when the Alipay app is
 * installed, and that the result the Alipay SDK gives under test never reaches the page's bridge
 * callback. The provider is called twice on one activity, before and after the package is
 * installed, and the local backend records whether the oauth request arrived.
 */
package com.lantedor.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.common.business.businessrouter.IJSbridgeCallback;
import com.lantedor.login.utils.AliPayAuthProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AliPayAuthProviderTest {
    /**
     * The oauth request path is used both to answer it and to look up its body.
     */
    private static final String OAUTH = LoginBackend.USER + "getAliOauth2";

    @Rule
    public LoginBackend server = new LoginBackend();

    @Test
    public void alipayAuthAsksTheServerButTheStandInNeverAuthorises() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> answered = new AtomicReference<>();
        // Keeps whatever the provider hands back to the page, so a null afterwards means no
        // callback came.
        IJSbridgeCallback bridge = new IJSbridgeCallback() {
            @Override
            public void callback(Object data) {
                answered.set(data);
            }

            @Override
            public Object getCallback() {
                return null;
            }

            @Override
            public void init(Context context) {
            }
        };
        AliPayAuthProvider provider = new AliPayAuthProvider();

        // No Alipay app: nothing goes to the server.
        provider.alipayAuth(activity, bridge);
        // Gives any background request time to reach the backend before checking that none did.
        Thread.sleep(200);
        assertNull(server.body(OAUTH));

        // Installing a package under Alipay's package name makes the provider see the app as
        // present.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        server.answer(OAUTH, "{\"code\":0,\"data\":{\"auth_str\":\"apiname=com.alipay.account.auth\",\"target_id\":\"t-1\"}}");
        provider.alipayAuth(activity, bridge);
        LoginBackend.await("oauth not asked", () -> server.body(OAUTH) != null);
        assertNotNull(server.body(OAUTH));
        // The stand-in answers 6001 (not done): the page's callback is never called.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(answered.get());
    }
}
