/*
 * Downloads an image from a URL off the main thread and decodes it. It scales the image to fit
 * 480x480 and re-encodes it as JPEG of at most 128 KiB, then hands the bytes to a listener on the
 * main thread. doInBackground fetches the image with OkHttp and calls compressBitmap, and
 * onPostExecute passes on its result. That result is null whenever the request, the decoding or
 * the compression fails.
 */
package com.lantedor.littacoach.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapDownloadTask extends AsyncTask<String, Void, byte[]> {
    /**
     * May be null, in which case the result is dropped.
     */
    OnFinishListener onFinishListener;

    public BitmapDownloadTask(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    /**
     * Returns the JPEG bytes from the first quality setting that fits within 128 KiB, or null if
     * no setting does.
     */
    private byte[] compressBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 目标尺寸为 480x480
        int targetWidth = 480;
        int targetHeight = 480;

        // 计算缩放比例
        float scaleWidth = ((float) targetWidth) / width;
        float scaleHeight = ((float) targetHeight) / height;

        // 创建新的变换
        Matrix matrix = new Matrix();
        // Images keep their ratio and fit 480x480: at least as wide as tall with width 480, so
        // 960x480 becomes 480x240; taller with height 480, so 480x960 becomes 240x480. Small
        // images are enlarged.
        if (scaleWidth > scaleHeight) {
            matrix.postScale(scaleHeight, scaleHeight);
        } else {
            matrix.postScale(scaleWidth, scaleWidth);
        }

        // 应用变换
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // 初始质量为 80
        int quality = 80;

        // Quality is halved with integer division, so the attempts use 80, 40, 20, 10, 5, 2 and 1.
        // After 1 the quality becomes 0 and the loop ends, which gives at most seven attempts.
        do {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] compressedData = baos.toByteArray();
            // 打印压缩后的长度
            Log.d("CompressedImage", "Compressed image size: " + compressedData.length + " bytes");
            // 检查是否满足大小要求
            if (compressedData.length <= 128 * 1024) {
                return compressedData;
            }

            // 降低质量继续尝试
            quality /= 2;
        } while (quality >= 1);

        // 质量已降到最低仍不满足大小要求
        return null;
    }

    /**
     * Only strings[0] is read as the URL, and any further arguments are ignored. The call blocks,
     * which is allowed because AsyncTask runs this method on a worker thread.
     */
    @Override
    protected byte[] doInBackground(String... strings) {
        try {
            // 创建 OkHttpClient 实例
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(strings[0])
                    .build();

            Response response = client.newCall(request).execute();

            if (response.isSuccessful()) {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // The response is closed only after decoding has read its body stream, since
                // closing it first would cut the stream off.
                response.close();
                // 响应内容无法解码为图片
                if (bitmap == null) {
                    return null;
                }
                return compressBitmap(bitmap);
            } else {
                Log.e("DownloadImage", "Failed to download image. HTTP Code: " + response.code());
                response.close();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the main thread with the value returned by doInBackground, including null.
     */
    @Override
    protected void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);

        if (onFinishListener != null) {
            onFinishListener.finish(bytes);
        }
    }


    public interface OnFinishListener {
        void finish(byte[] bytes);
    }
}
