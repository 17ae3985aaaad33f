/*
 * Works out which IP stacks the device can use (IPv4, IPv6, both or none) and records the answer
 * in shared state. detectIpStack tries three sources in order: the active network's link
 * properties read by reflection, then the addresses on local network interfaces, and finally real
 * DNS A-record queries sent over UDP to fixed IPv4 and IPv6 resolver addresses. The DNS path
 * builds a small query packet with writeDnsQuery and writeDomainName, sends it with
 * queryDnsServer, and reads the reply with parseDnsAnswers, skipDomainName and formatIpv4. The
 * link-properties path also collects the device's usable addresses into localAddresses.
 */
package net.zalrorix.probe

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import com.yy.gslbsdk.util.CommonUtilsKt
import com.yy.mobile.util.IpConfigCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.Enumeration
import java.util.TreeSet

object DnsResolver {

    /**
     * Null until the first detection. detectIpStackFromLinkProperties writes it even when the
     * result is NONE, and detectIpStack later overwrites it with its final answer.
     */
    @JvmField
    var currentIp: CommonUtilsKt.IP? = null

    /**
     * Holds the sorted, de-duplicated text form of addresses found by the link-properties path.
     * Nothing here clears it, so it keeps growing across calls.
     */
    @JvmField
    val localAddresses = TreeSet<String>()

    /**
     * Encodes the name as DNS labels: a length byte, that label's bytes, and a closing zero byte.
     * For example, "alidns.com" becomes 6 "alidns" 3 "com" 0. Dropping trailing empty parts means
     * a trailing dot encodes the same as no dot.
     */
    fun DataOutputStream.writeDomainName(domain: String) {
        val labels = domain.split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
        for (label in labels) {
            writeByte(label.length)
            write(label.toByteArray())
        }
        writeByte(0)
    }

