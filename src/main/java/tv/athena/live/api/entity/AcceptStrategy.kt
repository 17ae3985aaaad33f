package tv.athena.live.api.entity

/**
 * 流质量变化的时候sdk选择当前流的策略；比如原来是HD1,后续出现HD0流，HD清晰度更低。
 * 防止画面由于清晰度变化在画面没卡住的情况下出现流的抖动可以选择这个策略。
 */
enum class AcceptStrategy {
  /**
   * 可以接收同一个视频流清晰度更低的流，前提是更低的流不是原来那种清晰度的。
   */
  ACCEPT_LOWER_QUALITY,
  /**
   * 可以接收同一个视频流清晰度更高的流。
   */
  ACCEPT_HIGHER_QUALITY
}
