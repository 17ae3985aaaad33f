/*
 * Maps an integer network code to a NetworkType singleton. 1 gives WifiType, 0 gives MobileType,
 * and anything else, such as -1 or 2, gives UnKnowType.
 */
@file:JvmName("NetworkTypeKt")

package com.yy.fastnet.util

fun getNetworkType(type : Int) : NetworkType {
    return when(type) {
        1 -> {
            WifiType
        }

        0 -> {
            MobileType
        }

        else -> {
            UnKnowType
        }

    }
}
