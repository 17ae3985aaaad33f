package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

/**
 * One source of a program's source list: its type ("rtmp", "rtmp-anchor", ...) and its user id.
 */
@TypeMarker
data class SourceListData(@SerializedName("type")
                          val type: String?,
                          @SerializedName("user_id")
                          val user_id: String)
