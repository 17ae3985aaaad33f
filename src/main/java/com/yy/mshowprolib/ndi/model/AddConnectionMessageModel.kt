/*
 * Pairs an AddConnectionMsgModel payload with an integer message type.
 */
package com.yy.mshowprolib.ndi.model

data class AddConnectionMessageModel(
    val msg: AddConnectionMsgModel,
    val type: Int
)
