/*
 * Groups cid, programId, hummerRoomId, an EntryType and a ConnectLiveRoomRepositoryType into one
 * immutable Serializable value with no nullable fields.
 */
package com.yy.mshowpro.live.data

import app.annotation2.TypeMarker
import com.yy.mshowpro.live.room.type.EntryType
import java.io.Serializable

@TypeMarker
data class JoinLiveInfo(
    val cid: Long,
    val programId: Long,
    val hummerRoomId: Long,
    val entryType: EntryType,
    val connectType: ConnectLiveRoomRepositoryType
) : Serializable
