/*
 * Registration request body for Gson, which sends passCode and userName under the JSON keys
 * passcode and user_name.
 */
package com.yy.mshowpro.app.auth

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
class RegisterReq(
    @SerializedName("passcode")val passCode:String,
    @SerializedName("user_name")val userName:String,
    @SerializedName("time")val time:Long,
    @SerializedName("user_type")val userType:String,
    @SerializedName("hash")val hash:String,
)