    /**
     * 尝试使用ipv4协议对DNS进行解析,查看ipv4协议栈是否可以解析正确.
     * 如果可以解析,则本机可能有ipv4协议.
     */
    fun isIpv4Reachable(): Boolean {
        // Any exception or empty answer from the first server falls through to the second. The
        // result is true only if some A record actually came back over IPv4.
        try {
            val addr = mutableListOf<String>()
            queryDnsServer("223.5.5.5", "alidns.com", addr)
            if (addr.isNotEmpty()) {
                return true
            }

        } catch (e: Throwable) {
        }

        try {
            val addr1 = mutableListOf<String>()
            queryDnsServer("223.6.6.6", "alidns.com", addr1)
            return addr1.isNotEmpty()
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 尝试使用ipv6协议对DNS进行解析,查看ipv6协议栈是否可以解析正确.
     * 如果可以解析,则本机可能有ipv6协议.
     */
    fun isIpv6Reachable(): Boolean {
        // The targets are IPv6 literals, but the query still asks for A records, so success shows
        // that IPv6 transport works, not that the name has IPv6 addresses.
        try {

            val addr = mutableListOf<String>()
            queryDnsServer("2400:3200::1", "alidns.com", addr)
            if (addr.isNotEmpty()) {
                return true
            }
        } catch (e: Throwable) {
        }
        try {
            val addr = mutableListOf<String>()
            queryDnsServer("2400:3200:baba::1", "alidns.com", addr)
            return addr.isNotEmpty()
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * 使用特定的server进行DNS解析，并将解析到的ip地址放到结果中
     */
    fun queryDnsServer(dnsserver: String, domain: String, result: MutableList<String>) {
        // Binds an ephemeral local port. The 5-second timeout caps each wait for a reply, so one
        // failed query blocks for about 5 seconds.
        val socket = DatagramSocket(0)
        socket.soTimeout = 5000

        val bos = ByteArrayOutputStream(8192)
        val query = DataOutputStream(bos)
        var input: DataInputStream? = null
        var bis: ByteArrayInputStream? = null

        try {
            // A timeout only leaves result unchanged. Other exceptions, such as an unreachable
            // route, propagate to the caller, and the reachability checks catch them. Answers are
            // appended to result, never cleared.
            query.writeDnsQuery(domain)
            val address = InetAddress.getByName(dnsserver)
            val packet = DatagramPacket(bos.toByteArray(), bos.size(), address, 53)
            socket.send(packet)

            val receiverBuffer = ByteArray(8192)
            // The stream wraps receiverBuffer before receive fills it. ByteArrayInputStream reads
            // the array in place, so it sees the received bytes; any unused tail stays zero.
            bis = ByteArrayInputStream(receiverBuffer)
            input = DataInputStream(bis)
            val packetResponse = DatagramPacket(receiverBuffer, receiverBuffer.size)
            socket.receive(packetResponse)

            input.parseDnsAnswers(result)
        } catch (e: SocketTimeoutException) {
        } finally {
            // Each close has its own try so that a failing close cannot skip the rest; the socket
            // is closed last.
            try {
                input?.close()
            } catch (e: Throwable) {
            }
            try {
                bis?.close()
            } catch (e: Throwable) {
            }
            try {
                query.close()
            } catch (e: Throwable) {
            }
            try {
                bos.close()
            } catch (e: Throwable) {
            }
            socket.close()
        }
    }

    /**
     * Writes the 12-byte header with ID 1, flags 0x0100 (recursion desired) and exactly one
     * question, then the question itself. For "alidns.com" the packet is 12 + 12 + 4 = 28 bytes.
     */
    fun DataOutputStream.writeDnsQuery(domain: String) {
        writeShort(0x0001 /*id*/)
        writeShort(0x0100 /*flags*/)
        writeShort(0x0001 /*qdcount - number of query entries*/)
        writeShort(0x0000 /*ancount*/)
        writeShort(0x0000 /*nscount*/)
        writeShort(0x0000 /*arcount*/)

        writeDomainName(domain)
        writeShort(0x0001/*A*/)
        writeShort(0x0001/*inet*/)
        flush()
    }

    /**
     * Relies on the reply echoing exactly one uncompressed question. It then walks ancount
     * records, turns only A records with 4-byte data into dotted strings, and skips any other
     * record by its rdlength.
     */
    fun DataInputStream.parseDnsAnswers(result: MutableList<String>) {
        skip(2) //id
        skip(2) //flags
        skip(2) //qdcount
        val ancount = readShort()
        skip(2) //nscount
        skip(2) //arcount
        skipDomainName()
        skip(2) //qtype
        skip(2) //qclass
        for (i in 0 until ancount) {
            // Peeks at the record name's first byte without consuming it. If the top two bits are
            // set (0xc0), the name is a 2-byte compression pointer; otherwise it is a full label
            // sequence.
            mark(1)
            var b = readByte()
            reset()
            if ((b.toInt() and 0xc0) == 0xc0) { // name is pointer
                skip(2)
            } else {
                skipDomainName()
            }
            val type = readShort().toInt()
            skip(2) //class
            skip(4) //ttl
            val rdlength = readShort()
            if (type == 0x0001 /*A*/ && rdlength == 4.toShort()) {
                // readInt is big-endian. Sign extension is harmless because formatIpv4 masks each
                // byte: 0xC0A80001 reads as a negative Int yet still formats as 192.168.0.1.
                val rawIp = readInt().toLong()
                val ip = formatIpv4(rawIp)
                result.add(ip)
            } else {
                skip(rdlength.toLong())
            }
        }
    }

    fun formatIpv4(value: Long): String {
        return "${value shr 24 and 0xffL}" +
                ".${value shr 16 and 0xffL}" +
                ".${value shr 8 and 0xffL}" +
                ".${value and 0xffL}"
    }

    /**
     * Skips labels until it reaches the zero-length terminator. A compression-pointer byte would
     * be misread as a length, so this is only used where a plain name is expected.
     */
    fun DataInputStream.skipDomainName() {
        do {
            val labelLength = readByte()
            skip(labelLength.toLong())
        } while (labelLength.toInt() != 0)
    }

    /**
     * 通过 DNS 查询探测 ipstack 信息。
     */
    fun probeIpStack(): CommonUtilsKt.IP {
        var ipStack = CommonUtilsKt.IP.NONE

        val v4 = isIpv4Reachable()
        val v6 = isIpv6Reachable()

        if (v4 && v6) {
            ipStack = CommonUtilsKt.IP.IPV6_V4
        } else if (!v4 && v6) {
            ipStack = CommonUtilsKt.IP.IPV6_ONLY
        } else if (v4 && !v6) {
            ipStack = CommonUtilsKt.IP.IPV4_ONLY
        }
        return ipStack
    }

    @TargetApi(21)
    fun detectIpStackFromLinkProperties(context: Context): CommonUtilsKt.IP {
        var ipResult = CommonUtilsKt.IP.NONE
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            var hasIpv6 = false
            var hasIpv4 = false
            val m = cm.javaClass.getDeclaredMethod("getActiveLinkProperties")
            m.isAccessible = true
            val linkProperties = m.invoke(cm)
            // Restores the accessibility flag after the reflective call.
            m.isAccessible = false
            var addressList: List<InetAddress>? = null
            try {
                val getaddr = linkProperties.javaClass.getDeclaredMethod("getAllAddresses")
                getaddr.isAccessible = true
                addressList =  getaddr.invoke(linkProperties) as List<InetAddress>
                getaddr.isAccessible = false
            } catch (e: Throwable) {

            }
            if (addressList != null) {
                for (address in addressList) {
                    if (address is Inet6Address) {
                        val e = address as Inet6Address
                        val hostname = e.canonicalHostName

                        if (hostname.startsWith("fe80")) {
                            continue
                        }
                        // Stores hostAddress, the numeric form, even though the filter above
                        // checked canonicalHostName.
                        localAddresses.add(e.hostAddress)

                        hasIpv6 = true
                    }
                    if (address is Inet4Address) {
                        val e = address as Inet4Address
                        val hostAddress = e.canonicalHostName
                        if (hostAddress.startsWith("169.254")) { // 保留的
                            continue
                        }
                        localAddresses.add(e.hostAddress)
                        hasIpv4 = true
                    }
                }
            }
            if (hasIpv4) {
                ipResult = if (hasIpv6) {
                    CommonUtilsKt.IP.IPV6_V4
                } else {
                    CommonUtilsKt.IP.IPV4_ONLY
                }
            } else if (hasIpv6) {
                ipResult = CommonUtilsKt.IP.IPV6_ONLY
            }

        } catch (e: Throwable) {

        }
        // Written on every call, NONE included, before detectIpStack decides whether to fall back.
        currentIp = ipResult
        return ipResult
    }

    /***
     * 通过枚举本机网络接口的地址获取 IP 协议栈信息。
     */
    fun detectIpStackFromInterfaces(): CommonUtilsKt.IP {
        val interfaces = ArrayList<Inet6Address>()
        val interfaces4 = ArrayList<Inet4Address>()
        var enumNetworkInterface: Enumeration<NetworkInterface>? = null
        try {
            enumNetworkInterface = IpConfigCache.getNetworkInterfaces()
        } catch (e: Throwable) {

        }
        if (enumNetworkInterface == null) {
            return CommonUtilsKt.IP.NONE
        }
        while (enumNetworkInterface.hasMoreElements()) {
            val networkInterface = enumNetworkInterface.nextElement()
            val inetAddresses = IpConfigCache.getInetAddresses(networkInterface)

            while (inetAddresses.hasMoreElements()) {
                val inetAddress = inetAddresses.nextElement() as InetAddress

                if (inetAddress.isLoopbackAddress) {
                    continue
                }
                if (inetAddress is Inet6Address) {
                    if (inetAddress.hostAddress.contains("%")) { // 跳过带 % 作用域后缀的地址
                        continue
                    }
                    interfaces.add(inetAddress)
                    // Stops an IPv6 address from also reaching the IPv4 check below.
                    continue
                }
                if (inetAddress is Inet4Address) {
                    interfaces4.add(inetAddress)
                }
            }
        }
        return if (interfaces4.isEmpty() && interfaces.isNotEmpty()) {
            CommonUtilsKt.IP.IPV6_ONLY
        } else if (interfaces4.isNotEmpty() && interfaces.isEmpty()) {
            CommonUtilsKt.IP.IPV4_ONLY
        } else if (interfaces4.isNotEmpty() && interfaces.isNotEmpty()) {
            CommonUtilsKt.IP.IPV6_V4
        } else {
            CommonUtilsKt.IP.NONE
        }
    }

    /**
     * Assigns only when the value changes; an equal value leaves the field as it is.
     */
    fun setCurrentIp(value: CommonUtilsKt.IP) {
        if (currentIp != value) {
            currentIp = value
        }
    }

    /**
     * On API 21 and above, a non-NONE link-properties result is returned at once. Otherwise it
     * tries interfaces, then blocking DNS probes. If all of them give NONE, it defaults to
     * IPV4_ONLY, so this method never returns NONE.
     */
    fun detectIpStack(context: Context): CommonUtilsKt.IP {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var ip = detectIpStackFromLinkProperties(context)
            if (ip != CommonUtilsKt.IP.NONE) {
                setCurrentIp(ip)
                return ip
            }
        }

        var ip = detectIpStackFromInterfaces()


        if (ip === CommonUtilsKt.IP.NONE) {
            // 获取不到，则进行探测
            ip = probeIpStack()
        }

        if (ip === CommonUtilsKt.IP.NONE) { // 还是不知道，则设置为 IPV4_ONLY
            ip = CommonUtilsKt.IP.IPV4_ONLY
        }

        setCurrentIp(ip)
        return ip
    }

}
