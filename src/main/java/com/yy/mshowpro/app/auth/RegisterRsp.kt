/*
 * Registration response from Gson, where JSON user_id fills uid and region may be null.
 */
package com.yy.mshowpro.app.auth

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
data class RegisterRsp(
    @SerializedName("user_id") val uid: Long,
    @SerializedName("region") val region: String?,
)
