/*
 * Extends the base player config with live-specific flags and an optional creation callback.
 * Unlike the other fields, forceCloseReuse is private and read or written only through explicit
 * methods.
 */
package app.player.extend

/**
 * 描述: 直播播放器扩展配置
 *
 */
class LivePlayerExtendConfig : PlayerExtendConfig() {
    /* 是否强制关闭复用 */
    private var forceCloseReuse = false
    fun isForceCloseReuse(): Boolean {
        return forceCloseReuse
    }

    fun setForceCloseReuse(forceCloseReuse: Boolean) {
        this.forceCloseReuse = forceCloseReuse
    }

    /* 是否彻底释放 */
    var isReleaseDeeply = false

    /* 播放器创建回调 */
    var playerCreateCallback: PlayerCreateCallback? = null
    /**
     * Includes forceViewType, which is not declared in this class, next to the three fields
     * declared here.
     */
    override fun toString(): String {
        return "LivePlayerExtendConfig(forceCloseReuse=${isForceCloseReuse()}, forceViewType=$forceViewType, releaseDeeply=$isReleaseDeeply, playerCreateCallback=$playerCreateCallback)"
    }

}
