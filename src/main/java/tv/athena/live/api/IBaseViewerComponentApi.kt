/*
 * Viewer-side component API that creates the basic player for watching a live.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import tv.athena.live.api.player.IBasicPlayerApi
import tv.athena.live.base.arch.IComponentApi

/**
 * 观众端基础组件接口
 */
@Keep
interface IBaseViewerComponentApi : IComponentApi {

    fun createBaseViewerPlayer(): IBasicPlayerApi

}
