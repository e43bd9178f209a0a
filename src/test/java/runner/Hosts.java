package runner;

import com.renmera.net.api.ApiConstant;

import backend.PhotoStorage;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Points the app at a backend the way the app's code sets its hosts: the settable HOST_* fields of
 * com.common.business.config.AppConfig (as HostSwitcher assigns them) and the network layer's
 * ApiConstant.PUBLIC_HOST; and the Qiniu SDK's upload host (ShadowAutoZone) at the photo storage's stand-in
 * beside that backend.
 */
public final class Hosts {

    private Hosts() {
    }

    public static void pointAt(String url) throws Exception {
        ApiConstant.PUBLIC_HOST = url;
        ShadowAutoZone.upload = url + PhotoStorage.PATH;
        Class<?> config = Class.forName("com.common.business.config.AppConfig");
        for (Field f : config.getFields()) {
            if (f.getName().startsWith("HOST_") && f.getType() == String.class
                    && !Modifier.isFinal(f.getModifiers())) {
                f.set(null, url);
            }
        }
    }
}
