/*
 * Declares a start, reset and stop lifecycle for a combined sequence of steps.
 */
package tv.athena.live.api.step

interface IStepsCombination {

    /**
     * 开始
     */
    fun start()

    /**
     * 重置
     */
    fun reset()

    /**
     * 停止
     */
    fun stop()
}
