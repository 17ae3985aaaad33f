/*
 * Singleton entry type whose integer value is 1.
 */
package com.yy.mshowpro.live.room.type

object EntryFromScanQrCode : EntryType(1)
