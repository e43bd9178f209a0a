// Stand-in for Tencent COS SDK (com.tencent.cos.xml.transfer.COSXMLUploadTask). The upload copies the
// local file into the CosXmlService stand-in's local store on a worker thread, reports progress, then
// success with the stored object's file URL, or a client failure when the file cannot be read.
package com.tencent.cos.xml.transfer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLUploadTask extends COSXMLTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static class COSXMLUploadTaskResult extends CosXmlResult {
        public String eTag;
    }

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        final CosXmlRequest request = new CosXmlRequest(bucket, cosPath);
        // Listeners are set right after upload() returns; start once they are in place.
        MAIN.post(() -> new Thread(() -> run(service, request, srcPath)).start());
    }

    private void run(CosXmlService service, CosXmlRequest request, String srcPath) {
        File src = srcPath == null ? null : new File(srcPath);
        File dest = service.objectFile(request.bucket, request.cosPath);
        try {
            if (src == null || !src.isFile()) {
                throw new IOException("file not found: " + srcPath);
            }
            long total = src.length();
            dest.getParentFile().mkdirs();
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (progressListener != null) {
                        progressListener.onProgress(done, total);
                    }
                }
            }
            COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
            result.httpCode = 200;
            result.accessUrl = Uri.fromFile(dest).toString();
            if (resultListener != null) {
                resultListener.onSuccess(request, result);
            }
        } catch (IOException e) {
            if (resultListener != null) {
                resultListener.onFail(request, new CosXmlClientException(10001, e.getMessage(), e), null);
            }
        }
    }
}
