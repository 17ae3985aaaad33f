/*
 * Sealed, serializable base for entry kinds, each carrying an integer value.
 */
package com.yy.mshowpro.live.room.type

import java.io.Serializable

sealed class EntryType(val value: Int): Serializable
