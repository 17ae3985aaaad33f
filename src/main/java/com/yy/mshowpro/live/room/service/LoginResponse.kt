package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * iscreate is an Int rather than a Boolean, so compare its value explicitly instead of treating it
 * as a flag.
 */
@TypeMarker
data class LoginResponse(
    @c_2("uid")
    val uid: Long,
    @c_2("roomid")
    val roomid: Long,
    @c_2("area")
    val area: String,
    @c_2("yctoken")
    val yctoken: String,
    @c_2("func")
    val func: String,
    @c_2("iscreate")
    val iscreate: Int,
    @c_2("programid")
    val programid: Long,
)
