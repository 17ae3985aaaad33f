/*
 * Stand-in for libandroiditna, the native anti-fraud part behind DwItna (it can't be had).
 * stubs/native/androiditna.c hands every native method of DwItna to the static method of the same
 * name here. The ids it is given are kept and read back; md5 is computed. It holds no keys and
 * runs no anti-fraud code, so every anti-fraud answer (exec, x4, decrypt, public key) is empty and
 * no check that needs one passes.
 */
package com.dw.android.itna;

import android.content.Context;
import android.provider.Settings;

import com.yy.mobile.util.TelephonyCache;

import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;

public class DwItnaStandIn {
    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr) {
        return null;
    }

    public static byte[] exec(Context app, byte[] input) {
        return null;
    }

    public static byte[] exec(Context app, byte[] input, String udbid, int stringkey) {
        return null;
    }

    public static byte[] exec(Context app, byte[] input, byte[] dataExt, String s, int i) {
        return null;
    }

    public static byte[] JavaItnaExec(Context app, byte[] input, String s, String s1, int i) {
        return null;
    }

    public static byte[] x4(Context app, byte[] input, String udbid, String hdId, String skey, int stringkey) {
        return null;
    }

    public static byte[] decrypt(RSAPublicKey publicKey, byte[] raw) {
        return null;
    }

    public static int x3(String keyString) {
        return 0;
    }

    public static String x2(int job) {
        return "";
    }

    public static int x1(int i, double[] doubles) {
        return 0;
    }

    /** The version of the anti-fraud code; there is none here. */
    public static int x5() {
        return 0;
    }

    public static void setInstall(boolean install) {
    }

    public static boolean init(String context) {
        return true;
    }

    public static void setUdbId(String str) {
        DwItna.sUdbId = str;
    }

    public static void setHdid(String str) {
        DwItna.shdidId = str;
    }

    public static String getHdId() {
        return DwItna.shdidId;
    }

    public static void setBdId(String bdid, String mac) {
    }

    /** Type 1 asks for the Android id. */
    public static String x6(Context context, int type) {
        return type == 1 ? TelephonyCache.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : "";
    }

    public static byte[] md5(byte[] input) {
        try {
            return MessageDigest.getInstance("MD5").digest(input);
        } catch (Exception e) {
            return null;
        }
    }
}
