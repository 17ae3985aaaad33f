package tv.athena.live.beauty.ui.matting.model

/**
 * @ClassName DownLoadType
 * @Description 下载状态
 */
enum class DownLoadType {
  /**
   * Declared in download order: not started, in progress, finished.
   */
  UnDownLoad,
  DownLoading,
  IsDownLoaded
}
