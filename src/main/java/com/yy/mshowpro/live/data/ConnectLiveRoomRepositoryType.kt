/*
 * Serializable enum with two constants, INTENT and NDI; JoinLiveInfo stores one as its
 * connectType.
 */
package com.yy.mshowpro.live.data

import java.io.Serializable

enum class ConnectLiveRoomRepositoryType : Serializable {
    INTENT,
    NDI;
}
