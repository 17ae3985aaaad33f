/*
 * Top-level mixer config read by Gson, with audio and video sections that may each be absent.
 */
package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

@TypeMarker
data class MixerData(@SerializedName("audio")
                     val audio: MixerAudio?,
                     @SerializedName("video")
                     val video: MixerVideo?)
