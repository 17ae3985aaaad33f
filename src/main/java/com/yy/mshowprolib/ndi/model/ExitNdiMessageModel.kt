/*
 * Message model whose only field is an integer type.
 */
package com.yy.mshowprolib.ndi.model

data class ExitNdiMessageModel(
    val type: Int
)
