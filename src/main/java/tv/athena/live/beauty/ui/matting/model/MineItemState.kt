package tv.athena.live.beauty.ui.matting.model

/**
 * 我的资源面板
 * @property NONE 无状态
 * @property UPLOADING 上传中
 *
 */
enum class MineItemState(code: Int) {
  /**
   * code is a plain constructor parameter, not a property, so callers cannot read it.
   */
  NONE(0),
  UPLOADING(1),
  AUDITING(2),
  AUDITED(3),
  AUDITFAIL(4)
}
