package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

/** The transition the mixer plays between layouts. */
@TypeMarker
data class VideoTransition(@SerializedName("name")
                           val name: String?,
                           @SerializedName("duration")
                           val duration: Long?)
