/*
 * Decodes typed binary packets into Kotlin fields. Each nested subclass of BasePacket stores its
 * kind in its init block. Its decode first runs BasePacket.decode, which runs TypedPacket's decode
 * and then pops two UTF-16-length strings. It then pops its own fields in a fixed order into
 * strings, maps, sparse arrays and arrays. A packet must be constructed before decode is called,
 * and every pop has to match the wire layout exactly, because each later read depends on the
 * earlier ones. toErrorCode turns a kind into a result code, and arrayCount bounds element counts
 * before arrays are sized from them.
 */
package app.codec

import android.util.SparseArray
import android.util.SparseIntArray
import app.buffer.BufferMarshallable
import app.buffer.TypedPacket
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

/**
 * Acts only as a namespace: the packet classes, holder types and helper functions are nested here
 * and keep no shared state between packets.
 */
object ErrorCodes {
    object DefaultsHolder

    object ExtraHolder

    // Every element takes at least one byte of the packet, so a count beyond its size cannot be valid.
    private fun arrayCount(count: Int, bs: ByteArray?): Int {
        // Checks that a count lies between 0 and the packet size. With a 100-byte packet, 3 passes
        // and is returned, while -1 or 101 throws. When bs is null the size is taken as 0, so only
        // a count of 0 passes.
        if (count < 0 || count > (bs?.size ?: 0)) {
            throw IllegalArgumentException("Invalid element count: $count")
        }
        return count
    }

    /**
     * Open base for every packet here. The kind lives in code, and getKind reads it back.
     * Subclasses call setKind from init, so the last init to run decides the kind.
     */
    open class BasePacket : TypedPacket() {
        @JvmField var code: Int = 0
        var firstString: String? = null
        var secondString: String? = null

        /**
         * Writes the same field that getKind returns. This lets each subclass's init block fix the
         * packet's kind once the object is constructed.
         */
        fun setKind(kind: Int) {
            code = kind
        }

        override fun getKind(): Int = code

        /**
         * Returns 0 for every packet type in this file. To get a kind-specific code, pass
         * getKind() to toErrorCode instead.
         */
        override fun getCode(): Int = 0

