/*
 * Gson-mapped body with appId, token, tokenType and uid; appId goes out as appid, and tokenType is
 * sent as a String.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
class ValidateBody(
    @SerializedName("appid")
    val appId: Long,
    @SerializedName("token")
    val token: String,
    @SerializedName("tokenType")
    val tokenType: String,
    @SerializedName("uid")
    val uid: Long,
)
