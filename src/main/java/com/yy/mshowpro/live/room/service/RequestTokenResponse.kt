package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * Only expire and unblocktime are nullable, so check them for null before reading them.
 */
@TypeMarker
data class RequestTokenResponse(
    @c_2("uid")
    val uid: Long,
    @c_2("token")
    val token: String,
    @c_2("tokentype")
    val tokentype: Int,
    @c_2("expire")
    val expire: Long?,
    @c_2("rescode")
    val rescode: Int,
    @c_2("unblocktime")
    val unblocktime: Long?,
)
