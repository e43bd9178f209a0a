/*
 * Turns a picture file into QR text in two steps: getUsableImage decodes the file at a reduced
 * size, and syncDecodeQRCode runs ZXing on the bitmap's pixels with the shared HINTS (QR only,
 * UTF-8, try harder). Both return null instead of throwing, so a caller can chain them and check
 * for a single null.
 */
package com.renmera.qrscanner.zxing.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code from a picture file (the scanner's album path) with ZXing.
 */
public class QrDecoder {
    /**
     * Longest side allowed after sampling; it also bounds the int pixel array that
     * syncDecodeQRCode builds.
     */
    private static final int MAX_SIDE = 1024;

    static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE));
        HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    }

    /**
     * The picture at path, scaled down to at most 1024 px a side; null when it can't be decoded.
     */
    public static Bitmap getUsableImage(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, no pixels; a file that is not a decodable
        // image leaves them at zero or below, which returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Halves until both sides fit: a 4000 x 3000 picture goes through sample 2 (2000 x 1500)
        // to sample 4 (1000 x 750).
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is false and the second pass decodes the pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The text of the QR code in the bitmap, or null when there is none (or no bitmap).
     */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies ARGB pixels row by row with stride width; RGBLuminanceSource turns them into grey
        // values.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer comes first. On any failure the same source is retried with
            // GlobalHistogramBinarizer, which thresholds the whole image at once, and only a
            // second failure yields null.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS);
            return result.getText();
        } catch (Exception e) {
            try {
                Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), HINTS);
                return result.getText();
            } catch (Exception ignored) {
                return null;
            }
        }
    }
}
