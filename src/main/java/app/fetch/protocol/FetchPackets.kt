/*
 * Builds outgoing request packets on top of ExtendedPacket, one nested class per request. Each
 * subclass writes its own fields in writeHeader and then calls super.writeHeader, so its fields
 * come first, BasePacket appends the uri, and ExtendedPacket's result is passed back up unchanged.
 * The order of the write calls is the wire layout, so a reader has to decode in exactly that
 * order. Every packet shares kind 4 and sets its own code: 1 through 19, each used once, where
 * LoginRequest's 16 is only a mutable default. TimeRange and IdRange are plain holders read by the
 * range packets.
 */
package app.fetch.protocol

import android.util.SparseArray
import app.buffer.ExtendedPacket
import app.io.core.AppConfig
import app.io.core.fetch.params.FetchParams
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * Serves only as an outer scope, so no nested packet needs an instance of it.
 */
class FetchPackets {

  /**
   * Subclasses call super.writeHeader last, so the uri always comes after their own fields.
   */
  open class BasePacket : ExtendedPacket() {
    var uri: String = ""
    override fun writeHeader(): ByteArray? {
      writeUtf8(uri);
      return super.writeHeader();
    }

    /**
     * No subclass overrides this, so every packet here reports kind 4.
     */
    override fun getKind(): Int {
      return 4;
    }
  }

  /**
   * Same layout as AppIdsRequest; only code 3 versus 2 tells the two apart.
   */
  class AppStatusRequest(var appIds: IntArray) : BasePacket() {
    override fun writeHeader(): ByteArray? {
      writeIntArray(appIds);
      return super.writeHeader()
    }

    override fun getCode(): Int = 0x3
  }

  class AppIdsRequest(var appIds: IntArray) : BasePacket() {
    override fun writeHeader(): ByteArray? {
      writeIntArray(appIds)
      return super.writeHeader()
    }

    override fun getCode(): Int = 0x2
  }

  class HeartbeatRequest : BasePacket() {
    var seq: Long = 0
    var timestamp: Long = 0
    override fun writeHeader(): ByteArray? {
      // Both values use variable-length encoding, and seq must come before timestamp.
      writeVarLong(seq);
      writeVarLong(timestamp);
      return super.writeHeader()
    }

    override fun getCode(): Int = 8
  }

  /**
   * Writes type, startSeq, endSeq, flags and text first, then two counted maps that differ only in
   * how their keys are written.
   */
  class SparseMapRequest : BasePacket() {
    var bytesById = SparseArray<ByteArray>()
    var bytesByKey = SparseArray<ByteArray>()
    var type: Int = 0
    var startSeq: Long = 0
    var endSeq: Long = 0
    var flags: Int = 0
    var text: String = ""
    override fun writeHeader(): ByteArray? {
      writeVarInt(type)
      writeVarLong(startSeq)
      writeVarLong(endSeq)
      writeVarInt(flags)
      try {
        // The configured charset mode selects UTF-8 (non-zero) or UTF-16LE (zero) for the text
        if (AppConfig.getInstance().getCharsetMode() != 0) {
          // The encoding is read from AppConfig each time this runs, so the same text gives
          // different bytes depending on the mode: "ab" is 2 bytes in UTF-8 but 4 bytes in
          // UTF-16LE.
          writeBytes(text.toByteArray(Charset.forName("utf-8")))
        } else {
          writeBytes(text.toByteArray(Charset.forName("utf-16LE")))
        }
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }
      // The count goes first so the reader knows how many key/value pairs follow; SparseArray
      // keeps its keys sorted, so pairs go out in ascending key order.
      val len1 = bytesById.size()
      writeVarInt(len1)
      for (i in 0 until len1) {
        val k = bytesById.keyAt(i)
        // The key is narrowed to 16 bits, so keys outside -32768..32767 wrap around: 70000 is
        // written as 4464.
        writeShort(k.toShort())
        encode(bytesById[k])
      }
      val len2 = bytesByKey.size()
      writeVarInt(len2)
      for (i in 0 until len2) {
        val k = bytesByKey.keyAt(i)
        // Unlike the first map, keys here are written as full variable-length ints, with no
        // narrowing.
        writeVarInt(k)
        encode(bytesByKey[k])
      }
      return super.writeHeader()
    }

    override fun getCode(): Int = 4
  }

  /**
   * A mutable start/end pair; the no-argument constructor gives 0 and 0.
   */
  class TimeRange(private var start: Long, private var end: Long) {
    constructor() : this(0L, 0L)

    fun setEnd(value: Long) {
      end = value;
    }

    fun setStart(value: Long) {
      start = value
    }

    fun getEnd(): Long {
      return end;
    }

    fun getStart(): Long {
      return start;
    }
  }

  /**
   * A null array writes a count of 0 and nothing else.
   */
  class TimeRangeListRequest(var ranges: Array<TimeRange?>?) : BasePacket() {
    override fun writeHeader(): ByteArray? {
      val len = ranges?.size ?: 0
      writeVarInt(len);
      for (index in 0 until len) {
        // A null slot still writes two zero longs, so the number of entries always matches the
        // count written before them.
        if (ranges!![index] == null) {
          writeLong(0);
          writeLong(0);
        } else {
          writeLong(ranges!![index]!!.getStart());
          writeLong(ranges!![index]!!.getEnd());
        }
      }
      return super.writeHeader()
    }

