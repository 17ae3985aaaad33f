/*
 * Audio section of a mixer config read by Gson, with a master volume and an optional list of
 * targets.
 */
package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

@TypeMarker
data class MixerAudio(@SerializedName("master_volume")
                      val master_volume: Int,
                      @SerializedName("target")
                      val target: List<AudioTargetItem>?)
