/*
 * Holds one audio mix target that Gson reads from the JSON keys named in each SerializedName; only
 * source is nullable.
 */
package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

@TypeMarker
data class AudioTargetItem(@SerializedName("mix_left_right")
                    val mix_left_right: Long,
                    @SerializedName("source")
                    val source: Long?,
                    @SerializedName("volume")
                    val volume: Long)
