/*
 * Gson-mapped token result holding uid, token, tokentype and rescode.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

/**
 * expire and unblocktime are nullable, so readers must handle null for both.
 */
@TypeMarker
data class RequestTokenResponse(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("token")
    val token: String,
    @SerializedName("tokentype")
    val tokentype: Int,
    @SerializedName("expire")
    val expire: Long?,
    @SerializedName("rescode")
    val rescode: Int,
    @SerializedName("unblocktime")
    val unblocktime: Long?,
)
