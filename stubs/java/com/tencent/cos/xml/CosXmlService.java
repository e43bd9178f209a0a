// Stand-in for Tencent COS SDK (com.tencent.cos.xml.CosXmlService). Tencent's object storage cannot be
// reached here, so this service keeps the objects in a local store: the app's files dir, under
// cos/<bucket>/<key>.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;

public class CosXmlService {
    private final File root;
    private final CosXmlServiceConfig config;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.root = new File(context.getFilesDir(), "cos");
        this.config = config;
    }

    public File objectFile(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }
}
