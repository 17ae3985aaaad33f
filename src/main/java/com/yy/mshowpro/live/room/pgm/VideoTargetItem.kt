package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

/**
 * One video source placed in the program's mix, as the mixer_params answer gives it.
 */
@TypeMarker
data class VideoTargetItem(@SerializedName("source")
                           val source: Long,
                           @SerializedName("alpha")
                           val alpha: Long,
                           @SerializedName("colorkey")
                           val colorkey: String,
                           @SerializedName("width")
                           val width: Int,
                           @SerializedName("height")
                           val height: Int,
                           @SerializedName("layer")
                           val layer: Long,
                           @SerializedName("left")
                           val left: Int,
                           @SerializedName("top")
                           val top: Int,
                           @SerializedName("rotate")
                           val rotate: Long,
                           @SerializedName("rotate_x")
                           val rotate_x: Long,
                           @SerializedName("rotate_y")
                           val rotate_y: Long,
                           @SerializedName("stretch")
                           val stretch: String,
                           @SerializedName("timestamp")
                           val timestamp: Long,
                           @SerializedName("rectangle")
                           val rectangle: VideoRectangle?)

/** The part of the source that is shown. */
@TypeMarker
data class VideoRectangle(@SerializedName("left")
                          val left: Int,
                          @SerializedName("top")
                          val top: Int,
                          @SerializedName("width")
                          val width: Int,
                          @SerializedName("height")
                          val height: Int)
