/*
 * Exposes the native androiditna library to Java. The class loads the library once, when it is
 * first initialized, and most of its methods are native calls into it. The few Java bodies either
 * forward to native code or touch shared static state. For example, getAndroidSysId passes type 1
 * to x6, getKVersion returns x5, setOAID writes SystemUtils.sOAID, and stop halts the native
 * sensor singleton. The public static fields sUdbId, publicKey and shdidId sit beside these calls
 * and can be read or replaced from any thread.
 */
package com.dw.android.itna;

import android.annotation.SuppressLint;
import android.content.Context;

import java.security.interfaces.RSAPublicKey;

import tv.athena.klog.api.KLog;

public class DwItna {

    public static boolean mLoaded;

    // 加载本地库，失败时记录日志后继续抛出
    static {
        try {
            System.loadLibrary("androiditna");
            mLoaded = true;
        } catch (Throwable e) {
            mLoaded = false;
            KLog.e("ipl", "load itna fail, " + e);
            // Rethrowing makes class initialization fail. The first use of DwItna gets this error,
            // and later uses get NoClassDefFoundError instead of running without the library.
            throw e;
        }
    }

    public static native RSAPublicKey loadPublicKeyByStr(String publicKeyStr);

    public static native byte[] exec(Context app, byte[] input);

    public static native byte[] exec(Context app, byte[] input, String udbid, int stringkey);

    /**
     * Locks DwItna.class and stops sensor collection through the native SensorMgr singleton.
     * SystemUtils.doStop makes the same call under a different lock, SystemUtils.class.
     */
    public static synchronized void stop(){
        SensorMgr.getInstance().doStop();
    }

    public static native int x3(String keyString);

    public static native String x2(int job);

    public static native void setInstall(boolean install);

    public static native boolean init(String context);

    public static native void setUdbId(String str);
    //获取udbid
    public static String getUdbId() {
        // Returns the Java field as it stands, which is the empty string unless something has
        // assigned it. The native setUdbId is a separate call.
        return sUdbId;
    }

    public static native void setHdid(String str);

    public static native void setBdId(String bdid,String mac);

    public static synchronized String getAndroidSysId(Context context){
        // Passes type 1 to x6. The lock on DwItna.class serializes this call with stop.
        return x6(context, 1);
    }

    public static native String x6(Context context, int type);

    public static native String getHdId();

    public static int getKVersion()
    {
        return x5();
    }
    public static native int x5();

    public static native byte[] JavaItnaExec(Context app, byte[] input, String s, String s1, int i);

    public static native byte[] decrypt(RSAPublicKey publicKey, byte[] raw);

    public static native byte[] md5(byte[] input);

    public static native byte[] exec(Context app, byte[] input, byte[] dataExt ,String s, int i);

    @SuppressLint("NewApi")
    public static void setOAID(String oaid){
        SystemUtils.setOAID(oaid);
    }

    public static String sUdbId="";
    public static RSAPublicKey publicKey;
    public static String shdidId="";
    public static native byte[] x4(Context app, byte[] input, String udbid, String hdId, String skey, int stringkey);

    public static native int x1(int i,double[] doubles);

}
