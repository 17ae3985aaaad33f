/*
 * Decodes session event packets into typed result objects and maps session event codes to public
 * event ids. BaseEvent reads a shared header (two strings and two 64-bit values) after the
 * TypedPacket decode it overrides. Each subclass sets its code in an init block, calls
 * super.decode first, and then pops its own fields in wire order, so every read depends on the
 * position the reads before it left. The kind each event reports is that code, while getCode
 * returns 1 for every BaseEvent subclass. Repeated structures (int-keyed byte maps, lists of
 * IntLongMapHolder, sorted count maps) are rebuilt from count-prefixed runs, and a negative count
 * makes a loop run zero times.
 */
package app.mic.message

import android.util.SparseArray
import android.util.SparseIntArray
import app.buffer.Packet
import app.buffer.TypedPacket
import app.io.core.AppConfig
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.TreeMap

/**
 * Holds the code mapper and the event classes; the object keeps no state of its own.
 */
object SessEvents {
  // Maps a session event code to its public event id; 0 when there is no mapping.
  @JvmStatic
  fun mapErrorCode(code: Int): Int = when (code) {
    // Branches are tried top to bottom, so the explicit codes win over the range below. Most add
    // 10000 (10001 gives 20001), but 10019 gives 20036 and 10031 gives 20068.
    3 -> 20003
    10001 -> 20001
    10002 -> 20002
    10006 -> 20006
    10011 -> 20011
    10012 -> 20012
    10013 -> 20013
    10014 -> 20014
    10015 -> 20015
    10016 -> 20016
    10017 -> 20017
    10018 -> 20018
    10019 -> 20036
    10030 -> 20030
    10031 -> 20068
    10032 -> 20032
    // The small codes 3, 39, 41 and 42 give 20003, 20039, 20067 and 20070. Codes in 10040..10066
    // fall to the range, so 10047 yields 20047. Any other code yields 0, for example 10003 or
    // 10007.
    39 -> 20039
    41 -> 20067
    42 -> 20070
    in 10040..10066 -> code + 10000
    else -> 0
  }

  object EmptyHolder

  /**
   * Parent of every session event here. A subclass's init block runs after this class's field
   * initializer, so code already holds the subclass value (for example 10001 for SessJoinRes) by
   * the time decode or getKind is called.
   */
  open class BaseEvent : TypedPacket() {
    @JvmField
    var code: Int = 0
    /**
     * primaryText and secondaryText are filled by decode from the first and second header strings,
     * in that order.
     */
    var primaryText: String? = null
    var secondaryText: String? = null

    /**
     * The module (1, the session), as the other modules' packets report theirs; the event code
     * is the kind.
     */
    override fun getCode(): Int = 1

    /**
     * Returns the per-subclass code, so events are told apart by kind, not by getCode.
     */
    override fun getKind(): Int = code

    /**
     * Header layout read after TypedPacket's own decode: string, string, int64, int64. Every
     * subclass calls this first, so adding or removing a read here shifts the fields of every
     * subclass.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      primaryText = popString()
      secondaryText = popString()
      // Both 64-bit values are read only to move past them. The first pop in a subclass expects
      // the position right after them.
      val dummy = popInt64()
      val dummy2 = popInt64()
    }
  }

  /**
   * Join result with code 10001, which mapErrorCode turns into 20001.
   */
  class SessJoinRes : BaseEvent() {
    @JvmField
    var success = false
    @JvmField
    var errId = 0
    @JvmField
    var rootSid = 0L
    @JvmField
    var extraSid = 0L
    @JvmField
    var subSid = 0L
    @JvmField
    var errInfo: String? = null

    init { this.code = 10001 }

    // The names the join handlers read: the top channel is the root, the short channel id (asid)
    // is extraSid.
    val mAsid: Long get() = extraSid
    val mRootSid: Long get() = rootSid
    val topSid: Long get() = rootSid
    val aSid: Long get() = extraSid
    val isSuc: Boolean get() = success

    /**
     * Body order after the header: bool, int, three int64 ids (root, extra, sub), a string, and a
     * trailing int that is consumed but not stored.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      success = popBool()
      errId = popInt()
      rootSid = popInt64()
      extraSid = popInt64()
      subSid = popInt64()
      errInfo = popString()
      val dummy = popInt()
    }

    /**
     * The join result as the log shows it.
     */
    fun getContext(): String = toString()

