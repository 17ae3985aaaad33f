package app.init.stats

import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.WellatoSDK

/**
 * Page statistics of the screens and dialogs: a page is timed from its resume to its pause, and
 * each visit is sent through the statistics SDK as one "page" record (page name, milliseconds).
 */
object PageStatsTracker {

    const val ACT = "page"
    const val KEY_PAGE = "page"
    const val KEY_DURATION = "duration"

    private val resumedAt = HashMap<String, Long>()

    fun onPageResume(page: Any) {
        synchronized(resumedAt) { resumedAt[pageName(page)] = System.currentTimeMillis() }
    }

    fun onPagePause(page: Any) {
        val name = pageName(page)
        val start = synchronized(resumedAt) { resumedAt.remove(name) } ?: return
        val content = StatisContent()
        content.put(KEY_PAGE, name)
        content.put(KEY_DURATION, System.currentTimeMillis() - start)
        WellatoSDK.instance().reportStatisticContent(ACT, content)
    }

    private fun pageName(page: Any): String = page::class.java.simpleName
}