        /**
         * Subclass overrides call this first, so the two base strings always come before any
         * type-specific field in the stream.
         */
        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            firstString = popString16UTF8()
            secondString = popString16UTF8()
        }
    }

    class NamePacket : BasePacket() {
        var label: String? = null

        init {
            // Kind 6 is also set by TextOnlyPacket, so the kind alone does not show which of the
            // two layouts produced a packet.
            setKind(6)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // popString is read here, not popString16UTF8, so this trailing label may use a
            // different length encoding than the two base strings.
            label = popString()
        }
    }

    class EmptyPacket : BasePacket() {
        init {
            setKind(20)
        }

        override fun decode(bs: ByteArray?) {
            // Only the base strings are read, because this kind carries nothing more.
            super.decode(bs)
        }
    }

    class CountPacket : BasePacket() {
        @JvmField
        var count3: Int = 0

        init {
            setKind(7)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // A single int follows the base strings and is kept in the JVM-visible field count3.
            count3 = popInt()
        }

        companion object
    }

    class TextOnlyPacket : BasePacket() {
        var content: String = ""

        init {
            // Uses the same kind as NamePacket but reads a UTF-16-length string rather than
            // popString.
            setKind(6)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            content = popString16UTF8()
        }
    }

    class TextPacket : BasePacket() {
        var text: String? = null

        init {
            setKind(0x50)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // Only the text is stored. The long, two shorts and int that follow are still popped
            // so the cursor ends at the end of this layout.
            text = popString()
            popInt64()
            popShort()
            popShort()
            popInt()
        }
    }

    class NamedValuesPacket : BasePacket() {
        /**
         * Stays null until decode runs. Each decode then replaces it with a fresh map rather than
         * adding to the previous one.
         */
        var namedValues: TreeMap<Long, String>? = null

        init {
            setKind(10013)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // This leading int is not stored but must be consumed before the entry count.
            popInt()
            val count = popInt()
            namedValues = TreeMap()
            for (i in 0 until count) {
                // Entries are read as key then value. If a key appears twice, the later string
                // replaces the earlier one, and the TreeMap keeps keys in ascending order.
                namedValues!!.put(popInt64(), popString())
            }
        }

        companion object
    }

    class TitledPacket : BasePacket() {
        var title: String = ""
        var subtitle: String = ""

        init {
            setKind(10014)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            title = popString16UTF8()
            popInt()
            subtitle = popString16UTF8()
            popLong()
        }
    }

    class ContentPacket : BasePacket() {
        var content: String = ""

        init {
            setKind(10015)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            content = popString16UTF8()
        }
    }

    class HolderPacket : BasePacket() {
        /**
         * Set up once at construction. Decode only adds to this map, so decoding the same instance
         * twice merges both packets' holders.
         */
        var holders: MutableMap<Long, BlobHolder> = HashMap()

        init {
            setKind(10011)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // A short, a 64-bit int, an int and a long come before the holder count. None is
            // stored, but all must be popped first.
            popShort()
            popInt64()
            popInt()
            popLong()
            val count = popInt()
            for (i in 0 until count) {
                val id = popLong()
                val blobCount = popInt()
                val holder = BlobHolder()
                for (j in 0 until blobCount) {
                    // Blob keys are shorts widened to Int. A repeated key within one holder keeps
                    // only the last bytes, and a repeated holder id replaces the whole earlier
                    // holder.
                    holder.blobs.put(popShort().toInt(), popBytes())
                }
                holders[id] = holder
            }
        }

        companion object
    }

    class BlobPacket : BasePacket() {
        /**
         * Like holders above, this table is not cleared by decode, so entries from an earlier
         * decode remain unless a key is overwritten.
         */
        var blobs: SparseArray<ByteArray> = SparseArray()

        init {
            setKind(10012)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // Five header fields (int64, long, int64, int and a byte block) are skipped before the
            // key table starts.
            popInt64()
            popLong()
            popInt64()
            popInt()
            popBytes()
            val tableCount = popInt()
            for (i in 0 until tableCount) {
                val key = popInt()
                val value = popBytes()
                blobs.put(key, value)
            }
            // Two trailing ints close the layout after the table and are popped without being
            // stored.
            popInt()
            popInt()
        }

        companion object
    }

    class BlobHolder {
        var blobs: SparseArray<ByteArray> = SparseArray()
    }

    class TailPacket : BasePacket() {
        init {
            setKind(10002)
        }

        /**
         * This is a separate entry point that calls the base decode directly, and decode itself is
         * not overridden. A plain decode call therefore reads only the base strings and never
         * reaches the int and 32-bit byte block.
         */
        fun parseTail(bs: ByteArray?) {
            super.decode(bs)
            popInt()
            popBytes32()
        }
    }

    class BufferStub : BufferMarshallable()

    class TerminatorPacket : BasePacket() {
        /**
         * Decode is not overridden, so decoding reads only the base strings and leaves this field
         * at 0.
         */
        @JvmField
        var count2: Int = 0

        init {
            setKind(1000)
        }

        companion object
    }

    class CounterPacket : BasePacket() {
        init {
            setKind(0x51)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // One short follows the base strings and is not stored.
            popShort()
        }
    }

    class FlagPacket : BasePacket() {
        init {
            setKind(17)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt64()
            popInt64()
            popInt64()
            popBytes()
            popLong()
            // Three int64s, a byte block, a long and a bool are popped in this order and none is
            // kept.
            popBool()
        }
    }

    /**
     * Open so that ExtendedLabeledBlobPacket can reuse this layout and add a second table after
     * it.
     */
    open class LabeledBlobPacket : BasePacket() {
        var label: String? = null

        @JvmField
        var blobs: SparseArray<ByteArray>? = null

        init {
            setKind(16)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt()
            popBytes()
            label = popString16UTF8()
            // A new sparse array is created on every decode, so keys from an earlier decode do not
            // carry over.
            blobs = SparseArray()
            val count = popInt()
            for (i in 0 until count) {
                blobs!!.put(popShort().toInt(), popBytes())
            }
        }
    }

    class PaddingPacket : BasePacket() {
        init {
            // Two int64 fields follow the base strings and are not kept.
            setKind(18)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt64()
            popInt64()
        }
    }

    /**
     * The parent's init sets kind 16 first and this init then sets 14, so instances report kind
     * 14.
     */
    class ExtendedLabeledBlobPacket : LabeledBlobPacket() {
        var extraBlobs: SparseArray<ByteArray> = SparseArray()

        init {
            setKind(14)
        }

        override fun decode(bs: ByteArray?) {
            // The parent's label and first table are read first, then a second short-keyed table
            // goes into extraBlobs.
            super.decode(bs)
            val count = popInt()
            for (i in 0 until count) {
                extraBlobs.put(popShort().toInt(), popBytes())
            }
        }
    }

    class TrailerPacket : BasePacket() {
        init {
            setKind(32)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt64()
            // An int64 and an int trail the base strings and are not stored.
            popInt()
        }
    }

    class SectionPacket : BasePacket() {
        var sections: Array<SectionBlobs?> = arrayOfNulls(0)

        init {
            setKind(33)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt()
            // The count is bounded by the packet size before the array is allocated. For a 50-byte
            // packet, a count of 51 throws instead of allocating 51 slots.
            val sectionCount = arrayCount(popInt(), bs)
            sections = arrayOfNulls(sectionCount)
            for (i in 0 until sectionCount) {
                sections[i] = SectionBlobs()
                sections[i]!!.setOffset(popLong())
                val blobCount = popInt()
                sections[i]!!.blobs = SparseArray()
                for (j in 0 until blobCount) {
                    val key = popShort()
                    val value = popBytes()
                    // Null byte blocks are skipped, so a section can hold fewer entries than
                    // blobCount.
                    if (value != null) {
                        sections[i]!!.blobs!!.put(key.toInt(), value)
                    }
                }
            }
        }
    }

    class SectionBlobs {
        var blobs: SparseArray<ByteArray>? = null

        // The offset is read from the stream but not kept.
        fun setOffset(offset: Long) {
        }
    }

    /**
     * Open so that ExtendedGroupPacket can reuse this layout under another kind.
     */
    open class GroupPacket : BasePacket() {
        @JvmField
        var groups: Array<NamedBlobs?> = arrayOfNulls(0)
        var pairs: TreeMap<Long, Long> = TreeMap()

        init {
            setKind(15)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt()
            // The group count is checked against the packet size, like the section count in
            // SectionPacket.
            val groupCount = arrayCount(popInt(), bs)
            groups = arrayOfNulls(groupCount)
            for (i in 0 until groupCount) {
                groups[i] = NamedBlobs()
                val entryCount = popInt()
                groups[i]!!.blobMap = HashMap()
                for (j in 0 until entryCount) {
                    val name = popString()
                    val value = popBytes()
                    // An entry is stored only when both the name and the bytes are non-null. A
                    // repeated name within a group keeps the last bytes.
                    if (value != null && name != null) {
                        groups[i]!!.blobMap!![name] = value
                    }
                }
            }
            // A zero or negative count adds no pairs. The pairs map is not cleared here, so a
            // second decode merges into it.
            val pairCount = popInt()
            if (pairCount > 0) {
                for (i in 0 until pairCount) {
                    pairs.put(popLong(), popLong())
                }
            }
        }
    }

    class NamedBlobs {
        @JvmField
        var blobMap: MutableMap<String, ByteArray>? = null
    }

    /**
     * Decodes exactly as GroupPacket. Its init runs after the parent's, so the kind changes from
     * 15 to 41.
     */
    class ExtendedGroupPacket : GroupPacket() {
        init {
            setKind(41)
        }
    }

    class ListPacket : BasePacket() {
        /**
         * These collections are created once, and decode appends to them. Decoding one instance
         * twice leaves both packets' entries in the lists.
         */
        var counts: MutableMap<String, Int> = HashMap()
        var flags: MutableList<Boolean> = ArrayList()
        var blobList: MutableList<ByteArray> = ArrayList()
        var numbers: MutableList<Int> = ArrayList()

        init {
            setKind(34)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt()
            popLong()
            val flagCount = popInt()
            for (i in 0 until flagCount) {
                flags.add(popBool())
            }
            val blobCount = popInt()
            for (i in 0 until blobCount) {
                blobList.add(popBytes())
            }
            val numberCount = popInt()
            for (i in 0 until numberCount) {
                numbers.add(popInt())
            }
            val entryCount = popInt()
            for (i in 0 until entryCount) {
                // The wire order is a flag list, byte blocks, ints and then name-count entries. A
                // repeated name keeps the last count.
                val name = popString16UTF8()
                val count = popInt()
                counts[name] = count
            }
        }
    }

    class SectionsPacket : BasePacket() {
        var blocks: Array<SparseBlobs?> = arrayOfNulls(0)

        init {
            setKind(10)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // Here the block count comes straight after the base strings, with no leading int, and
            // it is bounded by the packet size.
            val blockCount = arrayCount(popInt(), bs)
            blocks = arrayOfNulls(blockCount)
            for (i in 0 until blockCount) {
                blocks[i] = SparseBlobs()
                val offsetCount = popInt()
                blocks[i]!!.intMap = SparseIntArray()
                // Each block holds an int-to-int table followed by an int-keyed blob table that
                // skips null byte blocks.
                for (j in 0 until offsetCount) {
                    val key = popInt()
                    val value = popInt()
                    blocks[i]!!.intMap!!.put(key, value)
                }
                val blobCount = popInt()
                blocks[i]!!.blobs = SparseArray()
                for (j in 0 until blobCount) {
                    val key = popInt()
                    val value = popBytes()
                    if (value != null) {
                        blocks[i]!!.blobs!!.put(key, value)
                    }
                }
            }
        }
    }

    class SparseBlobs {
        @JvmField
        var intMap: SparseIntArray? = null
        var blobs: SparseArray<ByteArray>? = null

        companion object
    }

    class PairsPacket : BasePacket() {
        var pairs: TreeMap<Long, Long>? = null

        init {
            setKind(31)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            val count = popInt()
            // A new TreeMap is created on every decode. A repeated key keeps the later value.
            pairs = TreeMap()
            for (i in 0 until count) {
                val key = popInt64()
                val value = popInt64()
                pairs!!.put(key, value)
            }
        }
    }

    class CompactPairsPacket : BasePacket() {
        /**
         * Reads a single block using the same layout that SectionsPacket uses for each element,
         * but without a block count.
         */
        @JvmField
        var block: SparseBlobs? = null

        init {
            setKind(11)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            block = SparseBlobs()
            val offsetCount = popInt()
            block!!.intMap = SparseIntArray()
            for (i in 0 until offsetCount) {
                val key = popInt()
                val value = popInt()
                block!!.intMap!!.put(key, value)
            }
            val blobCount = popInt()
            block!!.blobs = SparseArray()
            for (i in 0 until blobCount) {
                val key = popInt()
                val value = popBytes()
                if (value != null) {
                    block!!.blobs!!.put(key, value)
                }
            }
        }
    }

    class SparseBlobsPacket : BasePacket() {
        @JvmField
        var block: SparseBlobs? = null

        init {
            setKind(29)
        }

        /**
         * The body matches CompactPairsPacket byte for byte. Only the kind (29 instead of 11)
         * tells the two apart.
         */
        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            block = SparseBlobs()
            val offsetCount = popInt()
            block!!.intMap = SparseIntArray()
            for (i in 0 until offsetCount) {
                val key = popInt()
                val value = popInt()
                block!!.intMap!!.put(key, value)
            }
            val blobCount = popInt()
            block!!.blobs = SparseArray()
            for (i in 0 until blobCount) {
                val key = popInt()
                val value = popBytes()
                if (value != null) {
                    block!!.blobs!!.put(key, value)
                }
            }
        }
    }

    class MixedPacket : BasePacket() {
        init {
            setKind(13)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt()
            popLong()
            popInt()
            // An int, a long, an int and a byte block follow the base strings, and none is stored.
            popBytes()
        }

        companion object
    }

    class ItemRecord {
        var longMap: MutableMap<Int, Long>? = null
        var blobs: SparseArray<ByteArray>? = null

        companion object
    }

    class RecordPacket : BasePacket() {
        @JvmField
        var records: Array<ItemRecord?> = arrayOfNulls(0)

        init {
            setKind(12)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt()
            popLong()
            // An int and a long are popped first, then the record count is checked against the
            // packet size.
            val recordCount = arrayCount(popInt(), bs)
            records = arrayOfNulls(recordCount)
            for (i in 0 until recordCount) {
                records[i] = ItemRecord()
                val offsetCount = popInt()
                records[i]!!.longMap = HashMap()
                for (j in 0 until offsetCount) {
                    // Offsets map int keys to longs in a HashMap, and a repeated key keeps the
                    // last value.
                    val key = popInt()
                    val value = popLong()
                    records[i]!!.longMap!![key] = value
                }
                val blobCount = popInt()
                records[i]!!.blobs = SparseArray()
                for (j in 0 until blobCount) {
                    val key = popInt()
                    val value = popBytes()
                    if (value != null) {
                        records[i]!!.blobs!!.put(key, value)
                    }
                }
            }
        }

        companion object
    }

    class DoubleBytesPacket : BasePacket() {
        init {
            setKind(5)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popBytes()
            popBytes()
        }
    }

    class TripleBytesPacket : BasePacket() {
        init {
            setKind(3)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popBytes()
            popBytes()
            popBytes()
        }
    }

    class Int64ArrayPacket : BasePacket() {
        init {
            setKind(9)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // The whole int64 array is consumed in one call and not stored.
            popInt64Array()
        }
    }

    class Bytes32Packet : BasePacket() {
        init {
            setKind(8)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt64()
            popInt()
            // Reads an int64 and an int before the 32-bit-length byte block.
            popBytes32()
        }
    }

    class TimedBlobs {
        /**
         * Maps each nested int64 key to its short-keyed blob table. Being a TreeMap, it iterates
         * in ascending key order.
         */
        var blobsByTime: TreeMap<Long, SparseArray<ByteArray>> = TreeMap()

        // The version is read from the stream but not kept.
        fun setVersion(version: Int) {
        }

        companion object
    }

    class TimelinePacket : BasePacket() {
        var timeline: TreeMap<Long, TimedBlobs> = TreeMap()

        init {
            setKind(22)
        }

        /**
         * Each outer entry holds a timestamp key, a version int and a count of nested tables. Each
         * nested table holds an int64 key and short-keyed blobs, and null byte blocks are skipped.
         */
        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            val count = popInt()
            for (i in 0 until count) {
                val timeKey = popInt64()
                val version = popInt()
                val timedBlobs = TimedBlobs()
                timedBlobs.setVersion(version)
                val nested = popInt()
                for (j in 0 until nested) {
                    val nestedKey = popInt64()
                    val table = SparseArray<ByteArray>()
                    val entryCount = popInt()
                    for (k in 0 until entryCount) {
                        val key = popShort()
                        val value = popBytes()
                        if (value != null) {
                            table.put(key.toInt(), value)
                        }
                    }
                    timedBlobs.blobsByTime.put(nestedKey, table)
                }
                // The timeline is not cleared between decodes. A repeated outer key replaces its
                // earlier TimedBlobs.
                timeline[timeKey] = timedBlobs
            }
        }
    }

    class TimestampPacket : BasePacket() {
        init {
            setKind(23)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            popInt64()
        }
    }

    // Maps a packet kind to its result code; unknown kinds give 0.
    @JvmStatic
    fun toErrorCode(kind: Int): Int {
        // The code does not follow directly from the kind. Kind 20 gives 10021, kind 6 gives
        // 110022, and kind 10013 gives 110019, while kind 13 gives 10013. An unlisted kind such as
        // 42 falls through to 0.
        return when (kind) {
            6 -> 110022
            7 -> 10007
            8 -> 10008
            11 -> 10011
            12 -> 10012
            13 -> 10013
            14 -> 10014
            15 -> 10015
            16 -> 10016
            17 -> 10017
            18 -> 10018
            20 -> 10021
            22 -> 10022
            23 -> 10023
            29 -> 10029
            31 -> 10031
            32 -> 110013
            33 -> 110014
            34 -> 10043
            41 -> 10041
            80 -> 110017
            81 -> 110018
            999 -> 110015
            1000 -> 11000
            10002 -> 10020
            10004 -> 110016
            10005 -> 110005
            10006 -> 110006
            10011 -> 110011
            10012 -> 110012
            10013 -> 110019
            10014 -> 110020
            10015 -> 110021
            else -> 0
        }
    }

    class IntPacket : BasePacket() {
        init {
            setKind(10004)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // A single int follows the base strings.
            popInt()
        }
    }

    class PayloadPacket : BasePacket() {
        @JvmField
        var valueA: Long = 0

        @JvmField
        var valueB: Long = 0

        @JvmField
        var valueC: Long = 0

        @JvmField
        var payload: ByteArray = ByteArray(0)

        init {
            setKind(10005)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // Three longs and a byte block are kept. The four ints and the bool that follow are
            // popped so the layout is fully consumed.
            valueA = popLong()
            valueB = popLong()
            valueC = popLong()
            payload = popBytes()
            popInt()
            popInt()
            popInt()
            popInt()
            popBool()
        }
    }

    class FlagTailPacket : BasePacket() {
        init {
            setKind(10006)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // The four ints and the bool are in the same order as the tail of PayloadPacket, but
            // nothing comes before them.
            popInt()
            popInt()
            popInt()
            popInt()
            popBool()
        }
    }

    class ReservedPacket : BasePacket() {
        init {
            setKind(999)
        }

        override fun decode(bs: ByteArray?) {
            super.decode(bs)
            // Three ints follow the base strings, and none is stored.
            popInt()
            popInt()
            popInt()
        }
    }
}
