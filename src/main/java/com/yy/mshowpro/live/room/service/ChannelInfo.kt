/*
 * Gson-mapped record of one channel: its numeric input source, whether it is in preview and in
 * program, its on-screen source name, and its channel number.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
data class ChannelInfo(
    @SerializedName("source")
    val source: Long,           //输入源
    @SerializedName("is_in_pvw")
    val isInPreview: Boolean,   //是否在监看
    @SerializedName("is_in_pgm")
    val isInProgram: Boolean,   //是否在直播
    @SerializedName("source_friendly_name")
    val sourceFriendlyName: String, // 视频源别名 上屏的视频源名称
    @SerializedName("channel")
    val channel: Int,   // 通道
)
