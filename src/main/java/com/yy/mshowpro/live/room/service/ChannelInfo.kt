package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * The preview and program flags are separate, so nothing here stops a source from being marked as
 * in both at once.
 */
@TypeMarker
data class ChannelInfo(
    @c_2("source")
    val source: Long,           //输入源
    @c_2("is_in_pvw")
    val isInPreview: Boolean,   //是否在监看
    @c_2("is_in_pgm")
    val isInProgram: Boolean,   //是否在直播
    @c_2("source_friendly_name")
    val sourceFriendlyName: String, // 视频源别名 上屏的视频源名称
    @c_2("channel")
    val channel: Int,   // 通道
)
