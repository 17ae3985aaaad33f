/*
 * Generic Gson wrapper that pairs a code and a message with a typed data payload.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin without arguments, code starts at -1 and data at null.
 */
@TypeMarker
data class ResponseResult<T>(
    @SerializedName("code")
    var code :Int? = -1,
    @SerializedName("message")
    var message :String? = "",
    @SerializedName("data")
    var data: T? = null
)
