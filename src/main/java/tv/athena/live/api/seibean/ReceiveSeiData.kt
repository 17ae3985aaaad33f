/*
 * Holds SEI data received from a remote user, adding that user's uid to the type, bytes and
 * optional header it inherits.
 */
package tv.athena.live.api.seibean

/**
 * @param uid user id
 */
class ReceiveSeiData(val uid: String, type: Int,
                     byteArray: ByteArray,userHeader: Map<String, String>? = null) : SeiData(type, byteArray,userHeader) {

    override fun toString(): String {
        return "ReceiveSeiData(uid='$uid',type='$type',data=$data)"
    }
}
