/*
 * Holds the user id, as a String, for an add-connection message.
 */
package com.yy.mshowprolib.ndi.model

data class AddConnectionMsgModel(
    val userid: String
)
