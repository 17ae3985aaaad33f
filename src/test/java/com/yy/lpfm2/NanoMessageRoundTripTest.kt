/*
 * Collects every MessageNano class declared inside the listed outer classes, at any depth, by
 * reflection. Each message is filled with non-default values chosen by field type, written, parsed
 * into a fresh instance and written again, and the bytes are compared. Primitive int fields are
 * probed for a value that survives a round trip on its own. covered and unreadable gather facts
 * while messages are filled, and the final assertions check them, so a walk that found little or
 * skipped field kinds cannot pass. The second test places unknown fields between two copies of
 * each message's bytes.
 */
package com.yy.lpfm2

import com.google.protobuf.nano.CodedOutputByteBufferNano
import com.google.protobuf.nano.MessageNano
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Every generated message, filled with non-default values (nested messages, repeated fields and
 * one-entry maps included), is written, read back into a fresh instance and written again: the
 * bytes must not change. Unknown fields appended to the bytes must be skipped.
 */
class NanoMessageRoundTripTest {

    /**
     * Only the outer classes are listed; walk finds the messages nested inside them.
     */
    private val outers: List<Class<*>> = listOf(
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientHeartbeat::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientNotify::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientOnlineListBd::class.java,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser::class.java,
        com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig::class.java,
        com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer::class.java,
        com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext::class.java,
        com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook::class.java,
        com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo::class.java,
        tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder::class.java,
        tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder::class.java,
        tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder::class.java,
        tv.athena.live.streambase.protocol.nano.StreamCommon::class.java,
        tv.athena.live.streambase.protocol.nano.StreamPcdnMgr::class.java,
        TelveVik.nano.AntiCodegetverify::class.java,
    )

    /**
     * valueOf adds to these counts, and the test requires each count to be above zero.
     */
    private val covered = mutableMapOf("map" to 0, "repeated" to 0, "nested" to 0)

    /** Int fields that read back only some values (enums) get the smallest value they keep. */
    private val intValues = HashMap<Field, Int>()
    /**
     * Int fields for which no value from 1 to 5000 survived; they are given 0 and reported as
     * failures.
     */
    private val unreadable = mutableListOf<String>()

    /**
     * Cached per field, so each field is probed once. Each probe sets only this field on a new
     * instance, encodes it and parses the bytes into a second instance.
     */
    private fun intFor(f: Field): Int = intValues.getOrPut(f) {
        (1..5000).firstOrNull { v ->
            val alone = f.declaringClass.getDeclaredConstructor().newInstance() as MessageNano
            f.setInt(alone, v)
            val back = MessageNano.mergeFrom(
                f.declaringClass.getDeclaredConstructor().newInstance() as MessageNano, MessageNano.toByteArray(alone))
            // A value is kept when it reads back the same; the first such value from 1 upward is
            // used.
            f.getInt(back) == v
        } ?: 0.also { unreadable += "${f.declaringClass.name}.${f.name}" }
    }

    private fun messages(): List<Class<out MessageNano>> {
        val found = mutableListOf<Class<out MessageNano>>()
        fun walk(c: Class<*>) {
            // Message classes are recorded, while outer classes that are not messages are only
            // walked.
            if (MessageNano::class.java.isAssignableFrom(c)) {
                @Suppress("UNCHECKED_CAST")
                found += c as Class<out MessageNano>
            }
            // The recursion reaches messages declared inside other messages at any depth.
            c.declaredClasses.forEach { walk(it) }
        }
        outers.forEach { walk(it) }
        return found
    }

    private fun fill(msg: MessageNano, depth: Int): MessageNano {
        for (f in msg.javaClass.declaredFields) {
            // Only public instance fields are filled; static constants and private fields keep
            // their constructed values.
            if (Modifier.isStatic(f.modifiers) || !Modifier.isPublic(f.modifiers)) continue
            // Primitive ints go through intFor; boxed Integers, such as map keys, fall through to
            // valueOf and get 1.
            f.set(msg, if (f.type == Int::class.javaPrimitiveType) intFor(f) else valueOf(f.type, f.genericType, depth, f.name))
        }
        return msg
    }