    override fun getCode(): Int = 5
  }

  /**
   * Same layout as TimeRangeListRequest; only the code differs, 6 instead of 5.
   */
  class TimeRangeListResponse(var ranges: Array<TimeRange?>?) : BasePacket() {
    override fun writeHeader(): ByteArray? {
      val len = ranges?.size ?: 0
      writeVarInt(len);
      for (index in 0 until len) {
        if (ranges!![index] == null) {
          writeLong(0);
          writeLong(0);
        } else {
          writeLong(ranges!![index]!!.getStart());
          writeLong(ranges!![index]!!.getEnd());
        }
      }
      return super.writeHeader()
    }

    override fun getCode(): Int = 6
  }

  /**
   * Uses the same short-key map encoding as the first map in SparseMapRequest.
   */
  class ByteMapRequest : BasePacket() {
    var bytesById = SparseArray<ByteArray>()
    override fun writeHeader(): ByteArray? {
      val len1 = bytesById.size()
      writeVarInt(len1)
      for (i in 0 until len1) {
        val k = bytesById.keyAt(i)
        writeShort(k.toShort())
        encode(bytesById[k])
      }
      return super.writeHeader()
    }

    override fun getCode(): Int = 0x7
  }

  class ProfileRequest : BasePacket() {
    var props = SparseArray<ByteArray>();
    var name: String = "";
    var timestamp: Long = 0;
    var ids: LongArray = LongArray(0);
    var description: String = "";
    override fun writeHeader(): ByteArray? {
      try {
        // The name is always UTF-16LE, whatever the AppConfig charset mode is.
        writeBytes(name.toByteArray(Charset.forName("utf-16LE")))
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }
      writeVarLong(timestamp);
      writeLongArray(ids);
      writeUtf8(description);
      val len = props.size()
      writeVarInt(len)
      for (i in 0 until len) {
        val k = props.keyAt(i)
        writeShort(k.toShort())
        encode(props[k])
      }
      return super.writeHeader()
    }

    override fun getCode(): Int = 0x9
  }

  class RegisterRequest : BasePacket() {
    var uid: Long = 0
    var appId: Long = 0
    var timestamp: Long = 0
    var payload : ByteArray = ByteArray(0)
    var enabled : Boolean = false
    override fun writeHeader(): ByteArray? {
      writeVarLong(uid)
      writeVarLong(appId)
      writeVarLong(timestamp)
      writeBoolean(enabled)
      // The enabled flag goes before the payload, so a reader must take the boolean first.
      writeBytes(payload)
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 10;
    }
  }

  /**
   * The fields are written in the same order as the constructor parameters. data goes through
   * writeBytes, while url, businessUri and traceId go through encode.
   */
  class FetchRequest(@JvmField var mode2: Int, @JvmField var startTime: Long, @JvmField var endTime: Long, @JvmField var data: ByteArray, var url: ByteArray, var timeout: Long, @JvmField var businessUri: ByteArray, @JvmField var traceId: ByteArray) : BasePacket() {
    override fun writeHeader(): ByteArray? {
      writeVarInt(mode2);
      writeVarLong(startTime);
      writeVarLong(endTime);
      writeBytes(data);
      encode(url);
      writeVarLong(timeout);
      encode(businessUri);
      encode(traceId);
      return super.writeHeader()
    }
    override fun getCode(): Int = 0x1
  }

  class StringListRequest : BasePacket() {
    var key: String = ""
    var value: String = ""
    var extra: String = ""
    /**
     * Empty by default, which writes a tag count of 0 and no tags.
     */
    var tags: Array<String> = Array<String>(0) { s -> "" }
    override fun writeHeader(): ByteArray? {
      writeUtf8(key);
      writeUtf8(value);
      writeUtf8(extra);
      val len = tags.size
      writeVarInt(len);
      for (i in 0 until len) {
        writeUtf8(tags[i]);
      }
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 11;
    }
  }

  /**
   * fetchParams must be set before writeHeader runs; if it is null, the !! throws only after the
   * three variable-length times have already been written.
   */
  class FetchParamsRequest : BasePacket() {
    var startTime: Long = 0
    var endTime: Long = 0
    var sequence: Long = 0
    var fetchParams: FetchParams? = null
    override fun writeHeader(): ByteArray? {
      writeVarLong(startTime)
      writeVarLong(endTime)
      writeVarLong(sequence)
      // timeAnchor is written as a fixed-width long, while the three fields above use
      // variable-length encoding.
      writeLong(fetchParams!!.timeAnchor);
      writeVarInt(fetchParams!!.count);
      // Writes the numeric code of the direction, not its name or ordinal.
      writeVarInt(fetchParams!!.direction.code);
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 12;
    }
  }

