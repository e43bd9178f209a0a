/*
 * Decrypts Base64 RSA ciphertext with a private key held in the class. It returns the plaintext,
 * or an empty string on any error.
 */
package com.lantedor.live.task;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaDecryptor {
    private static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";
    public static final String RSA = "RSA";

    /**
     * @param cipherText 解密字段
     * @return 解密后字符串
     */
    public static String getDecodeData(String cipherText) {
        String result = "";
        try {
            // The key string is Base64 of PKCS#8 bytes. It is decoded and rebuilt on every call,
            // with no cached key.
            byte[] data = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
            PrivateKey privateKey = KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(data));
            // PKCS#1 v1.5 padding in ECB mode must match the scheme the sender used to encrypt.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] msg = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            // Converts the bytes to text using the platform default charset.
            result = new String(msg);
        } catch (Exception e) {
            // Any exception in parsing the key or decrypting is only printed, and the method then
            // returns the empty string.
            e.printStackTrace();
        }
        return result;
    }
}
