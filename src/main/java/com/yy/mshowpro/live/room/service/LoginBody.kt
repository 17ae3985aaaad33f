/*
 * Single-field Gson body whose appId is written under the JSON key appid.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
class LoginBody(
    @SerializedName("appid")
    val appId: Long,
)
