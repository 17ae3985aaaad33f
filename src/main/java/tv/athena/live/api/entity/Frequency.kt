/*
 * Rates paired with a second count in Duration.TimesByFrequency.
 */
package tv.athena.live.api.entity

/** 每秒的频率 */
enum class Frequency {
  ONCE_PER_SECOND,
  ONCE_PER_THREE_SECONDS,
  ONCE_PER_TEN_SECONDS
}