    override fun toString(): String =
      "ETSessJoinRes suc:$success, errId:$errId, rootSid:$rootSid, subSid:$subSid, errInfo:$errInfo"
  }

  /**
   * Folder change result with code 39, which mapErrorCode turns into 20039.
   */
  class FolderChangeRes : BaseEvent() {
    @JvmField
    var res = 0
    var uid = 0L
    @JvmField
    var subSid = 0L
    @JvmField
    var extraInfo: String? = null

    init { this.code = 39 }

    /**
     * Wire order differs from field order. It reads uid (an unsigned 32-bit value held in a Long),
     * then subSid, then res, then one skipped int, and finally extraInfo.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      uid = popUInt32()
      subSid = popInt64()
      res = popInt()
      val dummy = popInt()
      extraInfo = popString()
    }

    override fun toString(): String = "ETChangeFolderRes res:$res uid $uid subsid $subSid"
  }

  /**
   * Code 10003 has no entry in mapErrorCode, so mapping it yields 0.
   */
  class MediaProxyInfoRes : BaseEvent() {
    var entries: Array<MediaProxyEntry> = arrayOf()

    init { this.code = 10003 }

    /**
     * Each entry is added to the list before its fields are read, then takes an int and two short
     * arrays. With count 2 this consumes two such triples before the trailing int and short.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val count = popInt()
      val list = ArrayList<MediaProxyEntry>()
      for (index in 0 until count) {
        val entry = MediaProxyEntry()
        list.add(entry)
        entry.setRank(popInt())
        entry.setFirstShorts(popShortArray())
        entry.setSecondShorts(popShortArray())
      }
      entries = list.toTypedArray()
      val dummy = popInt()
      popShort()
    }

    override fun toString(): String = "ETSessMediaProxyInfo suc:"
  }

  /**
   * Code 10004. It differs from MediaProxyInfoRes by a leading skipped int and by a byte-keyed int
   * map after the entries, followed by a trailing byte and short.
   */
  class MediaProxyInfoExtRes : BaseEvent() {
    var entries: Array<MediaProxyEntry> = arrayOf()
    var intMap: SparseIntArray? = null

    init { this.code = 10004 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt()
      val count = popInt()
      val list = ArrayList<MediaProxyEntry>()
      for (index in 0 until count) {
        val entry = MediaProxyEntry()
        list.add(entry)
        entry.setRank(popInt())
        entry.setFirstShorts(popShortArray())
        entry.setSecondShorts(popShortArray())
      }
      entries = list.toTypedArray()
      val mapCount = popInt()
      val sparse = SparseIntArray()
      intMap = sparse
      // Byte keys are widened with sign, so 0x7F becomes key 127 and 0x80 becomes -128. A repeated
      // key keeps the later value.
      for (index in 0 until mapCount) {
        val b = popByte()
        val value = popInt()
        sparse.put(b.toInt(), value)
      }
      val dummy = popByte()
      popShort()
    }

    override fun toString(): String = "ETSessMediaProxyInfo suc:"
  }

  /**
   * Code 10011, mapped to 20011.
   */
  class ItemArrayRes : BaseEvent() {
    /**
     * Starts as an empty array. decode always replaces it with a non-null array, even when count
     * is 0.
     */
    @JvmField
    var items: Array<ByteMapItem>? = arrayOf()

    init { this.code = 10011 }

    /**
     * Layout: item count, then for each item a count of int key / byte array pairs. Null arrays
     * are skipped, so their keys are absent from that item's map, and a repeated key keeps the
     * later array.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val count = popInt()
      val result = ArrayList<ByteMapItem>()
      for (index in 0 until count) {
        val item = ByteMapItem()
        result.add(item)
        val valueCount = popInt()
        val sparse = SparseArray<ByteArray>()
        item.bytesMap = sparse
        for (valueIndex in 0 until valueCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = result.toTypedArray()
    }
  }

  /**
   * Code 10019, which mapErrorCode turns into 20036 rather than 20019.
   */
  class ItemMapRes : BaseEvent() {
    var items: Array<ByteMapItem> = arrayOf()
    var extras: HashMap<String, String> = hashMapOf()

    init { this.code = 10019 }

