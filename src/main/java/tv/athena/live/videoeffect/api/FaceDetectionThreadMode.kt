package tv.athena.live.videoeffect.api

/**
 * 人脸检测线程模式
 *
 * sync : 同步模式
 *
 * async : 异步模式
 */
enum class FaceDetectionThreadMode {
    /**
     * Declaration order sets the ordinals: ASYNC is 0 and SYNC is 1.
     */
    ASYNC,
    SYNC
}
