package com.yy.mobile.util

import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Enumeration

/**
 * Network interface lookups used by the IP stack probe: getNetworkInterfaces() lists the
 * interfaces, getInetAddresses() the addresses of one of them.
 */
object IpConfigCache {
    @JvmStatic
    fun getNetworkInterfaces(): Enumeration<NetworkInterface>? = NetworkInterface.getNetworkInterfaces()

    @JvmStatic
    fun getInetAddresses(networkInterface: NetworkInterface): Enumeration<InetAddress> = networkInterface.inetAddresses
}
