/*
 * Gson-mapped record holding only the input source type, as a string.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
data class SourceInfo(
    @SerializedName("type")
    val type: String,   //输入源的类型
)
