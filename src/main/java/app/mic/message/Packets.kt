/*
 * Defines outgoing message types on top of ExtendedPacket. Each class holds plain fields, and its
 * writeHeader override pushes them through the inherited write helpers in a fixed order, then
 * calls super.writeHeader() so that parent fields follow. Packet sits at the base: it adds
 * timestamp, sessionId and token after every subclass's fields, then hands off to ExtendedPacket,
 * and every override passes that return value back unchanged. getKind is defined only in Packet,
 * while getCode returns a per-class value from PacketType; several INT_KEYED classes start with an
 * int whose default comes from Flags. Callers must set the fields, including any lateinit ones,
 * before calling writeHeader.
 */
package app.mic.message

import android.util.SparseArray
import android.util.SparseIntArray
import app.buffer.ExtendedPacket
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * Packets holds no state of its own; it only groups the nested types, which are not inner classes
 * and so can be created without a Packets instance.
 */
class Packets {

    /**
     * Default values for the leading int of several INT_KEYED packets: ZERO in FirstFlagPacket,
     * ONE in SecondFlagPacket, SIX in ThirdFlagPacket, EIGHT in FourthFlagPacket, NINE in
     * FlagLongsPacketB, TEN in FlagIntLongPacket and ELEVEN in FlagLongsPacketA.
     */
    object Flags {
        const val ZERO = 0x0000
        const val ONE = 0x0001
        const val SIX = 0x0006
        const val EIGHT = 0x0008
        const val NINE = 0x0009
        const val TEN = 0x000A
        const val ELEVEN = 0x000B
    }

    /**
     * Open base for every packet here; its writeHeader is the last override each chain reaches
     * before ExtendedPacket.
     */
    open class Packet : ExtendedPacket() {
        /**
         * Set directly by callers, or through the constructors of SparseBytesPacket and
         * TimestampPacket; it is the first of the three base fields on the wire.
         */
        var timestamp: Long = 0L
        var sessionId: String = ""
        var token: String = ""

        /**
         * Writes timestamp, sessionId and token in that order, after whatever the subclass already
         * wrote, then delegates; reordering these lines changes the layout of every packet type at
         * once.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(timestamp)
            writeString(sessionId)
            writeString(token)
            return super.writeHeader()
        }

        /**
         * No subclass overrides this, so every packet in this file reports TYPE as its kind; the
         * per-class distinction is carried by getCode instead.
         */
        override fun getKind(): Int {
            return TYPE
        }

        companion object {
            const val TYPE = 0x0001
        }
    }

    class IntArrayPacket : Packet() {
        /**
         * lateinit: writeHeader throws UninitializedPropertyAccessException if values was never
         * assigned.
         */
        lateinit var values: IntArray

        override fun writeHeader(): ByteArray? {
            writeIntArray(values)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_ARRAY
        }
    }

    /**
     * The only packet here whose constructor takes values; it stores timestamp on the inherited
     * property and first and second on its own.
     */
    class SparseBytesPacket(timestamp: Long, first: Long, second: Long) : Packet() {
        /**
         * Declared without initializers; the init block assigns both, which Kotlin accepts because
         * the primary constructor always runs it.
         */
        var first: Long
        var second: Long
        var flags: Int = 0
        @JvmField
        var count6: Int = 0
        /**
         * Keys are ints; SparseArray keeps them sorted, so keyAt walks them in ascending order and
         * the written order does not depend on insertion order.
         */
        val entries = SparseArray<ByteArray>()

        init {
            // The constructor parameter shadows the inherited property, so the qualifier is what
            // reaches the property.
            super.timestamp = timestamp
            this.first = first
            this.second = second
        }

