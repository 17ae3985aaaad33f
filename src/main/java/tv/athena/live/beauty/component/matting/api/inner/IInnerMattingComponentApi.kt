/*
 * Inner matting contract, also an EventHandler, that reports whether the current background
 * resource works and reacts to cover effects.
 */
package tv.athena.live.beauty.component.matting.api.inner

import component.base.EventHandler

interface IInnerMattingComponentApi : EventHandler {
    /**
     * 当前素材包是否生效
     */
    fun isCurMattingBgResWorking(): Boolean

    /**
     * 处理当前素材和封面窗化窗口的冲突后续
     */
    fun handleCurMattingWithCoverEffect(hasCoverEffect : Boolean)
}
