/*
 * Turns a comma-separated list of wildcard domain rules into compiled regex patterns, escaping
 * dots and mapping runs of stars to ".*".
 */
package com.yy.fastnet.netstack

import tv.athena.klog.api.KLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

object EnvVarHelper {
    const val TAG = "EnvVarHelper"

    /**
     * 将带星号的规则转换成 Pattern 对象
     */
    const val mStarReplacePatternsSources = "\\*+"
    fun convertStarToPattern(domains: String): List<Pattern> {
        val patternArr: MutableList<Pattern> = CopyOnWriteArrayList<Pattern>()
        val patterns = Pattern.compile(mStarReplacePatternsSources)
        val strings = domains.split(',')
        for (str in strings) {
            // Dots are escaped first so they match literally, then "*.a.com" becomes ".*\.a\.com"
            // and "**" collapses to one ".*"; trimming follows, and a rule that fails to compile
            // is dropped silently.
            val matcher = patterns.matcher(str.replace(".", "\\."))
            //*/*          .*/.*
            var starToPattern = matcher.replaceAll(".*")
            starToPattern = starToPattern.trim()
            KLog.d(TAG, "convertStarToPattern output: $starToPattern")
            runCatching {
                val pattern = Pattern.compile(starToPattern)
                patternArr.add(pattern)
            }
        }
        return patternArr
    }


}
