/*
 * Reports a cellular network for every id except -1, which alone yields false.
 */
@file:JvmName("CellularChannelHelperKt")

package com.yy.fastnet.persist.cellular

fun cellularNetwork(networkId: Long): Boolean = networkId != -1L
