package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * This is a plain class, so equality is by reference and toString prints no field values.
 */
@TypeMarker
class LoginBody(
    @c_2("appid")
    val appId: Long,
)
