/*
 * Gson-mapped body carrying an app id, trace id, device id and device type; only appId is renamed
 * on the wire, to appid.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
class RequestTokenReq(
    @SerializedName("appid")
    val appId: Long,
    @SerializedName("traceId")
    val traceId: String,
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("deviceType")
    val deviceType: String,
)
