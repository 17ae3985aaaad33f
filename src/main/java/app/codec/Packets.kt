/*
 * Holds the message classes that turn their public fields into a byte header, using the writers
 * inherited from ExtendedPacket. Each writeHeader override appends its own fields in a fixed order
 * and then returns super.writeHeader(). A subclass's fields therefore come first, then
 * BasePacket's label and description, then whatever ExtendedPacket writes itself. Callers fill the
 * fields and then call writeHeader, and the statement order in each override is the wire layout a
 * reader must follow. getCode gives each class its numeric identifier, hard-coded everywhere
 * except VersionedListPacket, while getKind stays 0.
 */
package app.codec

import android.util.SparseArray
import app.buffer.ExtendedPacket
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.TreeMap

object Packets {

    /**
     * Root of every packet here. Subclasses call this writeHeader last, so label and description
     * trail their fields. For example, a StringPacket with text "a" writes text, then label, then
     * description, then the ExtendedPacket output.
     */
    open class BasePacket: ExtendedPacket() {

        /**
         * Both strings are non-null and default to empty, so writeString always receives a value
         * from these two fields.
         */
        var label: String = ""
        var description: String = ""

        /**
         * Returns the ExtendedPacket result unchanged, nullable as declared, once the two strings
         * are appended.
         */
        override fun writeHeader(): ByteArray? {
            writeString(label)
            writeString(description)
            return super.writeHeader()
        }

        /**
         * Fixed at 0, and no class in this object overrides it, so every packet here reports kind
         * 0 and differs only by getCode.
         */
        override fun getKind(): Int = 0

    }

    /**
     * Two strings, first then second, ahead of the base strings; identified by code 150.
     */
    class PairPacket: BasePacket() {

        var first: String = ""
        var second: String = ""

        override fun writeHeader(): ByteArray? {
            writeString(first)
            writeString(second)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 150
        }

    }

    /**
     * The timestamp goes out through the fixed writeLong, unlike TimestampPacket, which sends its
     * timestamp through writeVarLong.
     */
    class TimePacket: BasePacket() {

        var timestamp: Long = 0

        override fun writeHeader(): ByteArray? {
            writeLong(timestamp)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 151
        }

    }

    class CountPacket: BasePacket() {

        var count4: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(count4)
            return super.writeHeader()
        }

        /**
         * Assigns count4 exactly as setting the public property would, so both routes feed the
         * same value to writeHeader.
         */
        fun setCount(count: Int) {
            this.count4 = count
        }

