/*
 * Singleton network type whose integer value is 2.
 */
package com.yy.mshowpro.live.room.type

object NetworkTypeOther : NetworkType(2)
