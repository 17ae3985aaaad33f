/*
 * Video section of a mixer config read by Gson, with a resolution string, an optional target list
 * and an optional transition.
 */
package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

@TypeMarker
data class MixerVideo(@SerializedName("resolution")
                      val resolution: String,
                      @SerializedName("target")
                      val target: List<VideoTargetItem>?,
                      @SerializedName("transition")
                      val transition: VideoTransition?)
