/*
 * Chooses the host that feedback logs go to, keyed by the app's package name. A system property
 * override is checked first. Otherwise the package name, cached in a static field after the first
 * lookup, picks an entry from a fixed map, with a "default" entry as the fallback.
 */
package feedback;

import android.content.Context;
import android.text.TextUtils;

import app.env.EnvManager;

import java.util.HashMap;
import java.util.Map;

public class FeedbackHosts {

    /**
     * Empty means not yet looked up. Once set, it is never refreshed, so contexts passed in later
     * are ignored.
     */
    public static String packageName = "";

    /**
     * Several packages share one host. The "default" key must stay present because every fallback
     * path reads it.
     */
    public static final Map<String, String> FEEDBACK_HOSTS = new HashMap<>();

    static {
        FEEDBACK_HOSTS.put("com.duowan.mobile", "main-logs.example");
        FEEDBACK_HOSTS.put("com.yy.yomi", "social-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.baizhan.client", "station-logs.example");
        FEEDBACK_HOSTS.put("com.bdgame.assist", "helper-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.searchbox", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.tieba", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.minivideo", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.searchbox.lite", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.baijia", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.hkvideo", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.baidu.searchbox.tomas", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.hihonor.baidu.browser", "partner-logs.example");
        FEEDBACK_HOSTS.put("com.yy.dreamer", "vision-logs.example");
        FEEDBACK_HOSTS.put("com.yy.android.udbsec", "security-logs.example");
        FEEDBACK_HOSTS.put("com.yy.mshowpro","stage-logs.example");
        FEEDBACK_HOSTS.put("com.yy.android.yykf", "support-logs.example");
        FEEDBACK_HOSTS.put("default", "default-logs.example");
    }

    /**
     * Reads from the context only while the cache is empty, so the first call needs a non-null
     * context. If the context yields an empty name, the next call asks again.
     */
    public static String getPackageName(Context context) {
        if (TextUtils.isEmpty(packageName)) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    /**
     * The web host setting wins where given. A null context, an empty package name and an
     * unmapped package all fall back to the "default" entry.
     */
    public static String getFeedbackHost(Context context) {
        // Only null is tested, so any value set for this property is returned as the host
        // unchanged.
        String setting = System.getProperty(EnvManager.WEB_HOST_SETTING);
        if (setting != null) {
            return setting;
        }
        if (context == null) {
            return FEEDBACK_HOSTS.get("default");
        }

        String packageName = getPackageName(context);
        if (TextUtils.isEmpty(packageName)) {
            return FEEDBACK_HOSTS.get("default");
        }

        // HashMap.get returns null for an unmapped package, and isEmpty treats null like an empty
        // host.
        String host = FEEDBACK_HOSTS.get(packageName);
        if (TextUtils.isEmpty(host)) {
            return FEEDBACK_HOSTS.get("default");
        }

        return host;
    }
}