    /**
     * Same item layout as ItemArrayRes, followed by two skipped ints and a count of string pairs.
     * extras is never cleared, so a second decode on one instance merges its pairs into the first,
     * with later values replacing equal keys.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val count = popInt()
      val list = ArrayList<ByteMapItem>()
      for (index in 0 until count) {
        val item = ByteMapItem()
        list.add(item)
        val valueCount = popInt()
        val sparse = SparseArray<ByteArray>()
        item.bytesMap = sparse
        for (valueIndex in 0 until valueCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
      val dummy = popInt()
      val dummy2 = popInt()
      val extraCount = popInt()
      for (index in 0 until extraCount) {
        val key = popString()
        val value = popString()
        extras[key] = value
      }
    }
  }

  /**
   * Session info with code 3, mapped to 20003.
   */
  class SessInfoRes : BaseEvent() {
    @JvmField
    var sid = 0L
    var subSid = 0L
    @JvmField
    var nick: String? = null
    @JvmField
    var text: String? = null
    @JvmField
    var uuidText: String? = null
    var primaryMap: SparseArray<ByteArray> = SparseArray()
    var secondaryMap: SparseArray<ByteArray> = SparseArray()

    init { this.code = 3 }

    /**
     * Reads sid as int64 and subSid as unsigned 32-bit, then three byte blobs, a skipped uint32, a
     * fourth blob, and two int-keyed byte maps. This is the same sequence that
     * MsgTextChatRes.decodeStrings pops.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      sid = popInt64()
      subSid = popUInt32()
      val nickBytes = popBytes()
      val textBytes = popBytes()
      val uuidBytes = popBytes()
      popUInt32()
      val endpointBytes = popBytes()
      // Text bytes 48 00 69 00 read as "Hi" under UTF-16LE but as H, NUL, i, NUL under UTF-8, so
      // the charset mode must match how the text was encoded.
      try {
        nick = String(nickBytes, Charsets.UTF_8)
        // The configured mode selects UTF-8 or UTF-16LE for the message text
        text = if (AppConfig.getInstance().getCharsetMode() != 0) {
          String(textBytes, Charsets.UTF_8)
        } else {
          String(textBytes, Charsets.UTF_16LE)
        }
        uuidText = String(uuidBytes, Charsets.UTF_8)
        String(endpointBytes, Charsets.UTF_8)
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }
      // primaryMap and secondaryMap are created with the object and not cleared here. Decoding
      // twice into one instance keeps keys from the first pass unless the second pass overwrites
      // them. Null blobs are skipped.
      val primaryCount = popInt()
      for (index in 0 until primaryCount) {
        val key = popInt()
        val bytes = popBytes()
        if (bytes != null) {
          primaryMap.put(key, bytes)
        }
      }
      val secondaryCount = popInt()
      for (index in 0 until secondaryCount) {
        val key = popInt()
        val bytes = popBytes()
        if (bytes != null) {
          secondaryMap.put(key, bytes)
        }
      }
    }

    companion object
  }

  class MediaProxyEntry {
    fun setRank(value: Int) {}
    fun setFirstShorts(value: ShortArray?) {}
    fun setSecondShorts(value: ShortArray?) {}
  }

  /**
   * One item's int-keyed byte map. bytesMap stays null until a decode assigns a fresh SparseArray.
   */
  class ByteMapItem {
    @JvmField
    var bytesMap: SparseArray<ByteArray>? = null

    companion object
  }

  /**
   * map is null until ByteMapInfoRes.decode assigns a fresh SparseArray.
   */
  class ByteMapHolder {
    var map: SparseArray<ByteArray>? = null

    companion object
  }

  /**
   * Code 10030, mapped to 20030.
   */
  class ByteMapInfoRes : BaseEvent() {
    @JvmField
    var holder = ByteMapHolder()

    init { this.code = 10030 }

    /**
     * Skips int64, uint32, int64 and int before the map. The new SparseArray is attached to holder
     * before it is filled, so a decode that throws midway leaves holder.map partly filled.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val dummy = popInt64()
      val dummy2 = popUInt32()
      val dummy3 = popInt64()
      val dummy4 = popInt()
      val sparse = SparseArray<ByteArray>()
      holder.map = sparse
      val count = popInt()
      for (index in 0 until count) {
        val key = popInt()
        val bytes = popBytes()
        if (bytes != null) {
          sparse.put(key, bytes)
        }
      }
    }

    companion object
  }

  /**
   * Code 10047, which the range in mapErrorCode turns into 20047.
   */
  class ByteMapTextRes : BaseEvent() {
    var bytesMap: SparseArray<ByteArray> = SparseArray()
    @JvmField
    var text: String? = null

