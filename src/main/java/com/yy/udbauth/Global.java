/*
 * Holds process-wide static settings for the auth component: the app id, app key and application
 * context, which AuthSDK.init sets, plus fixed version strings. Package info and the app name are
 * looked up from the stored context on first use and cached, and a missing package info falls back
 * to fixed package and version names.
 */
package com.yy.udbauth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 环境变量
 */
public class Global {
	/**
	 * Empty until setAppId is called; generateContext uses this value as its prefix.
	 */
	public static String sAppId = "";
	public static String sAppKey = "";
	public static Context sContext;
	public static String sAppName = "";
	public static PackageInfo sPackageInfo;

	public static String getUdbVersion() {
		return "2.15.35-gquic";
	}

	public static String getProjVer() {
		return "2.0.4";
	}

	public static String getSVNRev() {
		return "1235421";
	}

	/**
	 * Joins the project version and revision with an underscore, giving "2.0.4_1235421".
	 */
	public static String getVersion() {
		return getProjVer() + "_" + getSVNRev();
	}

	/**
	 * 获取appid
	 * @return appid
	 */
	public static String getAppId() {
		return sAppId;
	}

	/**
	 * 获取appkey
	 * @return appkey
	 */
	public static String getAppKey() {
		return sAppKey;
	}

	/**
	 * 设置appid
	 * @param appId appid
	 */
	public static void setAppId(String appId) {
		sAppId = appId;
	}

	/**
	 * 设置appkey
	 * @param appKey appkey
	 */
	public static void setAppKey(String appKey) {
		sAppKey = appKey;
	}

	/**
	 * 获取上下文
	 * @return 上下文
	 */
	public static Context getContext() {
		return sContext;
	}

	/**
	 * 设置上下文
	 * @param context 上下文
	 */
	public static void setContext(Context context) {
		// A null context is ignored and the earlier one is kept. Only the application context is
		// stored, so no short-lived context is held statically.
		if (context != null) {
			sContext = context.getApplicationContext();
		}
	}

	/**
	 * 获取应用名称
	 * @return 应用名称
	 */
	public static String getAppName() {
		// The empty string marks a name not yet resolved. A failed lookup caches "UDB", so the
		// lookup is not retried.
		if (sAppName.equals("")) {
			try {
				sAppName = sContext.getResources().getString(Global.getPackageInfo().applicationInfo.labelRes);
			} catch (Exception e) {
				sAppName = "UDB";
			}
		}
		return sAppName;
	}
	
	public static PackageInfo getPackageInfo() {
		// A failed lookup leaves sPackageInfo null, so each later call tries again.
		if (sPackageInfo == null) {
			try {
				sPackageInfo= sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return sPackageInfo;
	}
	
	/**
	 * 获取包名
	 * @return 包名
	 */
	public static String getAppPackageName() {
		// getPackageInfo is called twice, but after the first lookup the cached object is
		// returned; without info, a fixed package name is used.
		if (getPackageInfo() != null) {
			return getPackageInfo().packageName;
		} else {
			return "com.yy.udbauthsdk";
		}
	}
	
	/**
	 * 获取版本名称
	 * @return 版本名称
	 */
	public static String getAppVersionName() {
		if (getPackageInfo() != null) {
			return getPackageInfo().versionName;
		} else {
			return "2.15.35-gquic";
		}
	}
}
