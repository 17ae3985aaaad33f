package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * tokenType is a String here, while RequestTokenResponse holds tokentype as an Int.
 */
@TypeMarker
class ValidateBody(
    @c_2("appid")
    val appId: Long,
    @c_2("token")
    val token: String,
    @c_2("tokenType")
    val tokenType: String,
    @c_2("uid")
    val uid: Long,
)
