/*
 * Identifies a program owner by user ID and user name, both read by Gson as strings.
 */
package com.yy.mshowpro.live.room.pgm

import com.google.gson.annotations.SerializedName
import app.annotation2.TypeMarker

@TypeMarker
data class OwnerData(@SerializedName("user_id")
                     val user_id: String,
                     @SerializedName("user_name")
                     val user_name: String)
