/*
 * Decodes binary packet bodies into typed objects, one class per packet type. Most classes extend
 * BasePacket. Its decode runs the TypedPacket decode and then reads a type int. Each subclass then
 * reads its own fields from the same stream in a fixed order, with each pop call continuing where
 * the previous one stopped. ReplyPacket extends Packet instead, reads no type int, and is also
 * decoded recursively from the repliedMsg text of reply packets. mapType is a separate lookup from
 * raw type numbers to internal codes.
 */
package app.fetch.protocol

import android.util.SparseArray
import app.buffer.Packet
import app.buffer.TypedPacket
import app.fetch.protocol.FetchPackets.TimeRange
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.TreeMap
import proto.service.api.svc.SvcEvents

object PacketTypes {
    /** Maps a raw packet type to its internal code; unknown types map to 0. */
    @JvmStatic
    fun mapType(type: Int): Int {
        // Listed types map to themselves except 4, which becomes 3. For example, mapType(14)
        // returns 14, mapType(4) returns 3, and mapType(2), which is not listed, returns 0.
        return when (type) {
            1 -> 1
            4 -> 3
            5 -> 5
            6 -> 6
            7 -> 7
            17 -> 17
            18 -> 18
            15 -> 15
            16 -> 16
            14 -> 14
            9 -> 9
            10 -> 10
            11 -> 11
            8 -> 8
            19 -> 19
            20 -> 20
            else -> 0
        }
    }

    object Defaults

    /**
     * The type set in each subclass init is only a default. decode replaces it with the int read
     * right after the TypedPacket header, so getKind reports what the bytes carried.
     */
    open class BasePacket : TypedPacket() {
        var type = 0

        /**
         * Calling super.decode first puts the type int ahead of every subclass field. Each pop
         * advances the read position, so a subclass must pop in exact wire order, including values
         * it throws away.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            type = popInt()
        }

        override fun getKind(): Int = type

        /**
         * Every BasePacket subclass reports code 4, whatever its type.
         */
        override fun getCode(): Int = 4
    }

    class BytePayloadPacket : BasePacket() {
        @JvmField
        var size = 0

        @JvmField
        var payload: ByteArray = ByteArray(0)

        init {
            type = 1
        }

        /**
         * Layout after the type int is size, a popBytes32 payload, two ints and a popBytes block.
         * The last three reads are dropped but still consume their bytes.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            size = popInt()
            payload = popBytes32()
            popInt()
            popInt()
            popBytes()
        }
    }

    class IntPacket : BasePacket(), SvcEvents.StateEvent {
        @JvmField
        var value = 0

        /**
         * Exposes the decoded value through the StateEvent interface.
         */
        override val state: Int
            get() = value

        init {
            type = 4
        }

        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            value = popInt()
            popInt()
        }

