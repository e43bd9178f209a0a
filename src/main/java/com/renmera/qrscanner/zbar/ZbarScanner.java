/*
 * Decodes barcodes from grayscale frames with the native ZBar library, using one shared instance
 * that is created lazily. The static block loads the iconv and zbar native libraries when the
 * class initializes, before any ImageScanner exists. scan wraps the bytes as a Y800 image, runs
 * the scanner and returns the text of the first symbol found. It returns null for bad input or
 * when nothing decodes.
 */
package com.renmera.qrscanner.zbar;

import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;

import java.util.Iterator;

public class ZbarScanner {
    /**
     * volatile makes the double-checked locking in getInstance work, so a thread that skips the
     * lock never sees a half-built instance.
     */
    private static volatile ZbarScanner instance;
    //创建扫描对象
    private ImageScanner scanner;

    static {
        System.loadLibrary("iconv");
        System.loadLibrary("zbar");
    }

    private ZbarScanner() {
        scanner = new ImageScanner();
        // X/Y方向扫描密度
        scanner.setConfig(0, 256, 3);
        scanner.setConfig(0, 257, 3);
    }

    public static ZbarScanner getInstance() {
        if (instance == null) {
            synchronized (ZbarScanner.class) {
                if (instance == null) {
                    instance = new ZbarScanner();
                }
            }
        }
        return instance;
    }


    public String scan(byte[] bytes, int width, int height) {
        // Rejects null data and non-positive sizes before any native call is made.
        if (bytes == null || width <= 0 || height <= 0) return null;
        //创建image
        Image imageData = new Image(width, height, "Y800");
        //设置图片数据源
        imageData.setData(bytes);
        //进入扫描环节
        int result = scanner.scanImage(imageData);
        // A zero result means no symbol was found; otherwise only the first result is returned and
        // any further symbols are ignored.
        if (result != 0) {
            //得到扫描结果
            Iterator<Symbol> iterator = scanner.getResults().iterator();
            if (iterator.hasNext()) {
                Symbol symbol = iterator.next();
                return symbol.getData();
            }
        } else {
            return null;
        }
        return null;
    }
}
