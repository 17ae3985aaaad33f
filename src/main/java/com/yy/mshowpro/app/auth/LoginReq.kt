/*
 * Request body for login, sent through Gson using the JSON keys given in @SerializedName.
 */
package com.yy.mshowpro.app.auth

import app.annotation2.TypeMarker
import com.google.gson.annotations.SerializedName

@TypeMarker
class LoginReq(
    @SerializedName("passcode")val passCode:String,
    @SerializedName("time")val time:Long,
    @SerializedName("hash")val hash:String
)
