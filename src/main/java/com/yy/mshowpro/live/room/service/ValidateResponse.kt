package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * Only msg is nullable, so handle a missing message before showing it.
 */
@TypeMarker
data class ValidateResponse(
    @c_2("code")
    val code: Int,
    @c_2("token")
    val token: String,
    @c_2("msg")
    val msg: String?,
)
