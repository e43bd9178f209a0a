package runner;

import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.Zone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Qiniu SDK's zone as this device answers it: the zone needs no query of the SDK's fixed host, and the
 * upload host is the photo storage's stand-in on this machine (set by Hosts.pointAt). The SDK posts its form
 * to the URL upHost answers; its own zone builds that URL as "https://" + a host name (useHttps), which
 * the full http:// URL of the stand-in takes the place of. Registered for the runner and the tests in
 * robolectric.properties.
 */
@Implements(AutoZone.class)
public class ShadowAutoZone {

    static String upload;

    @Implementation
    protected void preQuery(String token, Zone.QueryHandler complete) {
        complete.onSuccess();
    }

    @Implementation
    protected boolean preQuery(String token) {
        return true;
    }

    @Implementation
    protected String upHost(String token, boolean useHttps, String frozenDomain) {
        return upload;
    }
}