    private fun valueOf(type: Class<*>, generic: Type, depth: Int, name: String): Any? = when {
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> 1
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> 1234567890123L
        type == Boolean::class.javaPrimitiveType -> true
        type == Double::class.javaPrimitiveType -> 2.5
        type == String::class.java -> "v_$name"
        type == ByteArray::class.java -> byteArrayOf(1, 2, 3)
        // 300 is above 127, so it takes two varint bytes; 1L shl 40 does not fit in 32 bits.
        type == IntArray::class.java -> intArrayOf(1, 300).also { covered.merge("repeated", 1, Int::plus) }
        type == LongArray::class.java -> longArrayOf(7, 1L shl 40).also { covered.merge("repeated", 1, Int::plus) }
        type == Array<String>::class.java -> arrayOf("a", "b").also { covered.merge("repeated", 1, Int::plus) }
        // A repeated message field gets two elements, each built by the nested-message branch and
        // counted there too.
        type.isArray && MessageNano::class.java.isAssignableFrom(type.componentType) -> {
            covered.merge("repeated", 1, Int::plus)
            val array = java.lang.reflect.Array.newInstance(type.componentType, 2)
            for (i in 0 until 2) {
                java.lang.reflect.Array.set(array, i, valueOf(type.componentType, type.componentType, depth, name))
            }
            array
        }
        MessageNano::class.java.isAssignableFrom(type) -> {
            covered.merge("nested", 1, Int::plus)
            val nested = type.getDeclaredConstructor().newInstance() as MessageNano
            // The depth cap stops self-referencing messages from recursing forever. Messages are
            // filled at depths 0 through 3, and a message created at depth 3 is left empty.
            if (depth < 3) fill(nested, depth + 1) else nested
        }
        Map::class.java.isAssignableFrom(type) -> {
            covered.merge("map", 1, Int::plus)
            // The key and value types are read from the field's generic type; the map has one
            // entry, so entry order cannot change the bytes.
            val (k, v) = (generic as ParameterizedType).actualTypeArguments.map { it as Class<*> }
            hashMapOf(valueOf(k, k, depth, "key") to valueOf(v, v, depth, "value"))
        }
        else -> throw AssertionError("no test value for $name: $generic")
    }

    @Test
    fun everyMessageRoundTripsToItsBytes() {
        val failures = mutableListOf<String>()
        val all = messages()
        for (c in all) {
            // The bytes from the filled message are the reference that the rewritten bytes must
            // match.
            val bytes = MessageNano.toByteArray(fill(c.getDeclaredConstructor().newInstance(), 0))
            val again = MessageNano.toByteArray(MessageNano.mergeFrom(c.getDeclaredConstructor().newInstance(), bytes))
            if (!bytes.contentEquals(again)) failures += c.name
        }
        assertEquals("messages whose bytes change on a round trip", emptyList<String>(), failures)
        assertEquals("int fields that read back no value", emptyList<String>(), unreadable)
        // Requires more than 290 messages, so a walk that found few or none cannot pass.
        assertTrue("only ${all.size} messages found", all.size > 290)
        covered.forEach { (kind, n) -> assertTrue("no $kind field exercised", n > 0) }
    }

    @Test
    fun unknownFieldsAreSkipped() {
        // A 64-byte scratch buffer; the tail takes only the part that was written.
        val unknown = ByteArray(64)
        val out = CodedOutputByteBufferNano.newInstance(unknown)
        // The tail uses three wire types: a varint (a negative int64 takes ten bytes), a
        // length-delimited string, and a fixed32 made from a tag of wire type 5 plus four raw
        // bytes.
        out.writeInt64(100001, -5L)
        out.writeString(100002, "unknown")
        out.writeTag(100003, 5) // fixed32
        out.writeRawLittleEndian32(42)
        // spaceLeft is what remains of the 64 bytes, so this copies exactly the written part.
        val tail = unknown.copyOf(unknown.size - out.spaceLeft())
        val failures = mutableListOf<String>()
        for (c in messages()) {
            val bytes = MessageNano.toByteArray(fill(c.getDeclaredConstructor().newInstance(), 0))
            // Parsing must get past the tail to reach the second copy. Repeated fields are merged
            // twice, so the result is compared with a parse of bytes + bytes, not with the
            // original bytes.
            val parsed = MessageNano.mergeFrom(c.getDeclaredConstructor().newInstance(), bytes + tail + bytes)
            if (!MessageNano.toByteArray(parsed).contentEquals(
                    MessageNano.toByteArray(MessageNano.mergeFrom(c.getDeclaredConstructor().newInstance(), bytes + bytes)))) {
                failures += c.name
            }
        }
        assertEquals("messages that do not skip unknown fields", emptyList<String>(), failures)
    }
}
