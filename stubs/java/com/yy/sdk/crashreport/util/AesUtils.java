/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) payload encryption: AES
 * (ECB, PKCS5 padding) keyed by the MD5 of the report's app id, Base64 text out, so that a
 * receiving server that knows the app id can read it. On failure the data goes out as it is.
 */
package com.yy.sdk.crashreport.util;

import android.util.Base64;

import com.yy.sdk.crashreport.ReportUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String aesEncrypt(String data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5")
                    .digest(ReportUtils.getAppId().getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return data;
        }
    }
}
