package tv.athena.live.api.seibean

import java.util.Arrays

/**
 * @param type type code of sei
 * @param userHeader user header,key,value,is String
 */
open class SeiData(val type: Int, val data: ByteArray,val userHeader: Map<String,String>? = null) {

    /**
     * Arrays.toString lists every byte, so a large payload gives a long string. A null userHeader
     * prints as "null".
     */
    override fun toString(): String {
        return "SeiData(type='$type', data=${Arrays.toString(data)}, userHeader= $userHeader)"
    }
}
