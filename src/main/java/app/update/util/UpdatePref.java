package app.update.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.update.UpdateManager;
import com.duowan.appupdatelib.bean.UpdateEntity;

/**
 * What the in-app update keeps between runs: the version being updated to, its rule, whether it
 * is forced, the downloaded file's name and the folder it lies in (the check's package folder),
 * and how the last upgrade was made (full or patch). A later start reads them to report the
 * finished upgrade.
 */
public final class UpdatePref {
    private static final String NAME = "app_update";
    private static final String KEY_TARGET_VERSION = "targetVersion";
    private static final String KEY_SOURCE_VERSION = "sourceVersion";
    private static final String KEY_RULE_ID = "ruleId";
    private static final String KEY_FORCE = "force";
    private static final String KEY_FORCE_PROMPTED = "forcePrompted";
    private static final String KEY_APK_NAME = "apkName";
    private static final String KEY_CACHE_DIR = "cacheDir";
    private static final String KEY_UPGRADE_TYPE = "upgradeType";
    private static final String KEY_NUM = "num";
    private static final String KEY_TIMESTAMP = "timestamp";

    private static UpdatePref sInstance;

    public static synchronized UpdatePref instance() {
        if (sInstance == null) {
            sInstance = new UpdatePref();
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return UpdateManager.INSTANCE.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the version that this update installs, for the report after the upgrade. */
    public void saveUpdateEntity(UpdateEntity entity) {
        prefs().edit()
                .putString(KEY_TARGET_VERSION, entity.getVer())
                .putString(KEY_SOURCE_VERSION, entity.getSourceVersion())
                .putString(KEY_RULE_ID, String.valueOf(entity.getRuleId()))
                .putBoolean(KEY_FORCE, entity.getIsForce())
                .putString(KEY_APK_NAME, entity.getTargetApkFileName())
                .apply();
    }

    public String getTargetVersion() {
        return prefs().getString(KEY_TARGET_VERSION, "");
    }

    public String getSourceVersion() {
        return prefs().getString(KEY_SOURCE_VERSION, "");
    }

    public String getRuleId() {
        return prefs().getString(KEY_RULE_ID, "");
    }

    public void setRuleId(String ruleId) {
        prefs().edit().putString(KEY_RULE_ID, ruleId).apply();
    }

    public boolean isForce() {
        return prefs().getBoolean(KEY_FORCE, false);
    }

    public boolean isForcePrompted() {
        return prefs().getBoolean(KEY_FORCE_PROMPTED, false);
    }

    public String getApkName() {
        return prefs().getString(KEY_APK_NAME, "");
    }

    /** The folder of the downloads: the package folder that the check runs for. */
    public String getCacheDir() {
        return prefs().getString(KEY_CACHE_DIR, "");
    }

    public String getCheckPackage() {
        return getCacheDir();
    }

    public void setCheckPackage(String checkPackage) {
        prefs().edit().putString(KEY_CACHE_DIR, checkPackage).apply();
    }

    /** 0: full package, 1: patch. */
    public int getUpgradeType() {
        return prefs().getInt(KEY_UPGRADE_TYPE, 0);
    }

    public void setUpgradeType(int upgradeType) {
        prefs().edit().putInt(KEY_UPGRADE_TYPE, upgradeType).apply();
    }

    public String getNum() {
        return prefs().getString(KEY_NUM, "");
    }

    public String getTimestamp() {
        return prefs().getString(KEY_TIMESTAMP, "");
    }

    /** The signature and timestamp of the last check request; the result reports carry them. */
    public void setNumAndTimestamp(String num, String timestamp) {
        prefs().edit().putString(KEY_NUM, num).putString(KEY_TIMESTAMP, timestamp).apply();
    }

    /** Forgets the finished upgrade, so it is reported once; the download folder stays known. */
    public void clear() {
        String cacheDir = getCacheDir();
        prefs().edit().clear().putString(KEY_CACHE_DIR, cacheDir).apply();
    }
}
