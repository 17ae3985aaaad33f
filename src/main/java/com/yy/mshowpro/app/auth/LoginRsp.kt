/*
 * Login response parsed by Gson, with status, msg and token read from the same-named JSON keys.
 */
package com.yy.mshowpro.app.auth

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
data class LoginRsp(
    @SerializedName("status") val status: Int,
    @SerializedName("msg") val msg: String,
    @SerializedName("token") val token: String,
)
