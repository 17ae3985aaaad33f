/*
 * Gson-mapped record of uid, roomid, area, yctoken, func, iscreate and programid.
 */
package com.yy.mshowpro.live.room.service

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

/**
 * Each property name equals its SerializedName key, so renaming a property in Kotlin leaves the
 * JSON form unchanged.
 */
@TypeMarker
data class LoginResponse(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("roomid")
    val roomid: Long,
    @SerializedName("area")
    val area: String,
    @SerializedName("yctoken")
    val yctoken: String,
    @SerializedName("func")
    val func: String,
    @SerializedName("iscreate")
    val iscreate: Int,
    @SerializedName("programid")
    val programid: Long,
)