        /**
         * Layout: first, second, flags, entry count, then each key followed by its bytes, then
         * count6, then the base fields. Example: entries {9: b, 3: a} gives count 2, then 3, a, 9,
         * b.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(first)
            writeLong(second)
            writeInt(flags)
            val size = entries.size()
            writeInt(size)
            for (i in 0 until size) {
                val key = entries.keyAt(i)
                writeInt(key)
                // For a key taken from keyAt(i), get(key) returns the same array as valueAt(i)
                // would.
                val value = entries.get(key)
                writeBytes(value)
            }
            writeInt(count6)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        /**
         * The join request as the log shows it.
         */
        fun toContextString(): String =
            "topSid:$first, subSid:$second, flags:$flags, entries:${entries.size()}, time:$timestamp"

        companion object {
            val CODE = PacketType.TYPE_A
        }
    }

    /**
     * Sends only the base fields; the constructor is the way to set the timestamp, and sessionId
     * and token keep their defaults unless set afterwards.
     */
    class TimestampPacket(timestamp: Long) : Packet() {

        init {
            super.timestamp = timestamp
        }

        override fun writeHeader(): ByteArray? {
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.TIMESTAMP
        }
    }

    class ThreeFieldPacket : Packet() {
        var value: Long = 0L
        var left: Int = 0
        var right: Int = 0

        /**
         * Wire order is left, value, right, so the long sits between the two ints even though it
         * is declared first.
         */
        override fun writeHeader(): ByteArray? {
            writeInt(left)
            writeLong(value)
            writeInt(right)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.THREE_FIELD
        }
    }

