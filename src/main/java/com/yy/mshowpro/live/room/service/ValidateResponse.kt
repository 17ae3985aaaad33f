/*
 * Gson-mapped result with an Int code, a token and a nullable msg.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
data class ValidateResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("token")
    val token: String,
    @SerializedName("msg")
    val msg: String?,
)
