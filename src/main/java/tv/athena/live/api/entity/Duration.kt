package tv.athena.live.api.entity

/**
 * Sealed, so a when over Duration covers both subtypes without else.
 */
sealed class Duration {
  /**
   * internal use, don't show this API.
   */
  data class TimesByGap(val times: Long, val minGap: Int): Duration()

  /**
   * 时长，频率，比如 5秒 ，每秒1次
   */
  data class TimesByFrequency(val second: Long, val frequency: Frequency): Duration()
}
