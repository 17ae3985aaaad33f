/*
 * Stateless helpers for trace ids, hex dumps of bytes and IP parsing, plus a header name constant.
 */
package com.yy.fastnet.util

import java.net.InetAddress
import java.util.UUID

/**
 * Fastnet Util.
 */
object Util {

    const val HTTP_HEADER_TRACE_ID_HEADER = "x-traceid"

    /**
     * generate trace id.
     */
    fun genTraceid(): String {
        val timestamp = System.currentTimeMillis()
        val uuid = UUID.randomUUID().toString()
        // A random UUID, then a dash, then epoch milliseconds. The UUID keeps ids distinct even
        // for calls made in the same millisecond.
        return "$uuid-$timestamp"
    }

    fun printByteArray(buffer: ByteArray): String? {
        val buf = StringBuffer()
        // Masking with 0xFF turns a byte of -1 into 255, printed as ff. There is no zero padding,
        // so 0x0A prints as a, and every entry, the last included, is followed by a space.
        for (i in buffer) {
            //转换为16进制
            buf.append(Integer.toHexString(i.toInt() and 0xFF))
            buf.append(" ")
        }
        return buf.toString()
    }

    fun textualIp2InetAddress(ips: List<String>): List<InetAddress> {
        val result: MutableList<InetAddress> = mutableListOf()
        for (ip in ips) {
            // getByName takes a literal address or a host name and throws UnknownHostException
            // when it cannot resolve one, which aborts the whole list.
            val address = InetAddress.getByName(ip)
            result.add(address)
        }
        return result
    }
}
