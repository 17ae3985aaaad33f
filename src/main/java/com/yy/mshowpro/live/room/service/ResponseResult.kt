package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * Every field is nullable with a default, and code starts at -1, so check code and data before
 * using them.
 */
@TypeMarker
data class ResponseResult<T>(
    @c_2("code")
    var code :Int? = -1,
    @c_2("message")
    var message :String? = "",
    @c_2("data")
    var data: T? = null
)
