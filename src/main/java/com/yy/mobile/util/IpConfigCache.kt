package com.yy.mobile.util

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration

/**
 * Network interface lookups used by the IP stack probe: d() lists the interfaces, a() the
 * addresses of one of them.
 */
object IpConfigCache {
    @JvmStatic
    fun d(): Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()

    @JvmStatic
    fun a(networkInterface: NetworkInterface): Enumeration<InetAddress> = networkInterface.inetAddresses
}
