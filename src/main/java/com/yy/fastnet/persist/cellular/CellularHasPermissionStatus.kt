/*
 * The CellularStatus variant that carries two switches, a speed-limit value and a mutable host
 * set.
 */
package com.yy.fastnet.persist.cellular

import java.util.HashSet

class CellularHasPermissionStatus(
    val openNetworkSpeed: Boolean,
    val openFastNetTwoChannelSwitch: Boolean,
    val speedLimitMills: Long,
    val hosts: HashSet<String>
) : CellularStatus()
