/*
 * States a channel moves through, from connecting to on air.
 */
package com.yy.mshowpro.live.room.status

enum class ChannelStatus {
    CONNECTING,
    CONNECTED,
    STAND_BY,
    ON_AIR,
}
