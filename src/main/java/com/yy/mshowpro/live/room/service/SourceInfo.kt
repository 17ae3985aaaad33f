package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import b.i.b.u.c_2

/**
 * type is a free String, and no set of allowed values is enforced here.
 */
@TypeMarker
data class SourceInfo(
    @c_2("type")
    val type: String,   //输入源的类型
)
