/*
 * Decoders for mic info events, each a BaseMicInfo variant that differs only in the extra fields
 * it consumes and in whether it asks for extra id lists. BaseMicInfo.decode reads a shared header:
 * a session type, a session id and one discarded long. If the subclass's wantsSessInfo or
 * wantsMutiInfo returns true, it then queries YYSdk with that session id and passes any reply of
 * at least 10 bytes to the matching MicInfoParsers decoder. Each subclass calls super.decode
 * before its own pops, so its extra fields must follow the header in the data. The queries
 * therefore run before those subclass reads.
 */
package app.mic.message

import com.bratevik.api.jni.YYSdk

/**
 * The outer class only groups the variants and has no state or behavior of its own.
 */
class MicInfoMessages {
    object Constants

    /**
     * The override adds nothing to super.decode, and with both flags false no YYSdk query is made.
     */
    class EmptyMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
        }
    }

    /**
     * Trace: after the int, long and long header and the session query, this consumes two popValue
     * results and then two ints, and keeps none of them.
     */
    class QuadMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popValue()
            popInt()
            popInt()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    /**
     * Only the session query is enabled here; wantsMutiInfo stays false.
     */
    class DoubleMutiMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popValue()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    /**
     * Enables both queries, which run inside super.decode before the single trailing popValue.
     */
    class SingleSessMutiMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    /**
     * Keeps the base decode, so it reads only the header but still issues both YYSdk queries.
     */
    class SessAndMutiMicInfo : BaseMicInfo() {
        override fun wantsSessInfo(): Boolean {
            return true
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    /**
     * Same reads and flags as TripleBothMicInfo: two popValue results and one int after the
     * header, with both queries.
     */
    class TripleBothFlagMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popValue()
            popInt()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    /**
     * Reads one value and then a Boolean after the header, with only the multi query enabled.
     */
    class BoolMutiFlagMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            val flag: Boolean = popBool()
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    /**
     * Same trailing reads as TripleBothMicInfo, but with no queries.
     */
    class TripleMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popValue()
            popInt()
        }
    }

    class SingleMutiMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    class TripleBothMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popValue()
            popInt()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    class PlainMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
        }
    }

    /**
     * An int is read before the value here, the reverse of SkipOneMicInfo, and the order must
     * match the data.
     */
    class SkipTwoMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popInt()
            popValue()
        }
    }

    class PlainSessMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    class SingleMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
        }
    }

    class DoubleSessMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popValue()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    class BoolMutiMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            val flag: Boolean = popBool()
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    /**
     * Reads a value and then an int; swapping the calls would read the bytes as the wrong types.
     */
    class SkipOneMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popInt()
        }
    }

    class SingleFlagMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    class SingleOnlyMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    class SingleSessMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    /**
     * Reads a value, a Boolean and then an int, and makes no queries.
     */
    class BoolTripleMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            val flag: Boolean = popBool()
            popInt()
        }
    }

    /**
     * Consumes two ints after the header.
     */
    class DoubleSkipMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popInt()
            popInt()
        }
    }

    class SessOnlyMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    class BoolSessOnlyMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            val flag: Boolean = popBool()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    /**
     * Appends each id from the popped long array to its own mutiIds, which is a separate list from
     * the base's private field of the same name; only the session query is enabled.
     */
    class ListMutiMicInfo : BaseMicInfo() {
        private val mutiIds: MutableList<Long> = ArrayList()

        override fun decode(data: ByteArray?) {
            super.decode(data)
            popLongArray().forEach { mutiIds.add(it) }
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    class BoolMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            val flag: Boolean = popBool()
        }
    }

    /**
     * Reads a value and then an int, and enables only the session query.
     */
    class DoubleMutiFlagMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
            popInt()
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    class SingleMutiFlagMicInfo : BaseMicInfo() {
        override fun decode(data: ByteArray?) {
            super.decode(data)
            popValue()
        }

        override fun wantsMutiInfo(): Boolean {
            return true
        }
    }

    /**
     * Fills its own sessIds from the event data, while super.decode also triggers the YYSdk
     * session query; the two lists are separate objects.
     */
    class ListSessMicInfo : BaseMicInfo() {
        private val sessIds: MutableList<Long> = ArrayList()

        override fun decode(data: ByteArray?) {
            super.decode(data)
            popLongArray().forEach { sessIds.add(it) }
        }

        override fun wantsSessInfo(): Boolean {
            return true
        }
    }

    /**
     * Every variant inherits this header decode, so a subclass that reads more must call
     * super.decode first for its pops to start after the header.
     */
    open class BaseMicInfo : SessEvents.BaseEvent() {
        private var sessionType: Int = 0
        @JvmField
        var sessionId: Long = 0
        private val sessIds: MutableList<Long> = ArrayList()
        private val mutiIds: MutableList<Long> = ArrayList()

        init {
            // Every variant shares this code, since none of the subclasses here reassigns it.
            code = 10002
        }

        override fun decode(data: ByteArray?) {
            // The parent decode runs first, so the reads below continue from where it stops.
            super.decode(data)
            sessionType = popInt()
            sessionId = popLong()
            // This second long is read only to step past it and is not stored.
            popLong()
            // Subclasses choose whether the session and multi mic info is fetched as well
            if (wantsSessInfo()) {
                // This needs the sessionId read above, so the queries must stay after the header
                // reads; null replies and replies shorter than 10 bytes are skipped.
                val sessInfo = YYSdk.queryInfo(1, 1, sessionId)
                if (sessInfo != null && sessInfo.size >= 10) {
                    MicInfoParsers.SessMicInfo().decode(sessInfo)
                }
            }
            if (wantsMutiInfo()) {
                val mutiInfo = YYSdk.queryInfo(1, 2, sessionId)
                if (mutiInfo != null && mutiInfo.size >= 10) {
                    MicInfoParsers.SessMutiMicInfo().decode(mutiInfo)
                }
            }
        }

        fun getSessionType(): Int {
            return sessionType
        }

        /**
         * These hooks are called from inside decode, so an override must not depend on fields that
         * a subclass sets in its own decode.
         */
        open fun wantsSessInfo(): Boolean {
            return false
        }

        open fun wantsMutiInfo(): Boolean {
            return false
        }
    }
}