    /**
     * Same layout as SingleLongPacket, LongOnlyPacket, LongOnlyBPacket and LongOnlyDPacket: one
     * long through writeLong, then the base fields; only getCode tells them apart.
     */
    class LongPacket : Packet() {
        var value: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG
        }
    }

    /**
     * Plain pair of longs, used only as an element of SpanArrayPacket.spans.
     */
    class Span {
        var first: Long = 0L
        var second: Long = 0L
    }

    class SpanArrayPacket : Packet() {
        /**
         * Both the array and any of its elements may be null; writeHeader handles each case.
         */
        var spans: Array<Span?>? = null
        var enabled: Boolean = false

        /**
         * A null array writes length 0 and no spans. A null element is written as two zero longs,
         * the same bytes as a Span whose fields are both 0. Example: spans = [Span(1, 2), null]
         * writes 2, 1, 2, 0, 0, then enabled.
         */
        override fun writeHeader(): ByteArray? {
            val length = spans?.size ?: 0
            writeInt(length)
            for (i in 0 until length) {
                // spans is a mutable property, so it cannot be smart-cast and is read again
                // through the safe call.
                val span = spans?.get(i)
                if (span == null) {
                    writeLongAlt(0L)
                    writeLongAlt(0L)
                } else {
                    writeLongAlt(span.first)
                    writeLongAlt(span.second)
                }
            }
            writeBoolean(enabled)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.SPAN_ARRAY
        }
    }

    class LongPairPacket : Packet() {
        var first: Long = 0L
        var second: Long = 0L
        var flag: Boolean = false

        /**
         * Both longs go through writeLongAlt rather than writeLong, followed by flag.
         */
        override fun writeHeader(): ByteArray? {
            writeLongAlt(first)
            writeLongAlt(second)
            writeBoolean(flag)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_PAIR
        }
    }

    /**
     * Carries only the base fields; its layout matches BarePacket, PlainPacket, MarkerPacket and
     * TimestampPacket, and only the code differs.
     */
    class EmptyPacket : Packet() {
        override fun writeHeader(): ByteArray? {
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.EMPTY
        }
    }

    class MapPacket : Packet() {
        var count7: Int = 0
        var map: HashMap<String, String>? = null

        /**
         * count7 is always written. When map is null, neither a size nor any pair follows, whereas
         * LongListPacket writes a zero count for null. HashMap gives no fixed iteration order, so
         * the pairs can come out in any order.
         */
        override fun writeHeader(): ByteArray? {
            writeInt(count7)
            map?.let {
                writeInt(it.size)
                for ((key, value) in it) {
                    writeString(key)
                    writeString(value)
                }
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.MAP
        }
    }

    class SingleLongPacket : Packet() {
        var value: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.SINGLE_LONG
        }
    }

    class BarePacket : Packet() {
        override fun writeHeader(): ByteArray? {
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.BARE
        }
    }

    class PlainPacket : Packet() {
        override fun writeHeader(): ByteArray? {
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.PLAIN
        }
    }

    class BytesPacket : Packet() {
        var value: Long = 0L
        lateinit var bytes: ByteArray

        /**
         * value, then bytes through writeBytes; bytes is lateinit and must be set first.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(value)
            writeBytes(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.TYPE_B
        }
    }

    class StringPacket : Packet() {
        lateinit var text: String

        /**
         * Encodes text as UTF-16LE, two bytes per code unit, low byte first, with no byte-order
         * mark: "hi" becomes 68 00 69 00. The encoded bytes are written with writeBytes, not
         * writeString as used for the base fields.
         */
        override fun writeHeader(): ByteArray? {
            try {
                // UTF-16LE is one of the charsets every Java platform must support, and the name
                // lookup ignores case.
                val charset = Charset.forName("utf-16LE")
                val value = text.toByteArray(charset)
                writeBytes(value)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.STRING
        }
    }

    class IntArrayTailPacket : Packet() {
        var value: Int = 0
        var ints: IntArray = intArrayOf()

        /**
         * value comes before the array, whereas IntArrayPacket writes its array alone; ints
         * defaults to an empty array, so it need not be set.
         */
        override fun writeHeader(): ByteArray? {
            writeInt(value)
            writeIntArray(ints)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_ARRAY_TAIL
        }
    }

    class LongArrayPacket : Packet() {
        @JvmField
        var longs: LongArray = longArrayOf()

        override fun writeHeader(): ByteArray? {
            writeLongArray(longs)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_ARRAY
        }
    }

    class LongIntPairPacket : Packet() {
        var value: Long = 0L
        var left: Int = 0
        var right: Int = 0

        /**
         * Order is value, left, right: the long leads here, while ThreeFieldPacket puts it between
         * the ints.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(value)
            writeInt(left)
            writeInt(right)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_INT_PAIR
        }
    }

    class FlaggedArrayPacket : Packet() {
        lateinit var longs: LongArray
        var flag: Boolean = false
        var shorts: ShortArray? = null

        /**
         * longs goes through writeLongArrayAlt and must be set; shorts may stay null and is passed
         * to writeShortArray as is.
         */
        override fun writeHeader(): ByteArray? {
            writeLongArrayAlt(longs)
            writeBoolean(flag)
            writeShortArray(shorts)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.FLAGGED_ARRAY
        }
    }

    class SparseIntPacket : Packet() {
        var value: Long = 0L
        lateinit var sparseInts: SparseIntArray

        /**
         * Writes value, then the pair count, then each key and value as ints in ascending key
         * order. Example: {4: 40, 1: 10} writes 2, 1, 10, 4, 40.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(value)
            val size = sparseInts.size()
            writeInt(size)
            for (i in 0 until size) {
                val key = sparseInts.keyAt(i)
                // This local value shadows the property, which was already written before the
                // loop.
                val value = sparseInts.valueAt(i)
                writeInt(key)
                writeInt(value)
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.SPARSE_INT
        }
    }

    class NamedBytesPacket : Packet() {
        lateinit var name: String
        var flag: Boolean = false
        var number: Int = 0
        lateinit var bytes: ByteArray

        /**
         * name and bytes are lateinit; bytes uses writeBytesAlt, unlike BytesPacket.
         */
        override fun writeHeader(): ByteArray? {
            writeString(name)
            writeBoolean(flag)
            writeInt(number)
            writeBytesAlt(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.NAMED_BYTES
        }
    }

    class LongPairSwapPacket : Packet() {
        var first: Long = 0L
        var second: Long = 0L

        /**
         * second goes out first through writeLongAlt, then first through writeLong; swapping the
         * lines would change both the order and the writer each value uses.
         */
        override fun writeHeader(): ByteArray? {
            writeLongAlt(second)
            writeLong(first)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_PAIR_SWAP
        }
    }

    /**
     * Same code and layout as SecondFlagPacket, ThirdFlagPacket, FourthFlagPacket and
     * IntOnlyPacket: one int, then the base fields. The Flag classes differ only in the default of
     * value, and any of them can be set to another value.
     */
    class FirstFlagPacket : Packet() {
        var value: Int = Flags.ZERO

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class SecondFlagPacket : Packet() {
        var value: Int = Flags.ONE

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    /**
     * IntLongPacketA, IntLongPacketB and IntLongPacketC have the same fields, layout and code;
     * only the class differs.
     */
    class IntLongPacketA : Packet() {
        var number: Int = 0
        var amount: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeLongAlt(amount)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class IntLongPacketB : Packet() {
        var number: Int = 0
        var amount: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeLongAlt(amount)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class IntLongPacketC : Packet() {
        var number: Int = 0
        var amount: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeLongAlt(amount)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    /**
     * Same fields, layout and code as IntBoolPacketB.
     */
    class IntBoolPacketA : Packet() {
        var number: Int = 0
        var flag: Boolean = false

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeBoolean(flag)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class ThirdFlagPacket : Packet() {
        var value: Int = Flags.SIX

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class IntBoolPacketB : Packet() {
        var number: Int = 0
        var flag: Boolean = false

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeBoolean(flag)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class FourthFlagPacket : Packet() {
        var value: Int = Flags.EIGHT

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    /**
     * Same layout as FlagLongsPacketB; they differ only in the default of value, ELEVEN here and
     * NINE there.
     */
    class FlagLongsPacketA : Packet() {
        var value: Int = Flags.ELEVEN
        var flag: Boolean = false
        var first: Long = 0L
        var second: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            writeBoolean(flag)
            writeLongAlt(first)
            writeLongAlt(second)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class FlagLongsPacketB : Packet() {
        var value: Int = Flags.NINE
        var flag: Boolean = false
        var first: Long = 0L
        var second: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            writeBoolean(flag)
            writeLongAlt(first)
            writeLongAlt(second)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class FlagIntLongPacket : Packet() {
        var value: Int = Flags.TEN
        @JvmField
        var number: Int = 0
        @JvmField
        var amount: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            writeInt(number)
            writeLongAlt(amount)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    /**
     * Same fields, layout and code as IntLongIntPacketB.
     */
    class IntLongIntPacket : Packet() {
        var number: Int = 0
        var amount: Long = 0L
        var count: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeLongAlt(amount)
            writeInt(count)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class IntLongIntPacketB : Packet() {
        var number: Int = 0
        var amount: Long = 0L
        var count: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeLongAlt(amount)
            writeInt(count)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    /**
     * Two ints, first then second, under the shared INT_KEYED code.
     */
    class IntIntPacket : Packet() {
        var first: Int = 0
        var second: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(first)
            writeInt(second)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class IntOnlyPacket : Packet() {
        var value: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    class IntBoolLongPacket : Packet() {
        var number: Int = 0
        var flag: Boolean = false
        var amount: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeBoolean(flag)
            writeLongAlt(amount)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.INT_KEYED
        }
    }

    /**
     * Same fields as IntBoolPacketA in reverse order, flag before number, and under BOOL_INT
     * rather than INT_KEYED.
     */
    class BoolIntPacket : Packet() {
        var flag: Boolean = false
        var number: Int = 0

        override fun writeHeader(): ByteArray? {
            writeBoolean(flag)
            writeInt(number)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.BOOL_INT
        }
    }

    class LongStringPacket : Packet() {
        var value: Long = 0L

        lateinit var text: String

        /**
         * value goes out through writeLongAlt, then text as UTF-16LE through writeBytesAlt;
         * StringPacket has no leading long and uses writeBytes.
         */
        override fun writeHeader(): ByteArray? {
            writeLongAlt(value)
            try {
                val charset = Charset.forName("utf-16LE")
                val data = text.toByteArray(charset)

                writeBytesAlt(data)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_STRING
        }
    }

    /** Only header.  */
    class MarkerPacket : Packet() {
        override fun writeHeader(): ByteArray? {
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.MARKER
        }
    }

    class LongSparseBytesPacket : Packet() {
        var value: Long = 0L
        lateinit var sparseBytes: SparseArray<ByteArray>

        /**
         * Layout: value, the entry count as an int, then each key as a short followed by its
         * bytes, with keys in ascending order.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(value)

            val count = sparseBytes.size()
            writeInt(count)
            for (i in 0 until count) {
                val key = sparseBytes.keyAt(i)
                // toShort keeps only the low 16 bits, so keys outside -32768..32767 wrap: 70000
                // becomes 4464, and 65536 becomes 0.
                writeShort(key.toShort())
                val bytes = sparseBytes.get(key)
                writeBytes(bytes)
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_SPARSE_BYTES
        }
    }

    /**
     * Open so that LongBytesSubPacket can reuse its fields and layout: first through writeLong,
     * second through writeLongAlt, number, then bytes.
     */
    open class LongBytesPacket : Packet() {
        var first: Long = 0L
        var second: Long = 0L
        var number: Int = 0
        lateinit var bytes: ByteArray

        override fun writeHeader(): ByteArray? {
            writeLong(first)
            writeLongAlt(second)
            writeInt(number)
            writeBytes(bytes)
            return super.writeHeader()
        }

        /**
         * Here CODE resolves to this class's own companion, so a subclass must override getCode to
         * report a different code, as LongBytesSubPacket does.
         */
        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_BYTES
        }
    }

    /**
     * Adds no fields and its writeHeader only delegates, so its bytes match LongBytesPacket and
     * only getCode differs.
     */
    class LongBytesSubPacket : LongBytesPacket() {
        override fun writeHeader(): ByteArray? {
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_BYTES_SUB
        }
    }

    /**
     * Same fields and layout as BoolBytesSubPacket, which extends Packet directly, not this class.
     */
    class BoolBytesPacket : Packet() {
        var value: Long = 0L
        var flag: Boolean = false
        var amount: Long = 0L
        lateinit var bytes: ByteArray

        /**
         * value, flag, amount through writeLongAlt, then bytes, which is lateinit.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(value)
            writeBoolean(flag)
            writeLongAlt(amount)
            writeBytes(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.BOOL_BYTES
        }
    }

    class BoolBytesSubPacket : Packet() {
        var value: Long = 0L
        var flag: Boolean = false
        var amount: Long = 0L
        lateinit var bytes: ByteArray

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            writeBoolean(flag)
            writeLongAlt(amount)
            writeBytes(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.BOOL_BYTES_SUB
        }
    }

    class LongOnlyPacket : Packet() {
        var value: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_ONLY
        }
    }

    class LongListPacket : Packet() {
        var list: ArrayList<Long>? = null

        /**
         * A null list writes count 0, the same bytes as an empty list; otherwise it writes the
         * size and then each element in list order. Example: [5, 6] writes 2, 5, 6.
         */
        override fun writeHeader(): ByteArray? {
            // Copied to a local so the null check can smart-cast; the property itself is a mutable
            // var.
            val vals = list
            if (vals == null) {
                writeInt(0)
            } else {
                writeInt(vals.size)
                for (value in vals) {
                    writeLong(value)
                }
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_LIST
        }
    }

    class ByteArrayIntPacket : Packet() {
        var bytes: ByteArray? = null
        var number: Int = 0
        var count: Int = 0
        var value: Long = 0L

        /**
         * Wire order is number, count, value, bytes, unlike the declaration order, where bytes
         * comes first; bytes may be null and goes to writeBytes unchanged.
         */
        override fun writeHeader(): ByteArray? {
            writeInt(number)
            writeInt(count)
            writeLongAlt(value)
            writeBytes(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.BYTE_ARRAY_INT
        }
    }

    class BoolLongBytesPacket : Packet() {
        var flag: Boolean = false
        var longs: LongArray? = null
        var bytes: ByteArray? = null

        /**
         * flag, then longs and bytes through the Alt writers; both arrays may be null and are
         * passed as is.
         */
        override fun writeHeader(): ByteArray? {
            writeBoolean(flag)
            writeLongArrayAlt(longs)
            writeBytesAlt(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.BOOL_LONG_BYTES
        }
    }

    class LongArrayBytesPacket : Packet() {
        var longs: LongArray? = null
        var value: Long = 0L
        var flag: Boolean = false
        var count: Long = 0L
        var bytes: ByteArray? = null

        override fun writeHeader(): ByteArray? {
            writeLongArray(longs)
            // toInt keeps only the low 32 bits: 4294967297 becomes 1 and 3000000000 becomes
            // -1294967296, so value and count come out unchanged only within Int range.
            writeInt(value.toInt())
            writeBoolean(flag)
            writeInt(count.toInt())
            writeBytes(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_ARRAY_BYTES
        }
    }

    class ManyFieldPacket : Packet() {
        var flagA: Boolean = false
        var flagB: Boolean = false
        var bytesA: ByteArray? = null
        var countA: Int = 0
        lateinit var data: ByteArray
        var value: Long = 0L
        var countB: Int = 0

        /**
         * data goes out first although it is declared after the flags; the full order is data,
         * flagA, flagB, bytesA, value, countA, countB. data is lateinit, while bytesA may be null.
         */
        override fun writeHeader(): ByteArray? {
            writeBytes(data)
            writeBoolean(flagA)
            writeBoolean(flagB)
            writeBytes(bytesA)
            writeLong(value)
            writeInt(countA)
            writeInt(countB)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.MANY_FIELD
        }
    }

    class LongOnlyBPacket : Packet() {
        var value: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_ONLY_B
        }
    }

    /**
     * Open so that TimedFlagPacket can put a flag in front; its own layout is first through
     * writeLong, second through writeLongAlt, count, then number.
     */
    open class TimedPacket : Packet() {
        var first: Long = 0L
        var second: Long = 0L
        var count: Int = 0
        var number: Int = 0

        override fun writeHeader(): ByteArray? {
            writeLong(first)
            writeLongAlt(second)
            writeInt(count)
            writeInt(number)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.TIMED
        }
    }

    class TimedFlagPacket : TimedPacket() {
        var flag: Boolean = false

        /**
         * flag is written before the inherited fields because super is called after it: flag,
         * first, second, count, number, then the base fields.
         */
        override fun writeHeader(): ByteArray? {
            writeBoolean(flag)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.TIMED_FLAG
        }
    }

    class LongIntPacket : Packet() {
        var value: Long = 0L
        var number: Int = 0

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            writeInt(number)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_INT
        }
    }

    class LongOnlyCPacket : Packet() {
        var value: Long = 0L

        /**
         * Unlike the other single-long packets, this one writes its long through writeLongAlt.
         */
        override fun writeHeader(): ByteArray? {
            writeLongAlt(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_ONLY_C
        }
    }

    class LongOnlyDPacket : Packet() {
        var value: Long = 0L

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_ONLY_D
        }
    }

    /**
     * Same fields and layout as LongBoolBytesPacket; only the code differs.
     */
    class LongBoolBytesBPacket : Packet() {
        var value: Long = 0L
        var flag: Boolean = false
        var bytes: ByteArray? = null

        override fun writeHeader(): ByteArray? {
            writeLongAlt(value)
            writeBoolean(flag)
            writeBytes(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_BOOL_BYTES_B
        }
    }

    class LongBoolBytesPacket : Packet() {
        var value: Long = 0L
        var flag: Boolean = false
        var bytes: ByteArray? = null

        override fun writeHeader(): ByteArray? {
            writeLongAlt(value)
            writeBoolean(flag)
            writeBytes(bytes)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_BOOL_BYTES
        }
    }

    class LongArrayLongsPacket : Packet() {
        lateinit var longs: LongArray
        var first: Long = 0L
        var second: Long = 0L

        /**
         * first and second are longs but are written with toInt, so only their low 32 bits go out.
         */
        override fun writeHeader(): ByteArray? {
            writeLongArray(longs)
            writeInt(first.toInt())
            writeInt(second.toInt())
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_ARRAY_LONGS
        }
    }

    class LongIntsBoolPacket : Packet() {
        var value: Long = 0L
        var first: Long = 0L
        var second: Long = 0L
        var flag: Boolean = false

        /**
         * value goes out through writeLongAlt, first and second are cut to ints as in
         * LongArrayLongsPacket, then flag.
         */
        override fun writeHeader(): ByteArray? {
            writeLongAlt(value)
            writeInt(first.toInt())
            writeInt(second.toInt())
            writeBoolean(flag)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return CODE
        }

        companion object {
            val CODE = PacketType.LONG_INTS_BOOL
        }
    }

    /**
     * Codes returned by getCode; each class reads its CODE from here. INT_KEYED is shared by every
     * class from FirstFlagPacket through IntBoolLongPacket, so the code alone does not tell those
     * apart, and every other value is used by one class. Values are listed out of numeric order,
     * so the whole object has to be scanned to see which are taken.
     */
    object PacketType {
        const val TYPE_A = 0x0001
        const val TYPE_B = 0x0002
        const val TIMESTAMP = 0x0003
        const val BARE = 0x0004
        const val PLAIN = 0x0005
        const val SINGLE_LONG = 0x0007
        const val STRING = 0x0008
        const val THREE_FIELD = 0x000A
        const val INT_ARRAY_TAIL = 0x000B
        const val LONG_ARRAY = 0x000C
        const val LONG = 0x000E
        const val EMPTY = 0x000F
        const val LONG_INT_PAIR = 0x0010
        const val FLAGGED_ARRAY = 0x0011
        const val LONG_STRING = 0x0012
        const val MARKER = 0x0013
        const val MAP = 0x21
        const val INT_KEYED = 0x1C
        const val BOOL_INT = 0x1D
        const val LONG_LIST = 0x1E
        const val BOOL_LONG_BYTES = 0x1F
        const val LONG_ARRAY_BYTES = 0x20

        const val INT_ARRAY = 0x0068

        const val SPARSE_INT = 0x006E
        const val NAMED_BYTES = 0x006F
        const val LONG_PAIR_SWAP = 0x0070
        const val LONG_SPARSE_BYTES = 0x0071
        const val LONG_BYTES = 0x0072
        const val LONG_BYTES_SUB = 0x0073
        const val BOOL_BYTES = 0x0074
        const val BYTE_ARRAY_INT = 0x0075
        const val MANY_FIELD = 0x0076
        const val LONG_ONLY_B = 0x0077
        const val TIMED = 0x0078
        const val LONG_BOOL_BYTES = 0x0079
        const val LONG_BOOL_BYTES_B = 0x007A
        const val BOOL_BYTES_SUB = 0x007C
        const val LONG_ONLY = 0x007D
        const val LONG_INT = 0x007E
        const val LONG_ONLY_C = 0x007F
        const val TIMED_FLAG = 0x0080
        const val LONG_INTS_BOOL = 0x0081
        const val LONG_ARRAY_LONGS = 0x0082
        const val LONG_ONLY_D = 0x0083
        const val SPAN_ARRAY = 0x0084
        const val LONG_PAIR = 0x006B
    }
}
