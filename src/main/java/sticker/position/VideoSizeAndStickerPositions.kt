/*
 * Pairs a video's width and height with the list of sticker positions placed on it. toString
 * prints every position in that list.
 */
package sticker.position

/**
 * @className: VideoSizeAndStickerPositions
 * @description: 视频尺寸
 */
class VideoSizeAndStickerPositions(
    val videoWidth: Int,
    val videoHeight: Int,
    val stickerPositions: ArrayList<StickerPosition>
) {
    override fun toString(): String {
        return "VideoSizeAndStickerPositions(videoWidth=$videoWidth, videoHeight=$videoHeight, stickerPositions=$stickerPositions)"
    }
}
