package app.player.extend.info

import m.thunder.core.media.model.VideoCustomExtraData

/**
 * 描述: 自定义 SEI 数据
 */
data class LiveStreamCustomSeiData(
        var uid: String?,
        var data: List<VideoCustomExtraData>
)
