/*
 * Looks up a reporting server host in a fixed table keyed by the host app's package name.
 * findHostUrlOrNull reads the package name from the Context, logs the lookup and returns the
 * matching host, or null when the package is not listed.
 */
package beauty.wellato

import android.content.Context
import app.beauty.util.BeautyLog

/**
 * 提供方法根据集成方包名获取Hiido上报对应的服务器域名
 */
internal object WellatoHostResolver {
    // 包名 hostUrl 映射表
    private val packageHostUrls: Map<String, String> = mapOf(
        "com.yy.dreamer" to                 "https://host-a.example",
        "com.yy.yomi" to                    "https://host-b.example",
        "com.duowan.mobile" to              "https://host-c.example",
        "com.baidu.baizhan.client" to       "https://host-d.example",
        "com.bdgame.assist" to              "https://host-e.example",
        "com.baidu.haokan" to               "https://host-f.example",
        "com.baidu.hkvideo" to              "https://host-f.example",
        "com.baidu.searchbox" to            "https://host-f.example",
        "com.baidu.searchbox.lite" to       "https://host-f.example",
        "com.hihonor.baidu.browser" to      "https://host-f.example",
        "com.baidu.tieba" to                "https://host-f.example",
    )

    /**
     * 根据包名查询，是否命中Hiido的Domain用途
     * @return 用于Hiido打点Hiido上报的server域名hostUrl
     */
    fun findHostUrlOrNull(context : Context) : String? {
        // The application's package name is used, so every Context of the same app gives the same
        // result.
        val pkgName = context.applicationInfo.packageName
        // Several packages share one host, and a match must be exact, so a variant package name
        // needs its own entry.
        val hitUrl = packageHostUrls[pkgName]
        BeautyLog.logInfo("WellatoHostProvider", "findHostUrlOrNull: pkg=$pkgName, hitUrl=$hitUrl")
        return hitUrl
    }
}
