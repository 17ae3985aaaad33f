/*
 * Three engine connection states that ThunderBolt publishes through LiveData.
 */
package com.yy.mshowpro.live.room.repository.thunder

/**
 * Define connection status
 */
enum class ConnectionStatus {
    CONNECTION_STATUS_CONNECTING,
    CONNECTION_STATUS_CONNECTED,
    CONNECTION_STATUS_DISCONNECTED
}