    init { this.code = 10047 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val dummy = popUInt32()
      val dummy2 = popInt()
      val count = popInt()
      for (index in 0 until count) {
        val key = popInt()
        val bytes = popBytes()
        // There is no null check here. SparseArray accepts null values, so a null blob is stored
        // under its key instead of being skipped as in most maps in this file.
        bytesMap.put(key, bytes)
      }
      text = popString()
    }

    companion object
  }

  /**
   * Code 10048. It reads and discards an int64 and an int64 array, so the event carries only the
   * header and its kind.
   */
  class Ack48 : BaseEvent() {
    init { this.code = 10048 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popInt64Array()
    }
  }

  /**
   * Code 10049. It skips int64, int64, int and int64 before a short-keyed map of byte blobs.
   */
  class ShortMapRes : BaseEvent() {
    var bytesMap: SparseArray<ByteArray> = SparseArray()

    init { this.code = 10049 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val dummy = popInt64()
      val dummy2 = popInt64()
      val dummy3 = popInt()
      val dummy4 = popInt64()
      val count = popInt()
      for (index in 0 until count) {
        // Keys are 16-bit and widened with sign, so 0x7FFF gives 32767 and 0x8000 gives -32768.
        val key = popShort()
        val bytes = popBytes()
        if (bytes != null) {
          bytesMap.put(key.toInt(), bytes)
        }
      }
    }

    companion object
  }

  /**
   * Code 10054, a holder list followed by a trailing int64 array.
   */
  class ListMapRes : BaseEvent() {
    @JvmField
    var items: Array<IntLongMapHolder> = arrayOf()

    init { this.code = 10054 }

    /**
     * For each holder: a count of int key / unsigned 32-bit value pairs goes into a HashMap, then
     * a count of int key / byte array pairs goes into a SparseArray, skipping null arrays.
     */
    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val count = popInt()
      val list = ArrayList<IntLongMapHolder>()
      for (index in 0 until count) {
        val holder = IntLongMapHolder()
        list.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
      popInt64Array()
    }
  }

  /**
   * Code 10057. The holder list and trailing int64 array are read as in ListMapRes, then the
   * nested maps follow.
   */
  class TreeMapRes : BaseEvent() {
    @JvmField
    var items: Array<IntLongMapHolder> = arrayOf()
    @JvmField
    var nestedMaps: TreeMap<Long, TreeMap<Long, Int>> = TreeMap()

    init { this.code = 10057 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val count = popInt()
      val list = ArrayList<IntLongMapHolder>()
      for (index in 0 until count) {
        val holder = IntLongMapHolder()
        list.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
      popInt64Array()
      // The outer key is an unsigned 32-bit value, and each inner TreeMap maps int64 to int. Both
      // levels iterate in ascending key order, and a repeated outer key replaces the whole inner
      // map.
      val nestedCount = popInt()
      for (index in 0 until nestedCount) {
        val outerKey = popUInt32()
        val innerCount = popInt()
        val inner = TreeMap<Long, Int>()
        for (innerIndex in 0 until innerCount) {
          val key = popInt64()
          val value = popInt()
          inner[key] = value
        }
        nestedMaps[outerKey] = inner
      }
    }
  }

  /**
   * One list element shared by the list events. Both maps are null until a decode fills them, and
   * intLongMap holds unsigned 32-bit values in Longs.
   */
  class IntLongMapHolder {
    var intLongMap: HashMap<Int, Long>? = null
    var bytesMap: SparseArray<ByteArray>? = null

    companion object
  }

  /**
   * Code 10012, mapped to 20012. The holder list starts right after the header.
   */
  class IntLongMapListRes : BaseEvent() {
    @JvmField
    var items: Array<IntLongMapHolder> = arrayOf()

    init { this.code = 10012 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val count = popInt()
      val list = ArrayList<IntLongMapHolder>()
      for (index in 0 until count) {
        val holder = IntLongMapHolder()
        list.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
    }
  }

  /**
   * Code 10013, mapped to 20013.
   */
  class IntLongMapListAlt : BaseEvent() {
    @JvmField
    var items: Array<IntLongMapHolder> = arrayOf()

    init { this.code = 10013 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      // The leading int64 and int are skipped; IntLongMapListRes has no such prefix and starts
      // directly with the count.
      val dummy = popInt64()
      val dummy2 = popInt()
      val count = popInt()
      val list = ArrayList<IntLongMapHolder>()
      for (index in 0 until count) {
        val holder = IntLongMapHolder()
        list.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
    }
  }

