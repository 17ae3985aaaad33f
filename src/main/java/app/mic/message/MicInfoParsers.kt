/*
 * Parsers for the id lists that BaseMicInfo fetches from YYSdk. Each checks the reply length,
 * decodes it as a Packet, collects a long array into a list, and logs read errors instead of
 * throwing them.
 */
package app.mic.message

import app.buffer.Packet
import log.Logger2
import com.bratevik.api.base.Marshallable

object MicInfoParsers {
    class MicIdsBase : Marshallable() {
        val sessIds: MutableList<Long> = ArrayList()
    }

    class SessMicInfo : Packet() {
        @JvmField
        val sessIds: MutableList<Long> = ArrayList()

        override fun decode(data: ByteArray?) {
            // Null data throws here through !!; data under 10 bytes returns with the list left
            // empty.
            if (data!!.size < 10) {
                return
            }
            super.decode(data)
            try {
                val ids = popLongArray()
                popInt()
                // Ids are added only after the trailing int is read, so a failure leaves sessIds
                // empty.
                ids.forEach { sessIds.add(it) }
            } catch (e: Exception) {
                Logger2.error(this, "exception on SessMicInfo.unmarshall e=%s", e.toString())
            }
        }
    }

    class SessMutiMicInfo : Packet() {
        @JvmField
        val mutiIds: MutableList<Long> = ArrayList()

        override fun decode(data: ByteArray?) {
            if (data!!.size < 10) {
                return
            }
            super.decode(data)
            try {
                popLongArray().forEach { mutiIds.add(it) }
            } catch (e: Exception) {
                Logger2.error(this, "exception on SessMutiMicInfo.unmarshall e=%s", e.toString())
            }
        }
    }
}