        companion object
    }

    class IntArrayPacket : BasePacket() {
        init {
            type = 2
        }

        /**
         * Both int arrays are read and dropped, so only type is kept from the bytes.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popIntArray()
            popIntArray()
        }
    }

    class StringPacket : BasePacket() {
        @JvmField
        var text: String? = null

        init {
            type = 5
        }

        /**
         * The text is followed by one int that is read and dropped.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            text = popString16UTF8()
            popInt()
        }

        companion object
    }

    open class PairPacket : BasePacket() {
        init {
            type = 6
        }

        /**
         * Reads two 16-bit ints, an int, a byte block and an int, all dropped. Subclasses call
         * this first, so their own fields follow this layout.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popInt16()
            popInt16()
            popInt()
            popBytes()
            popInt()
        }
    }

    class ExtendedPairPacket : PairPacket() {
        init {
            type = 7
        }

        /**
         * Adds one int64 after the PairPacket layout. TimedPairPacket has the same layout and
         * differs only in its default type.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popInt64()
        }
    }

    class TimedPairPacket : PairPacket() {
        init {
            type = 14
        }

        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popInt64()
        }
    }

    class FlagPacket : BasePacket() {
        init {
            type = 8
        }

        /**
         * Reads an int64, two 16-bit ints and an int, all dropped.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popInt64()
            popInt16()
            popInt16()
            popInt()
        }

        companion object
    }

    class SparseBytesPacket : BasePacket() {
        var entries = SparseArray<ByteArray>()

        init {
            type = 9
        }

        /**
         * Layout is an int64, three 16-bit ints, two byte blocks, then a counted list of int key
         * and byte block pairs, and finally two popIntArray2Long reads.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popInt64()
            popInt16()
            popInt16()
            popInt16()
            val tempText = popBytes()
            val tempNick = popBytes()
            try {
                String(tempNick, Charsets.UTF_8)
                String(tempText, Charsets.UTF_16LE)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            // A negative count runs no iterations. A null block is skipped, and a repeated key
            // replaces the earlier value in entries.
            val count = popInt()
            for (i in 0 until count) {
                val key = popInt()
                val value = popBytes()
                if (value != null) entries.put(key, value)
            }
            popIntArray2Long()
            popIntArray2Long()
        }
    }

    class KeyValueEntry {
        var id: Long = 0

        var name: String? = null
    }

    class EntryListPacket : BasePacket() {
        var title: String? = null

        var author: String? = null

        var items: Array<KeyValueEntry> = emptyArray()

        init {
            type = 10
        }

        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            title = popString16UTF8()
            popInt()
            author = popString16UTF8()
            popInt64()
            // The count is clamped between 0 and the input length. A count of 1000000 on a
            // 200-byte input builds 200 entries, a negative count builds none, and a null input
            // gives 0. Each entry reads id, then name.
            val count = popInt().coerceIn(0, bytes?.size ?: 0)
            items = Array(count) { KeyValueEntry() }
            var i = 0
            while (i < count) {
                items[i].id = popInt64()
                items[i].name = popString16UTF8()
                i++
            }
        }
    }

    class ValuesHolder {
        var values: MutableMap<String, ByteArray?>? = null
    }

    class MapListPacket : BasePacket() {
        private var groups: Array<ValuesHolder> = emptyArray()
        var timeMap: TreeMap<Long, Long> = TreeMap()

        init {
            type = 11
        }

        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popInt()
            // Clamped the same way as in EntryListPacket. Inside, a negative entryCount runs no
            // iterations. Keys use popString16 rather than popString16UTF8, pairs with a null key
            // or value are left out, and a repeated key keeps the value read last.
            val groupCount = popInt().coerceIn(0, bytes?.size ?: 0)
            groups = Array(groupCount) { ValuesHolder() }
            for (i in 0 until groupCount) {
                val entryCount = popInt()
                groups[i].values = HashMap()
                for (j in 0 until entryCount) {
                    val key = popString16()
                    val value = popBytes()
                    if (value != null && key != null) {
                        groups[i].values?.put(key, value)
                    }
                }
            }
            // timeMap is a TreeMap, so pairs stay sorted by their first int64, and a repeated key
            // keeps the value read last.
            val timeCount = popInt()
            for (k in 0 until timeCount) {
                val key = popInt64()
                val value = popInt64()
                timeMap[key] = value
            }
        }
    }

    class UserInfoPacket : BasePacket() {
        @JvmField
        var nick: String? = null

        @JvmField
        var text = ""

        @JvmField
        var signature = ""

        @JvmField
        var avatar = ""

        @JvmField
        var extras: HashMap<String, String>? = null

        @JvmField
        var tags: HashMap<String, String>? = null

        init {
            type = 15
        }

        /**
         * Order is text, a dropped int64, two dropped 16-bit ints, nick, a dropped int, signature,
         * a dropped int, avatar, then the extras and tags maps.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            text = popString16UTF8()
            popInt64()
            popInt16()
            popInt16()
            nick = popString16UTF8()
            popInt()
            signature = popString16UTF8()
            popInt()
            avatar = popString16UTF8()
            // Each map is rebuilt on every decode. A pair is stored only if both strings are
            // non-null, so a count of 3 with one null value leaves 2 entries.
            val size = popInt()
            extras = HashMap()
            for (i in 0 until size) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras!![key] = value
                }
            }
            val tagCount = popInt()
            tags = HashMap()
            for (i in 0 until tagCount) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    tags!![key] = value
                }
            }
        }

        companion object
    }

    class MapPacket : BasePacket() {
        var name: String? = null

        var tag: String? = null

        var props: HashMap<String, String>? = null

        init {
            type = 17
        }

        /**
         * Reads name, tag and a dropped int64, then counted string pairs into a fresh props map,
         * with the same null rule as UserInfoPacket.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            name = popString16UTF8()
            tag = popString16UTF8()
            popInt64()
            val size = popInt()
            props = HashMap()
            for (i in 0 until size) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    props!![key] = value
                }
            }
        }
    }

    class FullTextPacket : BasePacket() {
        @JvmField
        var content: String = ""
        private var signature: String? = null
        private var platform: String? = null

        init {
            type = 18
        }

        /**
         * Reads content, a dropped 16-bit int, platform and signature, then a collection read with
         * ArrayList as container and ReplyPacket as element class.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            content = popString16UTF8()
            popInt16()
            platform = popString16UTF8()
            signature = popString16UTF8()
            val list = popCollection(ArrayList::class.java, ReplyPacket::class.java) as ArrayList<ReplyPacket?>
        }
    }

    /**
     * Extends Packet rather than BasePacket, so its body starts with no type int.
     */
    class ReplyPacket : Packet() {
        private var headers: HashMap<String, String>? = null
        var fields: HashMap<String, String>? = null
        private var extras: HashMap<String, String>? = null
        var reply: ReplyPacket? = null

        override fun encode(buffer: ByteBuffer?) {
            super.encode(buffer)
            parseBody()
        }

        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            parseBody()
        }

        /**
         * Layout is two int64, two 16-bit ints, a popBytes32 block, a popBytes block, then three
         * counted string maps: headers, fields, extras. fields must be filled before the isReply
         * check reads it at the end.
         */
        fun parseBody() {
            popInt64()
            popInt64()
            popInt16()
            popInt16()
            val tempText = popBytes32()
            val tempNick = popBytes()
            try {
                String(tempNick, Charsets.UTF_8)
                String(tempText, Charsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val headerCount = popInt()
            headers = HashMap()
            for (i in 0 until headerCount) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    headers!![key] = value
                }
            }

            val fieldCount = popInt()
            fields = HashMap()
            for (i in 0 until fieldCount) {
                val key = popString16UTF8()
                // repliedMsg uses popString16 instead of popString16UTF8, and its text is turned
                // back into bytes below and parsed as a nested packet.
                val value: String? = when (key) {
                    "repliedMsg" -> popString16()
                    else -> popString16UTF8()
                }
                if (value != null && key != null) {
                    fields!![key] = value
                }
            }

            val extraCount = popInt()
            extras = HashMap()
            for (i in 0 until extraCount) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras!![key] = value
                }
            }

            // A quoted message is itself a serialized reply and is parsed recursively.
            if (fields!!["isReply"] == "1") {
                val repliedMsg = fields!!["repliedMsg"]
                // A message of 10 characters or fewer produces no reply. ISO_8859_1 maps each char
                // from U+0000 to U+00FF to one byte of the same value, so a string holding one
                // such char per byte gives those bytes back. The nested packet may carry its own
                // isReply and repliedMsg, so nesting goes as deep as the data.
                if (repliedMsg != null && repliedMsg.length > 10) {
                    reply = ReplyPacket()
                    reply!!.decode(repliedMsg.toByteArray(Charsets.ISO_8859_1))
                }
            }
        }
    }

    class ExtendedReplyPacket : BasePacket() {
        var fields: HashMap<String, String>? = null

        var headers: HashMap<String, String>? = null
        private var extras: HashMap<String, String>? = null
        var reply: ReplyPacket? = null

        init {
            type = 16
        }

        /**
         * After the type int, the reads match ReplyPacket.parseBody, but the maps are filled in a
         * different order. The first counted map goes into fields, and the second, where
         * repliedMsg uses popString16, goes into headers. isReply is then looked up in headers.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            popInt64()
            popInt64()
            popInt16()
            popInt16()
            val tempText = popBytes32()
            val tempNick = popBytes()
            try {
                String(tempNick, Charsets.UTF_8)
                String(tempText, Charsets.UTF_8)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            val fieldCount = popInt()
            fields = HashMap()
            for (i in 0 until fieldCount) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    fields!![key] = value
                }
            }

            val headerCount = popInt()
            headers = HashMap()
            for (i in 0 until headerCount) {
                val key = popString16UTF8()
                val value: String? = when (key) {
                    "repliedMsg" -> popString16()
                    else -> popString16UTF8()
                }
                if (value != null && key != null) {
                    headers!![key] = value
                }
            }

            val extraCount = popInt()
            extras = HashMap()
            for (i in 0 until extraCount) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras!![key] = value
                }
            }

            // A quoted message is itself a serialized reply and is parsed recursively.
            if (headers!!["isReply"] == "1") {
                val repliedMsg = headers!!["repliedMsg"]
                // Uses the same 10-character threshold and ISO_8859_1 byte round trip as
                // ReplyPacket. The nested message is decoded as a ReplyPacket, which reads no type
                // int.
                if (repliedMsg != null && repliedMsg.length > 10) {
                    reply = ReplyPacket()
                    reply!!.decode(repliedMsg.toByteArray(Charsets.ISO_8859_1))
                }
            }
        }

        companion object
    }

    class FlagPairsPacket : BasePacket() {
        var enabled = false
        var pairs: Array<TimeRange>

        init {
            type = 20
            pairs = emptyArray()
        }

        /**
         * enabled is one bool, and count is clamped as in EntryListPacket. Array fills indices in
         * order and Kotlin evaluates arguments left to right, so each TimeRange takes the first
         * int64 as its first argument and the next as its second.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
            enabled = popBool()
            val count = popInt().coerceIn(0, bytes?.size ?: 0)
            pairs = Array(count) { i ->
                TimeRange(popInt64(), popInt64())
            }
        }
    }

    class EmptyPacket : BasePacket() {
        init {
            type = 19
        }

        /**
         * Nothing follows the type int, so this packet carries only its type.
         */
        override fun decode(bytes: ByteArray?) {
            super.decode(bytes)
        }
    }
}
