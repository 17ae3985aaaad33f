/*
 * Singleton network type whose integer value is 1.
 */
package com.yy.mshowpro.live.room.type

object NetworkTypeWifi : NetworkType(1)