  /**
   * Code 10063, mapped to 20063 by the range.
   */
  class IntLongMapListAlt2 : BaseEvent() {
    var items: Array<IntLongMapHolder> = arrayOf()

    init { this.code = 10063 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      // The prefix here is uint32 then int64, the reverse of IntLongMapListAlt3, so the two
      // classes cannot share a reader.
      val dummy = popUInt32()
      val dummy2 = popInt64()
      val count = popInt()
      val list = ArrayList<IntLongMapHolder>()
      for (index in 0 until count) {
        val holder = IntLongMapHolder()
        list.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
    }
  }

  /**
   * Code 10064, mapped to 20064.
   */
  class IntLongMapListAlt3 : BaseEvent() {
    var items: Array<IntLongMapHolder> = arrayOf()

    init { this.code = 10064 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      // The prefix here is int64 then uint32. Swapping these two pops would misread both the
      // prefix and the count.
      val dummy = popInt64()
      val dummy2 = popUInt32()
      val count = popInt()
      val list = ArrayList<IntLongMapHolder>()
      for (index in 0 until count) {
        val holder = IntLongMapHolder()
        list.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
    }
  }

  /**
   * Code 10065. After two skipped int64 values come two holder lists back to back.
   */
  class DualMapListRes : BaseEvent() {
    var items: Array<IntLongMapHolder> = arrayOf()
    var items2: Array<IntLongMapHolder> = arrayOf()

