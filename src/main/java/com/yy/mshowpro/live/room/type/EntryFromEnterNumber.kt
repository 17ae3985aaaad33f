/*
 * Singleton entry type whose integer value is 2.
 */
package com.yy.mshowpro.live.room.type

object EntryFromEnterNumber : EntryType(2)