        override fun getCode(): Int {
            return 152
        }

    }

    /**
     * A single string field with code 30; the header is text, label, description.
     */
    class StringPacket: BasePacket() {

        var text: String = ""

        override fun writeHeader(): ByteArray? {
            writeString(text)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 30
        }

    }

    /**
     * Carries text as raw encoded bytes after a fixed-width timestamp, not through writeString.
     */
    class Utf16Packet: BasePacket() {

        var timestamp: Long = 0
        var text: String = ""

        override fun writeHeader(): ByteArray? {
            writeLong(timestamp)
            try {
                // UTF-16LE uses two bytes per basic-plane character, low byte first, with no byte
                // order mark. "AB" becomes the four bytes 0x41 0x00 0x42 0x00, and writeBytes
                // receives them.
                val charset = Charset.forName("utf-16LE")
                val bytes = text.toByteArray(charset)
                writeBytes(bytes)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 31
        }

    }

    /**
     * Both arrays default to empty rather than null. ids is always written before shorts.
     */
    class ShortArrayPacket: BasePacket() {

        var ids: LongArray = LongArray(0)
        var shorts: ShortArray = ShortArray(0)

        override fun writeHeader(): ByteArray? {
            writeLongArray(ids)
            writeShortArray(shorts)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 32
        }

    }

    class LongArrayListPacket: BasePacket() {

        var enabled: Boolean = false
        var ids: LongArray = LongArray(0)
        var items: MutableList<ByteArray> = mutableListOf()

        /**
         * The item count comes before the elements, so the number of writeBytes entries is known
         * up front. With two items of 3 and 5 bytes, the order is enabled, ids, the int 2, the
         * 3-byte array, then the 5-byte array.
         */
        override fun writeHeader(): ByteArray? {
            writeBoolean(enabled)
            writeLongArray(ids)
            writeInt(items.size)
            val size = items.size
            for (i in 0 until size) writeBytes(items[i])
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 12
        }

    }

    /**
     * Same leading layout as LongArrayListPacket, followed by the nullable name string.
     */
    class VersionedListPacket: BasePacket() {

        var enabled: Boolean = false
        var ids: LongArray = LongArray(0)
        var items: MutableList<ByteArray> = mutableListOf()
        var name: String? = null

        override fun writeHeader(): ByteArray? {
            writeBoolean(enabled)
            writeLongArray(ids)
            writeInt(items.size)
            val size = items.size
            for (i in 0 until size) writeBytes(items[i])
            writeString(name)
            return super.writeHeader()
        }

        /**
         * Reads the companion value on every call, so changing version alters the code of all
         * instances, including ones created earlier.
         */
        override fun getCode(): Int = version

        companion object {

            /**
             * One value shared by every VersionedListPacket; starts at 11.
             */
            var version: Int = 11

        }

    }

    /**
     * One int; the layout is identical to ScorePacket's, so only code 20 versus 21 tells them
     * apart.
     */
    class LevelPacket: BasePacket() {

        var level: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(level)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 20
        }

    }

    /**
     * One int; the layout matches LevelPacket's and the packet is identified by code 21.
     */
    class ScorePacket: BasePacket() {

        var score: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(score)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 21
        }

    }

    /**
     * Encodes a sorted map of long keys to ArrayHolder values, framed by a leading flag and a
     * trailing short array.
     */
    class SortedMapPacket: BasePacket() {

        var entries: TreeMap<Long, ArrayHolder>? = TreeMap()
        var enabled: Boolean = false
        var shorts: ShortArray? = null

        override fun writeHeader(): ByteArray? {
            writeBoolean(enabled)
            // A null map writes a count of 0, the same as an empty map. TreeMap iterates in
            // ascending key order, so keys 5 and 2 go out as 2 then 5.
            writeInt(entries?.size ?: 0)
            entries?.forEach { (key, value) ->
                writeLong(key)
                // Each key uses fixed-width writeLong, while its holder's array, which may be
                // null, goes through writeVarLongArray.
                writeVarLongArray(value.values)
            }
            writeShortArray(shorts)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 22
        }

    }

    /**
     * Wraps a nullable LongArray so it can serve as a SortedMapPacket map value.
     */
    class ArrayHolder {

        var values: LongArray? = null

    }

    /**
     * The only field goes through writeVarLong; code 23.
     */
    class TimestampPacket: BasePacket() {

        var timestamp: Long = 0

        override fun writeHeader(): ByteArray? {
            writeVarLong(timestamp)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 23
        }

    }

    /**
     * One fixed-width long with code 24. It has the same layout as TimePacket but a different
     * code.
     */
    class DurationPacket: BasePacket() {

        var value: Long = 0

        override fun writeHeader(): ByteArray? {
            writeLong(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 24
        }

    }

    /**
     * Adds no fields, so its header is just label, description and the base output.
     */
    class BlankPacket: BasePacket() {

        override fun getCode(): Int {
            return 25
        }

    }

    /**
     * Writes first with the fixed-width writer and second with writeVarLong, then the nullable
     * shorts.
     */
    class ShortLongPacket: BasePacket() {

        var shorts: ShortArray? = null
        var first: Long = 0
        var second: Long = 0

        override fun writeHeader(): ByteArray? {
            writeLong(first)
            writeVarLong(second)
            writeShortArray(shorts)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 26
        }

    }

    class TwoLongPacket: BasePacket() {

        var first: Long = 0
        var second: Long = 0
        var third: Int = 0
        var fourth: Int = 0

        /**
         * fourth is written before third, so the wire order differs from declaration order.
         * Swapping these lines changes the layout a reader expects.
         */
        override fun writeHeader(): ByteArray? {
            writeLong(first)
            writeVarLong(second)
            writeInt(fourth)
            writeInt(third)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 27
        }

    }

    class Placeholder

    class FlagBytesPacket: BasePacket() {

        @JvmField
        var first: ByteArray = ByteArray(0)
        @JvmField
        var second: ByteArray = ByteArray(0)
        @JvmField
        var flagOne: Byte = 0
        var flagTwo: Byte = 0

        override fun writeHeader(): ByteArray? {
            writeBytes(first)
            writeBytes(second)
            writeByte(flagOne)
            writeByte(flagTwo)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 100
        }

    }

    /**
     * Order is name, enabled, count5, then the nullable data bytes.
     */
    class NamedPacket: BasePacket() {

        var name: String? = null
        var enabled: Boolean = false
        var count5: Int = 0
        var data: ByteArray? = null

        override fun writeHeader(): ByteArray? {
            writeString(name)
            writeBoolean(enabled)
            writeInt(count5)
            writeBytes(data)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 101
        }

    }

    /**
     * A writeVarLong timestamp followed by a nullable byte array, with code 103.
     */
    class BlobPacket: BasePacket() {

        var timestamp: Long = 0
        var data: ByteArray? = null

        override fun writeHeader(): ByteArray? {
            writeVarLong(timestamp)
            writeBytes(data)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 103
        }

    }

    /**
     * Carries no fields of its own; distinguished only by code 104.
     */
    class MarkerPacket: BasePacket() {

        override fun getCode(): Int {
            return 104
        }

    }

    /**
     * Open so ExtendedMapPacket can reuse this exact layout under a different code.
     */
    open class MapPacket: BasePacket() {

        var sparse: SparseArray<ByteArray> = SparseArray()
        var map: HashMap<String, String> = HashMap()

        override fun writeHeader(): ByteArray? {
            // SparseArray.keyAt walks keys in ascending order. Each entry is written as a short
            // key followed by its byte array, after the entry count.
            writeInt(sparse.size())
            val size = sparse.size()
            for (i in 0 until size) {
                val k = sparse.keyAt(i).toShort()
                writeShort(k)
                writeBytes(sparse.get(k.toInt()))
            }
            // HashMap has no defined iteration order, so the key and value string pairs may come
            // out in any order after their count.
            writeInt(map.size)
            for ((key, value) in map) {
                writeString(key)
                writeString(value)
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 14
        }

    }

    /**
     * Inherits MapPacket's layout unchanged and only reports code 17.
     */
    class ExtendedMapPacket: MapPacket() {

        override fun getCode(): Int {
            return 17
        }

    }

    /**
     * A writeVarLong timestamp, then an item count and each byte array in list order.
     */
    class LongListPacket: BasePacket() {

        var timestamp: Long = 0
        var items: MutableList<ByteArray> = mutableListOf()

        override fun writeHeader(): ByteArray? {
            writeVarLong(timestamp)
            writeInt(items.size)
            val size = items.size
            for (i in 0 until size) writeBytes(items[i])
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 18
        }

    }

    /**
     * The data bytes sit between third and fourth, so the final int follows the variable-length
     * part.
     */
    class IntsBytesPacket: BasePacket() {

        var first: Int = 0
        var second: Int = 0
        var third: Int = 0
        var data: ByteArray? = null
        var fourth: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(first)
            writeInt(second)
            writeInt(third)
            writeBytes(data)
            writeInt(fourth)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 3
        }

    }

    /**
     * payload is lateinit, so writeHeader throws UninitializedPropertyAccessException if it runs
     * before payload is assigned.
     */
    class BytesPacket: BasePacket() {

        var counter: Int = 0
        lateinit var payload: ByteArray

        override fun writeHeader(): ByteArray? {
            writeInt(counter)
            writeVarBytes(payload)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 4
        }

    }

    /**
     * second is written before first, so the wire order is the reverse of declaration order.
     */
    class LongBoolPacket: BasePacket() {

        var first: Long = 0
        var second: Long = 0
        var enabled: Boolean = false

        override fun writeHeader(): ByteArray? {
            writeLong(second)
            writeLong(first)
            writeBoolean(enabled)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 15
        }

    }

    /**
     * The two constructor bytes open the header, ahead of every other field.
     */
    class RecordPacket(@JvmField var typeCodeA: Byte, @JvmField var typeCodeB: Byte): BasePacket() {

        @JvmField
        var flagThree: Boolean = false
        @JvmField
        var sparseValues: SparseArray<ByteArray> = SparseArray()
        @JvmField
        var blob: ByteArray? = null
        var extra: Int = 0
        @JvmField
        var sequence: Int = 0
        @JvmField
        var maxValue: Int = 0
        @JvmField
        var minValue: Int = 0
        @JvmField
        var nameOne: String = ""
        @JvmField
        var nameTwo: String = ""
        @JvmField
        var nameThree: String = ""
        @JvmField
        var nameFour: String = ""
        @JvmField
        var nameFive: String = ""
        @JvmField
        var alpha: ByteArray? = null
        @JvmField
        var beta: ByteArray? = null
        @JvmField
        var gamma: ByteArray? = null
        @JvmField
        var epoch: Int = 0
        @JvmField
        var delta: ByteArray? = null
        @JvmField
        var timestamp: Long = 0
        /**
         * flagX defaults to true, as does flagY, so a new record writes true for both unless
         * cleared.
         */
        var flagX: Boolean = true
        @JvmField
        var flagY: Boolean = true
        var enabledB: Boolean = false

        /**
         * nameFive is written after the sparse section, apart from the other four names. The
         * trailing booleans go out as flagY, enabledB, then flagThree, after sequence, blob and
         * extra.
         */
        override fun writeHeader(): ByteArray? {
            writeByte(typeCodeA)
            writeByte(typeCodeB)
            writeInt(maxValue)
            writeInt(minValue)
            writeString(nameOne)
            writeString(nameTwo)
            writeString(nameThree)
            writeString(nameFour)
            writeBytes(alpha)
            writeBytes(beta)
            writeBytes(gamma)
            writeInt(epoch)
            writeBytes(delta)
            writeVarLong(timestamp)
            // The size is read once and used for both the count and the loop. Entries follow in
            // ascending key order, each as a short key plus its bytes.
            val size = sparseValues.size()
            writeInt(size)
            for (i in 0 until size) {
                val k = sparseValues.keyAt(i)
                writeShort(k.toShort())
                writeBytes(sparseValues.get(k))
            }
            writeString(nameFive)
            writeBoolean(flagX)
            writeInt(sequence)
            writeBytes(blob)
            writeInt(extra)
            writeBoolean(flagY)
            writeBoolean(enabledB)
            writeBoolean(flagThree)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 7
        }

    }

    /**
     * The flag precedes the writeVarLong timestamp.
     */
    class BoolLongPacket: BasePacket() {

        var timestamp: Long = 0
        var enabled: Boolean = false

        override fun writeHeader(): ByteArray? {
            writeBoolean(enabled)
            writeVarLong(timestamp)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 9
        }

    }

    /**
     * amount is written before timestamp, the reverse of declaration order.
     */
    class LongIntPacket: BasePacket() {

        var timestamp: Long = 0
        var amount: Int = 0

        override fun writeHeader(): ByteArray? {
            writeInt(amount)
            writeVarLong(timestamp)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 10
        }

    }

    /**
     * A named pair of fixed-width longs, followed by a sorted map of long keys to strings.
     */
    class KeyedStringPacket: BasePacket() {

        var name: String = ""
        var first: Long = 0
        var second: Long = 0
        var entries: TreeMap<Long, String>? = TreeMap()

        override fun writeHeader(): ByteArray? {
            writeString(name)
            writeLong(first)
            writeLong(second)
            // When entries is null, nothing is written here, not even a count, unlike
            // SortedMapPacket, which writes 0. The header then moves straight on to label.
            entries?.let {
                writeInt(it.size)
                it.forEach { (key, value) ->
                    writeLong(key)
                    writeString(value)
                }
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 201
        }

    }

    /**
     * entries starts as null, so unless it is assigned, this packet adds nothing and its header
     * begins with label.
     */
    class StringMapPacket: BasePacket() {

        var entries: TreeMap<Long, String>? = null

        override fun writeHeader(): ByteArray? {
            entries?.let {
                writeInt(it.size)
                it.forEach { (key, value) ->
                    writeLong(key)
                    writeString(value)
                }
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 200
        }

    }

    class NullPacket: BasePacket() {

        override fun getCode(): Int {
            return 8
        }

    }

    /**
     * numbers is lateinit and must be assigned before writeHeader, or the access throws.
     */
    class IntArrayPacket: BasePacket() {

        var counter: Int = 0
        lateinit var numbers: IntArray

        override fun writeHeader(): ByteArray? {
            writeInt(counter)
            writeIntArray(numbers)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 5
        }

    }

    /**
     * A leading byte tag followed by two ints, alpha then beta.
     */
    class ByteIntPacket: BasePacket() {

        var tag: Byte = 0
        var alpha: Int = 0
        var beta: Int = 0

        override fun writeHeader(): ByteArray? {
            writeByte(tag)
            writeInt(alpha)
            writeInt(beta)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 6
        }

    }

    /**
     * Only one byte of its own, ahead of the base strings; code 13.
     */
    class SingleBytePacket: BasePacket() {

        var value: Byte = 0

        override fun writeHeader(): ByteArray? {
            writeByte(value)
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 13
        }

    }


    /**
     * The device and app facts the login module is given at start (SdkCore.initSystemInfo).
     */
    class SystemInfoPacket(@JvmField var netType: Byte, @JvmField var imei: String?): BasePacket() {

        @JvmField var networkType: Int = 0
        @JvmField var mncOrCountryCode: Int = 0
        @JvmField var mccOrLocale: Int = 0
        @JvmField var terminalType: Int = 0
        @JvmField var appName: ByteArray? = null
        @JvmField var appVer: ByteArray? = null
        @JvmField var appSecret: ByteArray? = null
        @JvmField var appFaction: Int = 0
        @JvmField var logFilePath: ByteArray? = null
        @JvmField var logicLanguageId: String = ""
        @JvmField var isWriteLog: Boolean = false
        @JvmField var isUseIpV6: Boolean = false
        @JvmField var macAddr: String? = null
        @JvmField var wifiSsid: ByteArray? = null
        @JvmField var phoneModel: String = ""
        @JvmField var systemVer: String = ""
        /**
         * A val, so the map itself cannot be replaced, but entries are added in place before
         * writeHeader runs.
         */
        @JvmField val hosts = SparseArray<String>()

        /**
         * netType and imei lead, then the fixed ints, byte arrays and strings in this order, and
         * finally the host table.
         */
        override fun writeHeader(): ByteArray? {
            writeByte(netType)
            writeString(imei)
            writeInt(networkType)
            writeInt(mncOrCountryCode)
            writeInt(mccOrLocale)
            writeInt(terminalType)
            writeBytes(appName)
            writeBytes(appVer)
            writeBytes(appSecret)
            writeInt(appFaction)
            writeBytes(logFilePath)
            writeString(logicLanguageId)
            writeBoolean(isWriteLog)
            writeBoolean(isUseIpV6)
            writeString(macAddr)
            writeBytes(wifiSsid)
            writeString(phoneModel)
            writeString(systemVer)
            // Unlike MapPacket, host keys are written as full ints, not shorts. Each is followed
            // by its string, in ascending key order.
            writeInt(hosts.size())
            for (i in 0 until hosts.size()) {
                writeInt(hosts.keyAt(i))
                writeString(hosts.valueAt(i))
            }
            return super.writeHeader()
        }

        override fun getCode(): Int {
            return 1
        }

    }

}
