/*
 * Serializable enum with two constants, LAN and WAN, giving a broadcast network type.
 */
package com.yy.mshowpro.live.data

import java.io.Serializable

enum class BroadcastNetworkType : Serializable {
    LAN,
    WAN;
}
