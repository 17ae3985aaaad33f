/*
 * Mutable start-live settings added on top of AbsLiveParam: title, uploaded cover URL, force flag,
 * cover ratio defaulting to "1:1", and cover cropping.
 */
package tv.athena.live.api.entity

/**
 * des   :开播的参数
 *
 */
open class StartLiveParam : AbsLiveParam() {

    /**
     * 开播直播标题
     */
    var liveTitle: String? = null

    /**
     *  封面上传后的URL
     */
    var uploadedCoverUrl: String? = null

    /**
     * 强开 启动
     */
    var force: Boolean? = false

    /**
     *  开播封面比例
     */
    var coverSize: String? = "1:1"

    /**
     * 开播封面是否裁剪
     */
    var openCutCover: Boolean = false

    override fun toString(): String {
        // Appends the parent's toString so inherited fields also appear. The force flag is not
        // printed.
        return "StartLiveParam(liveTitle=$liveTitle, uploadedCoverUrl=$uploadedCoverUrl) coverSize=$coverSize" +
            " openCutCover=$openCutCover, ${super.toString()}"
    }


}