  class SessionRequest : BasePacket() {
    var startTime: Long = 0
    var endTime: Long = 0
    var count8: Int = 0
    var label: String = ""
    override fun writeHeader(): ByteArray? {
      // startTime is fixed width here but endTime is variable length, so the two times decode
      // differently.
      writeLong(startTime)
      writeVarLong(endTime);
      writeVarInt(count8);
      writeUtf8(label);
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 18;
    }
  }

  /**
   * Holds a start/end pair plus an id array, all defaulting to zero or empty.
   */
  class IdRange {
    private var ids: IntArray = kotlin.IntArray(0)
    private var start: Long = 0
    private var end: Long = 0
    fun getIds(): IntArray {
      return ids
    }

    fun setIds(value: IntArray) {
      ids = value
    }

    fun setEnd(value: Long) {
      end = value
    }

    fun setStart(value: Long) {
      start = value
    }

    fun getStart(): Long {
      return start
    }

    fun getEnd(): Long {
      return end
    }
  }

  class IdRangeListRequest(var ranges: Array<IdRange?>?) : BasePacket() {
    override fun writeHeader(): ByteArray? {
      val len = ranges?.size ?: 0
      writeVarInt(len)
      for (index in 0 until len) {
        // A null slot writes two zero longs and a one-element array holding 0, not an empty array,
        // so the reader sees a single id of 0.
        if (ranges!![index] == null) {
          writeLong(0)
          writeLong(0)
          writeIntArray(intArrayOf(0))
        } else {
          writeLong(ranges!![index]!!.getStart());
          writeLong(ranges!![index]!!.getEnd());
          writeIntArray(ranges!![index]!!.getIds());
        }
      }
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 13
    }

  }

  /**
   * Same layout as IdRangeListRequest; only the code differs, 14 instead of 13.
   */
  class IdRangeListResponse(var ranges: Array<IdRange?>?) : BasePacket() {
    override fun writeHeader(): ByteArray? {
      val len = ranges?.size ?: 0
      writeVarInt(len);
      for (index in 0 until len) {
        if (ranges!![index] == null) {
          writeLong(0)
          writeLong(0)
          writeIntArray(intArrayOf(0))
        } else {
          writeLong(ranges!![index]!!.getStart());
          writeLong(ranges!![index]!!.getEnd());
          writeIntArray(ranges!![index]!!.getIds());
        }
      }
      return super.writeHeader()
    }

    override fun getCode(): Int = 14
  }

  class TimeRangeRequest : BasePacket() {
    var range: TimeRange? = null
    override fun writeHeader(): ByteArray? {
      // A null range writes the same bytes as a default TimeRange(): two zero longs.
      if (range == null){
        writeLong(0);
        writeLong(0);
      }else {
        writeLong(range!!.getStart());
        writeLong(range!!.getEnd());
      }
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 19
    }
  }

  class BatchRequest : BasePacket() {
    var enabled: Boolean = false
    var ids: LongArray = LongArray(0)
    var payloads = mutableListOf<ByteArray>()
    var properties: HashMap<String, String> = hashMapOf<String, String>()
    override fun writeHeader(): ByteArray? {
      writeBoolean(enabled)
      // ids go through encodeLongArray here, while ProfileRequest uses writeLongArray.
      encodeLongArray(ids)

      // Payload count first, then each payload through encode, in list order.
      writeVarInt(payloads.size)
      val len1 = payloads.size
      for (i in 0 until len1) {
        encode(payloads[i]);
      }
      writeVarInt(properties.size)
      // HashMap iteration order is unspecified, so the order of the pairs can vary; a reader
      // should match them by key.
      for (k in properties.keys) {
        writeUtf8(k)
        writeUtf8(properties[k])
      }
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 15
    }
  }

  class PropertiesRequest : BasePacket() {
    var properties: HashMap<String, String> = hashMapOf<String, String>()
    var timestamp: Long = 0
    var name: String = ""
    var enabled: Boolean = false
    var token: String = ""
    override fun writeHeader(): ByteArray? {

      // The name goes through writeUtf16 and the timestamp is fixed width, unlike most other
      // packets' variable-length times.
      writeUtf16(name)
      writeLong(timestamp)
      writeBoolean(enabled)
      writeUtf8(token)
      writeVarInt(properties.size)
      for (k in properties.keys) {
        writeUtf8(k)
        writeUtf8(properties[k])
      }
      return super.writeHeader()
    }

    override fun getCode(): Int {
      return 17
    }
  }

  class LoginRequest : BasePacket() {
    var uid: Long = 0
    var appId: Long = 0
    var token: String = ""

    override fun writeHeader(): ByteArray? {
      writeVarLong(uid)
      writeVarLong(appId)
      try {
        // The token is always UTF-8, with no length or count written here.
        writeBytes(token.toByteArray(Charset.forName("utf-8")));
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace();
      }
      return super.writeHeader()
    }

    override fun getCode(): Int {
      // Reads the shared companion value, so changing packetType changes the code of every
      // LoginRequest, including ones already built.
      return packetType;
    }

    companion object {
      /**
       * Exposed as a static field so Java callers can read or change it directly.
       */
      @JvmField
      var packetType: Int = 16;
    }
  }

  object Holder
}