    init { this.code = 10065 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val dummy = popInt64()
      val dummy2 = popInt64()
      val firstCount = popInt()
      val firstList = ArrayList<IntLongMapHolder>()
      for (index in 0 until firstCount) {
        val holder = IntLongMapHolder()
        firstList.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = firstList.toTypedArray()
      // The second count sits right after the last byte array of the first list. Every holder of
      // the first list must be read in full before this count is read.
      val secondCount = popInt()
      val secondList = ArrayList<IntLongMapHolder>()
      for (index in 0 until secondCount) {
        val holder = IntLongMapHolder()
        secondList.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items2 = secondList.toTypedArray()
    }
  }

  /**
   * Code 10055, mapped to 20055.
   */
  class ShortMapAck : BaseEvent() {
    @JvmField
    var bytesMap: SparseArray<ByteArray> = SparseArray()

    init { this.code = 10055 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      // The prefix is int64, int64, uint32, which is shorter than ShortMapRes's int64, int64, int,
      // int64. Keys are sign-widened shorts as there, and null blobs are skipped.
      val dummy = popInt64()
      val dummy2 = popInt64()
      val dummy3 = popUInt32()
      val count = popInt()
      for (index in 0 until count) {
        val key = popShort()
        val bytes = popBytes()
        if (bytes != null) {
          bytesMap.put(key.toInt(), bytes)
        }
      }
    }
  }

  /**
   * Code 10032, mapped to 20032. It consumes a uint32, an int and two byte blobs without storing
   * them.
   */
  class Ack32 : BaseEvent() {
    init { this.code = 10032 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      popInt()
      popBytes()
      popBytes()
    }
  }

  /**
   * Code 10014. value is the int64 that follows two skipped uint32 values.
   */
  class LongPairRes : BaseEvent() {
    @JvmField
    var value = 0L

    init { this.code = 10014 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      popUInt32()
      value = popInt64()
    }
  }

  /**
   * Codes 10007 and 10008 (the next class) have no entry in mapErrorCode, so both map to 0. Each
   * reads a single int array.
   */
  class IntArrayAck : BaseEvent() {
    init { this.code = 10007 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popIntArray()
    }
  }

  class IntArrayAckAlt : BaseEvent() {
    init { this.code = 10008 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popIntArray()
    }
  }

  /**
   * Code 10006, mapped to 20006.
   */
  class OnLineCountAck : BaseEvent() {
    @JvmField
    var success = false
    var errId = 0
    @JvmField
    var onlineCounts: TreeMap<Long, Int>? = TreeMap()

    init { this.code = 10006 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      // success is set true on every decode, and errId is not read from the body.
      success = true
      val dummy = popInt()
      val count = popInt()
      for (index in 0 until count) {
        val key = popInt64()
        val value = popInt()
        // onlineCounts must be non-null when decode runs. Entries accumulate across decodes, and a
        // repeated int64 key keeps the later count.
        onlineCounts!![key] = value
      }
    }

    /**
     * Iteration is ascending by key, so counts {7:3, 2:5} print as "2:5 7:3 ". A null map leaves
     * out the whole list section.
     */
    override fun toString(): String {
      val builder = StringBuilder()
      builder.append("OnLineCountAck mSuccess:$success, mErrId:$errId")
      onlineCounts?.let { counts ->
        builder.append(", mSidAndOnLineCntArray: ")
        for ((key, value) in counts) {
          builder.append("$key:$value ")
        }
      }
      return builder.toString()
    }
  }

  /**
   * Code 10040, the lower end of the range that mapErrorCode shifts by 10000.
   */
  class BoolAck40 : BaseEvent() {
    init { this.code = 10040 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popBool()
      popBool()
      popBool()
      popBool()
      popBool()
      popInt64()
      popUInt32()
    }
  }

  /**
   * Code 10041, mapped to 20041.
   */
  class BoolMapListRes : BaseEvent() {
    var items: Array<IntLongMapHolder> = arrayOf()

    init { this.code = 10041 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      // Seven prefix values, including a byte blob, are skipped before the same holder list layout
      // as IntLongMapListRes.
      popInt64()
      popBool()
      popInt()
      popUInt32()
      popInt64()
      popUInt32()
      popBytes()
      val count = popInt()
      val list = ArrayList<IntLongMapHolder>()
      for (index in 0 until count) {
        val holder = IntLongMapHolder()
        list.add(holder)
        val intMapCount = popInt()
        val intMap = HashMap<Int, Long>()
        holder.intLongMap = intMap
        for (mapIndex in 0 until intMapCount) {
          val key = popInt()
          val value = popUInt32()
          intMap[key] = value
        }
        val sparseCount = popInt()
        val sparse = SparseArray<ByteArray>()
        holder.bytesMap = sparse
        for (sparseIndex in 0 until sparseCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
    }

    companion object
  }

  class Ack42 : BaseEvent() {
    init { this.code = 10042 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popInt64()
      popUInt32()
      popInt()
    }

    companion object
  }

  /**
   * Code 10043. It reads int64, bool, uint32, int64 and an int64 array.
   */
  class Int64ArrayAck : BaseEvent() {
    init { this.code = 10043 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popBool()
      popUInt32()
      popInt64()
      popInt64Array()
    }
  }

  /**
   * Code 10044. It reads int64, int64, two uint32 and three ints before four UTF-8 blobs.
   */
  class NickAck44 : BaseEvent() {
    init { this.code = 10044 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popInt64()
      popUInt32()
      popUInt32()
      popInt()
      popInt()
      popInt()
      val bytes = popBytes()
      val bytes2 = popBytes()
      val bytes3 = popBytes()
      val bytes4 = popBytes()
      try {
        String(bytes, Charsets.UTF_8)
        String(bytes2, Charsets.UTF_8)
        String(bytes3, Charsets.UTF_8)
        String(bytes4, Charsets.UTF_8)
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }
    }

    companion object
  }

  class Placeholder

  /**
   * Code 10045, mapped to 20045.
   */
  class ChunkListRes : BaseEvent() {
    var items: MutableList<Placeholder> = mutableListOf()

    init { this.code = 10045 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popUInt32()
      val count = popInt()
      // Each entry consumes an int64 and an int and adds one Placeholder. items is not cleared, so
      // a second decode appends count more entries.
      for (index in 0 until count) {
        val item = Placeholder()
        popInt64()
        popInt()
        items.add(item)
      }
    }
  }

  /**
   * Code 41, which mapErrorCode turns into 20067.
   */
  class StringAck41 : BaseEvent() {
    var text: String? = null

    init { this.code = 41 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popInt64()
      // popList is given MsgTextChatRes as the element type. The whole list must be consumed
      // before the trailing int64, text and bool are read.
      popList(ArrayList::class.java, MsgTextChatRes::class.java) as ArrayList<MsgTextChatRes?>
      popInt64()
      text = popStringAlt()
      popBool()
    }
  }

  /**
   * Code 42, which mapErrorCode turns into 20070.
   */
  class StringMapAck42 : BaseEvent() {
    var firstText: String? = null
    var secondText: String? = null
    var thirdText: String? = null
    var extras: HashMap<String, String>? = null

    init { this.code = 42 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      popUInt32()
      popUInt32()
      firstText = popString()
      secondText = popString()
      thirdText = popString()
      val count = popInt()
      extras = HashMap()
      for (index in 0 until count) {
        val key = popStringAlt()
        val value = popStringAlt()
        // Pairs where either side is null are skipped, so extras can hold fewer entries than
        // count. decode replaces extras with a new map each time.
        if (value != null && key != null) {
          extras!![key] = value
        }
      }
    }
  }

  /**
   * Code 10046. The map is rebuilt on every decode.
   */
  class MsgTextMapRes : BaseEvent() {
    var map: HashMap<String, String>? = null

    init { this.code = 10046 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      val first = popBytes()
      val second = popBytes()
      val third = popBytes()
      val fourth = popBytes()
      val fifth = popBytes()
      // The first blob always uses UTF-16LE, whatever the charset mode that SessInfoRes and
      // MsgTextChatRes consult.
      try {
        String(first, Charsets.UTF_16LE)
        String(second, Charsets.UTF_8)
        String(third, Charsets.UTF_8)
        String(fourth, Charsets.UTF_8)
        String(fifth, Charsets.UTF_8)
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }
      val count = popInt()
      val result = HashMap<String, String>()
      map = result
      for (index in 0 until count) {
        val key = popString()
        val value = popString()
        if (value != null && key != null) {
          result[key] = value
        }
      }
    }
  }

  /**
   * Code 10059. Both arrays are null until a non-zero count fills them.
   */
  class LongArrayPairRes : BaseEvent() {
    @JvmField
    var ids: LongArray? = null
    @JvmField
    var counts: LongArray? = null

    init { this.code = 10059 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      val count = popInt()
      // A zero count leaves ids null rather than empty. A negative count passes this check, but
      // the loop runs zero times, giving an empty array. counts follows the same rule.
      if (count != 0) {
        val result = ArrayList<Long>()
        for (index in 0 until count) {
          result.add(popUInt32())
        }
        ids = result.toLongArray()
      }
      val countRight = popInt()
      if (countRight != 0) {
        val result = ArrayList<Long>()
        for (index in 0 until countRight) {
          result.add(popUInt32())
        }
        counts = result.toLongArray()
      }
    }
  }

  /**
   * Code 10058, mapped to 20058.
   */
  class TreeLongArrayRes : BaseEvent() {
    @JvmField
    var adminLists: TreeMap<Long, LongArray> = TreeMap()

    init { this.code = 10058 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val dummy = popInt64()
      val count = popInt()
      for (index in 0 until count) {
        val key = popInt64()
        val values = popInt64Array()
        // adminLists is keyed by int64 in ascending order, and a repeated key keeps the later
        // array.
        adminLists[key] = values
      }
    }
  }

  class Ack53 : BaseEvent() {
    init { this.code = 10053 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popUInt32()
      popInt64()
      popUInt32()
      popInt()
      popInt()
      popBytes()
    }
  }

  class Ack56 : BaseEvent() {
    init { this.code = 10056 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popUInt32()
      popInt64()
      popInt64()
    }
  }

  /**
   * Code 10050. Like Ack51, Ack53 and Ack56, it consumes a fixed run of values and keeps none.
   */
  class Ack50 : BaseEvent() {
    init { this.code = 10050 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popUInt32()
      popUInt32()
      popInt64()
      popInt64()
      popInt()
      popBytes()
    }
  }

  class Ack51 : BaseEvent() {
    init { this.code = 10051 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popInt64()
      popInt64()
      popUInt32()
      popUInt32()
      popInt()
      popBytes()
    }
  }

  /**
   * Code 10052, mapped to 20052.
   */
  class SparseBytesRes : BaseEvent() {
    var bytesMap: SparseArray<ByteArray> = SparseArray()

    init { this.code = 10052 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val dummy = popInt64()
      val dummy2 = popUInt32()
      val dummy3 = popInt64()
      val dummy4 = popInt()
      val count = popInt()
      for (index in 0 until count) {
        val key = popInt()
        val bytes = popBytes()
        // Like ByteMapTextRes, it stores null blobs under their keys, since there is no null
        // check.
        bytesMap.put(key, bytes)
      }
      // Two ints are skipped before a trailing UTF-8 blob, which must be read for the body to be
      // fully consumed.
      popInt()
      popInt()
      try {
        val bytes = popBytes()
        String(bytes, Charsets.UTF_8)
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }
    }

    companion object
  }

  /**
   * Code 10062. The prefix is three int64 values and an int, and null blobs are skipped.
   */
  class SparseBytesMapRes : BaseEvent() {
    var bytesMap: SparseArray<ByteArray> = SparseArray()

    init { this.code = 10062 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val dummy = popInt64()
      val dummy2 = popInt64()
      val dummy3 = popInt64()
      val dummy4 = popInt()
      val count = popInt()
      for (index in 0 until count) {
        val key = popInt()
        val bytes = popBytes()
        if (bytes != null) {
          bytesMap.put(key, bytes)
        }
      }
    }

    companion object
  }

  class Ack60 : BaseEvent() {
    init { this.code = 10060 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      popUInt32()
    }
  }

  class Ack61 : BaseEvent() {
    init { this.code = 10061 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      popUInt32()
    }
  }

  /**
   * Code 10066, the upper end of the range that mapErrorCode shifts by 10000.
   */
  class Ack66 : BaseEvent() {
    init { this.code = 10066 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popUInt32()
    }
  }

  class BytesAck16 : BaseEvent() {
    init { this.code = 10016 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      popInt64()
      popUInt32()
      popInt64()
      popInt()
      popInt()
      popBytes()
    }

    companion object
  }

  class BytesAck17 : BaseEvent() {
    init { this.code = 10017 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt64()
      popBytes()
    }
  }

  class BytesAck18 : BaseEvent() {
    init { this.code = 10018 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popUInt32()
      popInt64()
      popInt64()
      popBytes()
    }
  }

  /**
   * Code 10015. Same item layout as ItemArrayRes, with items starting as an empty array.
   */
  class ItemArrayAlt : BaseEvent() {
    @JvmField
    var items: Array<ByteMapItem> = arrayOf()

    init { this.code = 10015 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      val count = popInt()
      val list = ArrayList<ByteMapItem>()
      for (index in 0 until count) {
        val item = ByteMapItem()
        list.add(item)
        val valueCount = popInt()
        val sparse = SparseArray<ByteArray>()
        item.bytesMap = sparse
        for (valueIndex in 0 until valueCount) {
          val key = popInt()
          val bytes = popBytes()
          if (bytes != null) {
            sparse.put(key, bytes)
          }
        }
      }
      items = list.toTypedArray()
    }
  }

  /**
   * Extends Packet, not BaseEvent. It has no header strings and no code or kind, and its decode
   * takes a ByteBuffer rather than a byte array.
   */
  class MsgTextChatRes : Packet() {
    @JvmField
    var text: String? = null
    @JvmField
    var nickMap: SparseArray<ByteArray> = SparseArray()
    @JvmField
    var uuidMap: SparseArray<ByteArray> = SparseArray()

    override fun decode(buffer: ByteBuffer?) {
      super.decode(buffer)
      decodeStrings()
    }

    /**
     * Pops from the packet's current position. decode calls it right after super.decode, and it
     * follows the same order as SessInfoRes after that class's header.
     */
    fun decodeStrings() {
      popInt64()
      popUInt32()
      val first = popBytes()
      val second = popBytes()
      val third = popBytes()
      popUInt32()
      val fourth = popBytes()
      try {
        String(first, Charsets.UTF_8)
        // The configured mode selects UTF-8 or UTF-16LE for the message text
        text = if (AppConfig.getInstance().getCharsetMode() != 0) {
          String(second, Charsets.UTF_8)
        } else {
          String(second, Charsets.UTF_16LE)
        }
        String(third, Charsets.UTF_8)
        String(fourth, Charsets.UTF_8)
      } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
      }
      // nickMap is filled before uuidMap, and null blobs are skipped in both. The maps are created
      // with the object, so repeated decoding adds to them.
      val nickCount = popInt()
      for (index in 0 until nickCount) {
        val key = popInt()
        val value = popBytes()
        if (value != null) {
          nickMap.put(key, value)
        }
      }
      val uuidCount = popInt()
      for (index in 0 until uuidCount) {
        val key = popInt()
        val value = popBytes()
        if (value != null) {
          uuidMap.put(key, value)
        }
      }
    }
  }

  /**
   * Code 10031, which mapErrorCode turns into 20068. It reads an int and a popBytes32 value.
   */
  class Bytes32Ack : BaseEvent() {
    init { this.code = 10031 }

    override fun decode(buffer: ByteArray?) {
      super.decode(buffer)
      popInt()
      popBytes32()
    }
  }
}
