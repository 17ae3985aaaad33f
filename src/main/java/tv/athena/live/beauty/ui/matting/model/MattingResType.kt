/*
 * Lists matting resource kinds, each pairing a numeric typeId with a string typeName.
 */
package tv.athena.live.beauty.ui.matting.model

/**
 * @ClassName MattingResType
 * @Description 绿幕抠图资源类型
 */
enum class MattingResType(val typeId: Int, val typeName: String) {
  /**
   * Marks the absence of a resource, with id -1.
   */
  NONE(-1, "null"),
  // 人像抠图
  SEGMENT_EFFECT(1, "segment_effect"),
  VIDEO_EFFECT(2, "video_effect"),
  IMAGE_EFFECT(3, "image_effect"),
  THREED_EFFECT(4, "three_dimen_effect"),
  // 只有视频背景
  VIDEO_RES(5, "video_bg_res"),
  IMAGE_RES(6, "image_bg_res"),
  // 绿幕人像抠图
  GREEN_SEGMENT_EFFECT(7, "green_segment_effect"),
  GREEN_BG_EFFECT(8,"green_bg_effect")
}
