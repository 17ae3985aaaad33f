package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * This is a plain class with no defaults, so every field must be supplied when it is built.
 */
@TypeMarker
class RequestTokenReq(
    @c_2("appid")
    val appId: Long,
    @c_2("traceId")
    val traceId: String,
    @c_2("deviceId")
    val deviceId: String,
    @c_2("deviceType")
    val deviceType: String,
)
