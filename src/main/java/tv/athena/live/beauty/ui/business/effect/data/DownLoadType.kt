package tv.athena.live.beauty.ui.business.effect.data

/**
 * 下载类型
 */
enum class DownLoadType {

    /**
     * 未下载
     */
    UnDownLoad,

    /**
     * 正在下载
     */
    DownLoading,

    /**
     * 已下载
     */
    IsDownLoaded
}
