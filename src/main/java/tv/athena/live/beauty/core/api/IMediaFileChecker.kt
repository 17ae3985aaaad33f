/*
 * Checks a media file by path, either suspending or blocking, and returns a code with an optional
 * message.
 */
package tv.athena.live.beauty.core.api

/**
 * 媒体文件检测
 */
interface IMediaFileChecker {

    /**
     * 检测指定文件是否合格
     */
    suspend fun check(path: String): CheckResult

    /**
     * 同步检测给定路径的文件是否合格
     */
    @Throws(InterruptedException::class)
    fun checkSync(path: String): CheckResult

    /**
     * Result of a check, where msg may be null.
     */
    data class CheckResult(
        val code: Int,
        val msg: String?
    )

}
