/*
 * Defines request value objects that group identifiers and options for channel, chat,
 * microphone-queue, broadcast and permission operations. Each nested class extends ServiceBase and
 * holds only mutable fields plus hand-written equals, hashCode and sometimes toString. No class
 * calls another: a caller creates an instance, fills its fields and passes it on. Data-class
 * variants take their fields through defaulted constructor parameters. Plain classes start from a
 * no-argument constructor and have fields assigned afterwards, and their lateinit fields must be
 * set before equality, hashing or printing reads them. Because every field is mutable, an instance
 * stored in a hash-based set or map must not be changed while stored, or lookups will miss it.
 */
package app.base

import android.util.SparseArray
import java.util.Arrays

/**
 * ChannelRequests has no members of its own and only groups the request types. The nested classes
 * are not inner, so callers create them as ChannelRequests.JoinRequest() without any
 * ChannelRequests instance.
 */
class ChannelRequests {

    /**
     * Equality and hashing cover sid and the contents of uids, so two requests built from separate
     * arrays holding the same ids compare equal and hash alike.
     */
    data class QueryUserInfoRequest(
        var sid: Long = 0,
        var uids: LongArray? = null
    ) : ServiceBase() {
        /**
         * The identity check returns early for the same instance, and the is-check rejects both
         * null and other request types before any field is read.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueryUserInfoRequest) return false

            if (sid != other.sid) return false
            // Arrays.equals compares element by element and treats two null arrays as equal, while
            // a null and a non-null array differ, which matches contentHashCode giving 0 for null.
            if (!Arrays.equals(uids, other.uids)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sid.hashCode()
            // Worked example: sid = 7 and uids = null give 31 * 7 + 0 = 217; a Long hash is value
            // xor (value ushr 32), so small non-negative ids hash to themselves.
            result = 31 * result + (uids?.contentHashCode() ?: 0)
            return result
        }
    }

    data class JoinRequest @JvmOverloads constructor(
        var sid: Long = 0,
        var subSid: Long = 0,
        var props: SparseArray<ByteArray>? = null,
        var appJoinType: Int = 0,
        var operator: String? = null,
        var businessId: Int = 0
    ) :
        ServiceBase() {
        /**
         * Compares all six constructor fields in declaration order and stops at the first
         * mismatch, so the cheap numeric fields are checked before props.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JoinRequest) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (props != other.props) return false
            if (appJoinType != other.appJoinType) return false
            if (operator != other.operator) return false
            if (businessId != other.businessId) return false

            return true
        }

        /**
         * Folds the six fields in declaration order, multiplying the running value by 31 each step
         * in Int arithmetic that wraps silently on overflow. Worked example: sid = 1 with every
         * other field at its default gives 31^5 = 28629151, since null props and operator and the
         * zero ints each add 0.
         */
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + (props?.hashCode() ?: 0)
            // Int.hashCode() is the value itself, so appJoinType adds its raw number at this step.
            result = 31 * result + (appJoinType.hashCode())
            result = 31 * result + (operator?.hashCode() ?: 0)
            // businessId is folded last, so changing it alone shifts the hash by exactly the
            // difference in its value.
            result = 31 * result + businessId.hashCode()
            return result
        }
    }

    /**
     * Both ids take part in equality and hashing, and the default of 0 for each gives a hash of 0
     * for a freshly built request.
     */
    data class GetBulletinRequest @JvmOverloads constructor(
        var sid: Long = 0,
        var subSid: Long = 0
    ) : ServiceBase() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetBulletinRequest) return false

            // A request with only sid set equals another with the same sid only when both subSid
            // values also match, including both being 0.
            if (sid != other.sid) return false
            if (subSid != other.subSid) return false

            return true
        }

        override fun hashCode(): Int {
            // Worked example: sid = 1 and subSid = 2 give 31 * 1 + 2 = 33.
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            return result
        }
    }

    // 禁言
    class DisableTextRequest : ServiceBase() {
        /**
         * Plain class with no constructor parameters, so callers set these fields one by one after
         * construction; all start at zero, false or null.
         */
        var sid: Long = 0
        var subSid: Long = 0
        var disable: Boolean = false
        var beOperated: Long = 0
        /**
         * Optional free-form bytes; null is allowed and contributes 0 to the hash.
         */
        var reason: ByteArray? = null

        /**
         * Equality covers all five fields, so the same target with a different disable flag is a
         * different request.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisableTextRequest) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (disable != other.disable) return false
            if (beOperated != other.beOperated) return false
            if (reason != other.reason) return false

            return true
        }

        /**
         * Booleans contribute 1 or 0 here instead of Boolean.hashCode(), which on the JVM yields
         * 1231 or 1237; equal objects still hash alike because both sides use the same mapping.
         */
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + (if (disable) 1 else 0)
            result = 31 * result + beOperated.hashCode()
            // reason is hashed by content, so two distinct arrays with the same bytes add the same
            // amount.
            result = 31 * result + (reason?.contentHashCode() ?: 0)
            return result
        }

        /**
         * Arrays.toString renders reason as a bracketed list such as [1, 2], or the word null,
         * instead of the array identity string a plain template would print.
         */
        override fun toString(): String {
            return "DisableTextRequest(sid=$sid, subSid=$subSid, disable=$disable, beOperated=$beOperated, reason=${Arrays.toString(reason)})"
        }
    }

    // 禁麦
    class DisableVoiceRequest : ServiceBase() {
        /**
         * Same five fields and the same equality, hashing and printing rules as
         * DisableTextRequest, but the is-check in equals keeps the two types from ever comparing
         * equal.
         */
        var sid: Long = 0
        var subSid: Long = 0
        var disable: Boolean = false
        var beOperated: Long = 0
        var reason: ByteArray? = null

        /**
         * Fields are compared in the order sid, subSid, disable, beOperated, reason, and the first
         * mismatch returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisableVoiceRequest) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (disable != other.disable) return false
            if (beOperated != other.beOperated) return false
            if (reason != other.reason) return false

            return true
        }

        /**
         * Worked example: sid = 1, subSid = 2, disable = true, beOperated = 3 and reason = null
         * give 1, then 33, then 33 * 31 + 1 = 1024, then 1024 * 31 + 3 = 31747, and finally 31747
         * * 31 + 0 = 984157.
         */
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + (if (disable) 1 else 0)
            result = 31 * result + beOperated.hashCode()
            result = 31 * result + (reason?.contentHashCode() ?: 0)
            return result
        }

        /**
         * Prints reason as its byte values via Arrays.toString, matching the content-based hashing
         * above.
         */
        override fun toString(): String {
            return "DisableVoiceRequest(sid=$sid, subSid=$subSid, disable=$disable, beOperated=$beOperated, reason=${Arrays.toString(reason)})"
        }
    }

    // 禁言列表
    data class SubChannelForbiddenLisRequest @JvmOverloads constructor(
        var sid: Long = 0,
        var subSid: Long = 0
    ) : ServiceBase() {
        /**
         * Only the two ids decide equality, so two list requests for the same channel pair are
         * interchangeable as map keys.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubChannelForbiddenLisRequest) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false

            return true
        }

        /**
         * Both ids default to 0, so an untouched instance hashes to 0.
         */
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            return result
        }
    }

    // 子频道禁言
    data class DisableSubChannelTextRequest @JvmOverloads constructor(
        var sid: Long = 0,
        var subSid: Long = 0,
        val textCtrl: Int = 0
    ) : ServiceBase() {
        /**
         * textCtrl is a val, so unlike sid and subSid it can be set only through the constructor
         * or a copy() call; equality still includes it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisableSubChannelTextRequest) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (textCtrl != other.textCtrl) return false

            return true
        }

        /**
         * Worked example: sid = 1, subSid = 1 and textCtrl = 2 give 1, then 32, then 32 * 31 + 2 =
         * 994.
         */
        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + textCtrl.hashCode()
            return result
        }
    }

    // 点对点聊天
    class SendOneChatRequest : ServiceBase() {
        /**
         * Plain class filled after construction; topSid and toUid start at 0.
         */
        var topSid: Long = 0
        var toUid: Long = 0
        /**
         * lateinit with no default, so chat must be assigned before equals, hashCode or toString
         * run. Those methods read it directly, and an unassigned lateinit throws
         * UninitializedPropertyAccessException, including when only the other object's chat is
         * unset.
         */
        lateinit var chat: String
        /**
         * Optional extra text; null is allowed and hashes to 0.
         */
        var cxt: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendOneChatRequest) return false

            if (topSid != other.topSid) return false
            if (toUid != other.toUid) return false
            // String equality is by content, so chats built separately with the same text compare
            // equal.
            if (chat != other.chat) return false
            if (cxt != other.cxt) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + toUid.hashCode()
            // Reading chat here is another point where an unassigned lateinit would throw before
            // any hash is returned.
            result = 31 * result + chat.hashCode()
            result = 31 * result + (cxt?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SendOneChatRequest(topSid=$topSid, toUid=$toUid, chat=$chat, cxt=$cxt)"
        }
    }

    data class QueryUserInfoPageRequest @JvmOverloads constructor(
        var topSid: Long = 0,
        var subSid: Long = 0,
        var pos: Int = 0,
        var num: Int = 0
    ) : ServiceBase() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is QueryUserInfoPageRequest) return false

            if (topSid != other.topSid) return false
            if (subSid != other.subSid) return false
            // pos and num are compared as plain integers, so requests for different slices of the
            // same channel are distinct.
            if (pos != other.pos) return false
            if (num != other.num) return false

            return true
        }

        /**
         * Worked example: topSid = 1, subSid = 0, pos = 20 and num = 10 give 1, then 31, then 31 *
         * 31 + 20 = 981, and finally 981 * 31 + 10 = 30421.
         */
        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + pos.hashCode()
            result = 31 * result + num.hashCode()
            return result
        }
    }

    class PermOfUserChatCtrlRequest : ServiceBase() {
        /**
         * uid comes first here, unlike most other requests, and it also leads the hash
         * computation.
         */
        var uid: Long = 0
        var topsid: Long = 0
        var subSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PermOfUserChatCtrlRequest) return false

            if (uid != other.uid) return false
            if (topsid != other.topsid) return false
            if (subSid != other.subSid) return false

            return true
        }

        /**
         * Field order changes the result. uid = 1 and topsid = 2 with subSid = 0 hash to 1023,
         * while uid = 2 and topsid = 1 hash to 1953, so the two swapped requests differ.
         */
        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + topsid.hashCode()
            result = 31 * result + subSid.hashCode()
            return result
        }

        override fun toString(): String {
            return "PermOfUserChatCtrlRequest(uid=$uid, topsid=$topsid, subSid=$subSid)"
        }
    }

    data class ChannelInfoRequest @JvmOverloads constructor(
        var topsid: Long = 0
    ) : ServiceBase() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChannelInfoRequest) return false

            if (topsid != other.topsid) return false

            return true
        }

        /**
         * The hash is topsid's Long hash, value xor (value ushr 32). For example, 4294967296
         * (2^32) hashes to 1, the same as topsid = 1, although the two requests are not equal.
         */
        override fun hashCode(): Int {
            return topsid.hashCode()
        }
    }

    class SubChannelInfoRequest : ServiceBase() {
        /**
         * topsid starts at 0; sids has no default and must be assigned before use.
         */
        var topsid: Long = 0
        /**
         * lateinit array, so equals, hashCode and toString all throw until sids is assigned.
         */
        lateinit var sids: LongArray
        var all: Boolean = false
        /**
         * Optional array of keys; null equals only another null and hashes to 0.
         */
        var keys: ShortArray? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubChannelInfoRequest) return false

            if (topsid != other.topsid) return false
            // Both arrays are compared by content through Arrays.equals, consistent with the
            // contentHashCode calls in hashCode.
            if (!Arrays.equals(sids, other.sids)) return false
            if (all != other.all) return false
            if (!Arrays.equals(keys, other.keys)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topsid.hashCode()
            result = 31 * result + sids.contentHashCode()
            // The all flag adds 1 or 0 between the sids and keys contributions.
            result = 31 * result + (if (all) 1 else 0)
            result = 31 * result + (keys?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Both arrays are printed element by element through Arrays.toString, so a null keys
            // prints as null.
            return "SubChannelInfoRequest(topsid=$topsid, sids=${Arrays.toString(sids)}, all=$all, keys=${Arrays.toString(keys)})"
        }
    }

    class PageSubChannelInfoRequest : ServiceBase() {
        var topsid: Long = 0
        var page: Int = 0
        /**
         * Optional string map; a null map equals only another null.
         */
        var extend: HashMap<String, String>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageSubChannelInfoRequest) return false

            if (topsid != other.topsid) return false
            if (page != other.page) return false
            // Map equality compares key-value pairs regardless of insertion order, so two HashMaps
            // filled in different orders with the same entries are equal.
            if (extend != other.extend) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topsid.hashCode()
            result = 31 * result + page.hashCode()
            // A map's hashCode is the sum of its entry hashes, which keeps it independent of
            // insertion order like equals; null adds 0.
            result = 31 * result + (extend?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "PageSubChannelInfoRequest(topsid=$topsid, page=$page, extend=$extend)"
        }
    }

    class OnlineCountRequest : ServiceBase() {
        /**
         * Both ids start at 0 and are the only fields that take part in equality and hashing.
         */
        var rootSid: Long = 0
        var sid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OnlineCountRequest) return false

            if (rootSid != other.rootSid) return false
            if (sid != other.sid) return false

            return true
        }

        override fun hashCode(): Int {
            // Worked example: rootSid = 2 and sid = 5 give 2 * 31 + 5 = 67.
            var result = rootSid.hashCode()
            result = 31 * result + sid.hashCode()
            return result
        }

        override fun toString(): String {
            return "OnlineCountRequest(rootSid=$rootSid, sid=$sid)"
        }
    }

    class ChangeSubChannelRequest : ServiceBase() {
        var sid: Long = 0
        var subSid: Long = 0
        /**
         * lateinit byte array, so hashCode and toString throw until passwd is assigned.
         */
        lateinit var passwd: ByteArray

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChangeSubChannelRequest) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (passwd != other.passwd) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            // passwd is hashed by content, so its bytes rather than the array instance decide this
            // step.
            result = 31 * result + passwd.contentHashCode()
            return result
        }

        override fun toString(): String {
            // Arrays.toString prints every byte of passwd as a decimal list.
            return "ChangeSubChannelRequest(sid=$sid, subSid=$subSid, passwd=${Arrays.toString(passwd)})"
        }
    }

    class UserPermissionsRequest : ServiceBase() {
        /**
         * Only topsid and uid define this request; both start at 0.
         */
        var topsid: Long = 0
        var uid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserPermissionsRequest) return false

            if (topsid != other.topsid) return false
            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            // Worked example: topsid = 3 and uid = 4 give 3 * 31 + 4 = 97.
            var result = topsid.hashCode()
            result = 31 * result + uid.hashCode()
            return result
        }

        override fun toString(): String {
            return "UserPermissionsRequest(topsid=$topsid, uid=$uid)"
        }
    }

    class ChangeUserRolesAndPermRequest : ServiceBase() {
        /**
         * Six fields set after construction; all start at zero or false.
         */
        var topsid: Long = 0
        var subsid: Long = 0
        var uid: Long = 0
        var orignRoler: Int = 0
        var targetRoler: Int = 0
        /**
         * The userPerm flag is compared by value and adds 1 or 0 as the last hash step.
         */
        var userPerm: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChangeUserRolesAndPermRequest) return false

            // All six fields must match. Two requests that differ only in targetRoler are unequal.
            if (topsid != other.topsid) return false
            if (subsid != other.subsid) return false
            if (uid != other.uid) return false
            if (orignRoler != other.orignRoler) return false
            if (targetRoler != other.targetRoler) return false
            if (userPerm != other.userPerm) return false

            return true
        }

        /**
         * With only uid = 1 set and every other field at its default, the hash is 1 * 31^3 =
         * 29791, because uid is the third of six steps.
         */
        override fun hashCode(): Int {
            var result = topsid.hashCode()
            result = 31 * result + subsid.hashCode()
            result = 31 * result + uid.hashCode()
            result = 31 * result + orignRoler.hashCode()
            result = 31 * result + targetRoler.hashCode()
            result = 31 * result + (if (userPerm) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ChangeUserRolesAndPermRequest(topsid=$topsid, subsid=$subsid, uid=$uid, orignRoler=$orignRoler, targetRoler=$targetRoler, userPerm=$userPerm)"
        }
    }

    class PullSubChAdminReq : ServiceBase() {
        var topsid: Long = 0
        /**
         * lateinit list of boxed Longs; it must be assigned before equals, hashCode or toString
         * read it.
         */
        lateinit var subSids: ArrayList<Long>

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PullSubChAdminReq) return false

            if (topsid != other.topsid) return false
            // List equality is element by element in order, so [1, 2] and [2, 1] are different
            // requests.
            if (subSids != other.subSids) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topsid.hashCode()
            // ArrayList.hashCode follows the same 31-based fold over its elements, so element
            // order affects this contribution as well.
            result = 31 * result + subSids.hashCode()
            return result
        }

        override fun toString(): String {
            return "PullSubChAdminReq(topsid=$topsid, subSids=$subSids)"
        }
    }

    class TransmitDataViaSignalTunelReq : ServiceBase() {
        /**
         * dstSrvName and payload are lateinit and must both be assigned before equality, hashing
         * or printing.
         */
        lateinit var dstSrvName: String
        var uri: Int = 0
        lateinit var payload: ByteArray

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TransmitDataViaSignalTunelReq) return false

            if (dstSrvName != other.dstSrvName) return false
            if (uri != other.uri) return false
            if (payload != other.payload) return false

            return true
        }

        override fun hashCode(): Int {
            // The hash starts from the String hash of dstSrvName, so an unassigned dstSrvName
            // throws here before payload is read.
            var result = dstSrvName.hashCode()
            result = 31 * result + uri.hashCode()
            // payload is hashed by content.
            result = 31 * result + payload.contentHashCode()
            return result
        }

        override fun toString(): String {
            // The whole payload is printed byte by byte through Arrays.toString.
            return "TransmitDataViaSignalTunelReq(dstSrvName=$dstSrvName, uri=$uri, payload=${Arrays.toString(payload)})"
        }
    }

    class TextReq : ServiceBase() {
        /**
         * Plain class filled after construction; numeric fields start at 0 and the two sparse
         * arrays at null.
         */
        var svcType: Int = 0
        var sid: Long = 0
        var subSid: Long = 0
        /**
         * len is stored independently of data. Nothing here ties it to data.length, and equality
         * treats it as a separate field.
         */
        var len: Int = 0
        /**
         * lateinit, so equals, hashCode and toString throw until data is assigned.
         */
        lateinit var data: String
        var extInfo: SparseArray<ByteArray>? = null
        var extProps: SparseArray<ByteArray>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextReq) return false

            if (svcType != other.svcType) return false
            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            // Two requests with the same data but different len values are unequal.
            if (len != other.len) return false
            if (data != other.data) return false
            if (extInfo != other.extInfo) return false
            if (extProps != other.extProps) return false

            return true
        }

        override fun hashCode(): Int {
            var result = svcType.hashCode()
            result = 31 * result + sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + len.hashCode()
            result = 31 * result + data.hashCode()
            // A null extInfo or extProps contributes 0, so a request without extras hashes the
            // same as long as the other five fields match.
            result = 31 * result + (extInfo?.hashCode() ?: 0)
            result = 31 * result + (extProps?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TextReq(svcType=$svcType, sid=$sid, subSid=$subSid, len=$len, data=$data, extInfo=$extInfo, extProps=$extProps)"
        }
    }

    class FullTextReq : ServiceBase() {
        /**
         * Same seven fields and the same equality, hashing and printing as TextReq, but the
         * is-check in equals keeps FullTextReq and TextReq from ever comparing equal.
         */
        var svcType: Int = 0
        var sid: Long = 0
        var subSid: Long = 0
        var len: Int = 0
        /**
         * lateinit, so data must be assigned before any of the three overridden methods is called.
         */
        lateinit var data: String
        var extInfo: SparseArray<ByteArray>? = null
        var extProps: SparseArray<ByteArray>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FullTextReq) return false

            if (svcType != other.svcType) return false
            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (len != other.len) return false
            if (data != other.data) return false
            if (extInfo != other.extInfo) return false
            if (extProps != other.extProps) return false

            return true
        }

        /**
         * The fold order is svcType, sid, subSid, len, data, extInfo, extProps, identical to
         * TextReq, so equal field values give equal hashes across the two types even though equals
         * separates them.
         */
        override fun hashCode(): Int {
            var result = svcType.hashCode()
            result = 31 * result + sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + len.hashCode()
            result = 31 * result + data.hashCode()
            result = 31 * result + (extInfo?.hashCode() ?: 0)
            result = 31 * result + (extProps?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FullTextReq(svcType=$svcType, sid=$sid, subSid=$subSid, len=$len, data=$data, extInfo=$extInfo, extProps=$extProps)"
        }
    }

    class MicListReq : ServiceBase() {
        /**
         * The only field; it starts at 0.
         */
        var topSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MicListReq) return false

            if (topSid != other.topSid) return false

            return true
        }

        override fun hashCode(): Int {
            // MicListReq, JoinMicReq, LeaveMicReq and MicDoubleTimeReq all hash to topSid's Long
            // hash, so instances of different types can share a hash while equals still tells them
            // apart.
            return topSid.hashCode()
        }

        override fun toString(): String {
            return "MicListReq(topSid=$topSid)"
        }
    }

    class MicMuteReq : ServiceBase() {
        var topSid: Long = 0
        /**
         * The mute flag is part of equality, so the same channel muted and unmuted gives two
         * distinct requests.
         */
        var isMute: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MicMuteReq) return false

            if (topSid != other.topSid) return false
            if (isMute != other.isMute) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topSid.hashCode()
            // Worked example: topSid = 5 and isMute = true give 5 * 31 + 1 = 156.
            result = 31 * result + (if (isMute) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "MicMuteReq(topSid=$topSid, isMute=$isMute)"
        }
    }

    class InviteModChorusMicReq : ServiceBase() {
        /**
         * Three ids that start at 0. inviteeUid and invitedUid are separate fields whose order
         * matters.
         */
        var topSid: Long = 0
        var inviteeUid: Long = 0
        var invitedUid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InviteModChorusMicReq) return false

            if (topSid != other.topSid) return false
            if (inviteeUid != other.inviteeUid) return false
            if (invitedUid != other.invitedUid) return false

            return true
        }

        /**
         * Swapping the two user ids changes the hash. topSid = 0, inviteeUid = 1 and invitedUid =
         * 2 give 33, but the swapped values give 63.
         */
        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + inviteeUid.hashCode()
            result = 31 * result + invitedUid.hashCode()
            return result
        }

        override fun toString(): String {
            return "InviteModChorusMicReq(topSid=$topSid, inviteeUid=$inviteeUid, invitedUid=$invitedUid)"
        }
    }

    class CancelModChorusMicReq : ServiceBase() {
        /**
         * Same three fields, comparison and hashing as InviteModChorusMicReq; equals rejects
         * instances of that type.
         */
        var topSid: Long = 0
        var inviteeUid: Long = 0
        var invitedUid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CancelModChorusMicReq) return false

            if (topSid != other.topSid) return false
            if (inviteeUid != other.inviteeUid) return false
            if (invitedUid != other.invitedUid) return false

            return true
        }

        /**
         * Worked example: topSid = 1, inviteeUid = 0 and invitedUid = 0 give 31 * 31 = 961.
         */
        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + inviteeUid.hashCode()
            result = 31 * result + invitedUid.hashCode()
            return result
        }

        override fun toString(): String {
            return "CancelModChorusMicReq(topSid=$topSid, inviteeUid=$inviteeUid, invitedUid=$invitedUid)"
        }
    }

    class JoinMicReq : ServiceBase() {
        /**
         * The only field; equality and hashing depend on topSid alone.
         */
        var topSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is JoinMicReq) return false

            if (topSid != other.topSid) return false

            return true
        }

        override fun hashCode(): Int {
            return topSid.hashCode()
        }

        override fun toString(): String {
            return "JoinMicReq(topSid=$topSid)"
        }
    }

    class LeaveMicReq : ServiceBase() {
        /**
         * The only field; the same single-id rules apply as for JoinMicReq.
         */
        var topSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LeaveMicReq) return false

            if (topSid != other.topSid) return false

            return true
        }

        override fun hashCode(): Int {
            return topSid.hashCode()
        }

        override fun toString(): String {
            return "LeaveMicReq(topSid=$topSid)"
        }
    }

    class ResponseSytaToReq : ServiceBase() {
        /**
         * uid leads both equality and hashing, followed by topSid and the accept flag.
         */
        var uid: Long = 0
        var topSid: Long = 0
        var isAccept: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResponseSytaToReq) return false

            if (uid != other.uid) return false
            if (topSid != other.topSid) return false
            if (isAccept != other.isAccept) return false

            return true
        }

        /**
         * Worked example: uid = 1, topSid = 2 and isAccept = true give 1, then 33, then 33 * 31 +
         * 1 = 1024.
         */
        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + topSid.hashCode()
            result = 31 * result + (if (isAccept) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ResponseSytaToReq(uid=$uid, topSid=$topSid, isAccept=$isAccept)"
        }
    }

    class KickOffMicReq : ServiceBase() {
        /**
         * Two ids that start at 0; uid is hashed before topSid.
         */
        var uid: Long = 0
        var topSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KickOffMicReq) return false

            if (uid != other.uid) return false
            if (topSid != other.topSid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            result = 31 * result + topSid.hashCode()
            return result
        }

        override fun toString(): String {
            return "KickOffMicReq(uid=$uid, topSid=$topSid)"
        }
    }

    class DragOnMicReq : ServiceBase() {
        /**
         * Same two-field layout and rules as KickOffMicReq, but instances of the two types never
         * compare equal.
         */
        var uid: Long = 0
        var topSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DragOnMicReq) return false

            if (uid != other.uid) return false
            if (topSid != other.topSid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = uid.hashCode()
            // Worked example: uid = 2 and topSid = 1 give 2 * 31 + 1 = 63.
            result = 31 * result + topSid.hashCode()
            return result
        }

        override fun toString(): String {
            return "DragOnMicReq(uid=$uid, topSid=$topSid)"
        }
    }

    class ChangeMicStatusReq : ServiceBase() {
        var topSid: Long = 0
        /**
         * The disable flag is compared by value and hashed as 1 or 0.
         */
        var disable: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ChangeMicStatusReq) return false

            if (topSid != other.topSid) return false
            if (disable != other.disable) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + (if (disable) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ChangeMicStatusReq(topSid=$topSid, disable=$disable)"
        }
    }

    class MicDoubleTimeReq : ServiceBase() {
        /**
         * The only field; hashing returns topSid's Long hash unchanged.
         */
        var topSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MicDoubleTimeReq) return false

            if (topSid != other.topSid) return false

            return true
        }

        override fun hashCode(): Int {
            return topSid.hashCode()
        }

        override fun toString(): String {
            return "MicDoubleTimeReq(topSid=$topSid)"
        }
    }

    class MicMoveQueueReq : ServiceBase() {
        var topSid: Long = 0
        var uid: Long = 0
        /**
         * is_down is part of equality, so moving the same user up or down makes two distinct
         * requests.
         */
        var is_down: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MicMoveQueueReq) return false

            if (topSid != other.topSid) return false
            if (uid != other.uid) return false
            if (is_down != other.is_down) return false

            return true
        }

        /**
         * Worked example: topSid = 1, uid = 2 and is_down = false give 33, then 33 * 31 + 0 =
         * 1023.
         */
        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + uid.hashCode()
            result = 31 * result + (if (is_down) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "MicMoveQueueReq(topSid=$topSid, uid=$uid, is_down=$is_down)"
        }
    }

    class MicMoveTopReq : ServiceBase() {
        var topSid: Long = 0
        /**
         * Both ids start at 0 and together define equality.
         */
        var uid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MicMoveTopReq) return false

            if (topSid != other.topSid) return false
            if (uid != other.uid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + uid.hashCode()
            return result
        }

        override fun toString(): String {
            return "MicMoveTopReq(topSid=$topSid, uid=$uid)"
        }
    }

    class SetTopQueueTimeReq : ServiceBase() {
        var topSid: Long = 0
        var uid: Long = 0
        /**
         * time is a plain Int compared by value and added raw in the last hash step.
         */
        var time: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SetTopQueueTimeReq) return false

            if (topSid != other.topSid) return false
            if (uid != other.uid) return false
            if (time != other.time) return false

            return true
        }

        /**
         * Worked example: topSid = 1, uid = 0 and time = 30 give 961 + 30 = 991.
         */
        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + uid.hashCode()
            result = 31 * result + time.hashCode()
            return result
        }

        override fun toString(): String {
            return "SetTopQueueTimeReq(topSid=$topSid, uid=$uid, time=$time)"
        }
    }

    class Add2ndQueueAndChorusReq : ServiceBase() {
        var topSid: Long = 0
        var uid: Long = 0
        /**
         * Same three-field layout as SetTopQueueTimeReq; equals keeps the two types apart even
         * when the values match.
         */
        var time: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Add2ndQueueAndChorusReq) return false

            if (topSid != other.topSid) return false
            if (uid != other.uid) return false
            if (time != other.time) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + uid.hashCode()
            result = 31 * result + time.hashCode()
            return result
        }

        override fun toString(): String {
            return "Add2ndQueueAndChorusReq(topSid=$topSid, uid=$uid, time=$time)"
        }
    }

    class HistoryMessageTextReq : ServiceBase() {
        var topsid: Long = 0
        /**
         * Two ids that start at 0 and are the only inputs to equality and hashing.
         */
        var subSid: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryMessageTextReq) return false

            if (topsid != other.topsid) return false
            if (subSid != other.subSid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topsid.hashCode()
            result = 31 * result + subSid.hashCode()
            return result
        }

        override fun toString(): String {
            return "HistoryMessageTextReq(topsid=$topsid, subSid=$subSid)"
        }
    }

    class HistoryMessageTextCountReq : ServiceBase() {
        var topsid: Long = 0
        var subSid: Long = 0
        /**
         * Adds a message count to the same ids as HistoryMessageTextReq; requests that differ only
         * in this count are unequal.
         */
        var requestMsgCount: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HistoryMessageTextCountReq) return false

            if (topsid != other.topsid) return false
            if (subSid != other.subSid) return false
            if (requestMsgCount != other.requestMsgCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topsid.hashCode()
            result = 31 * result + subSid.hashCode()
            // Worked example: topsid = 1, subSid = 0 and requestMsgCount = 50 give 961 + 50 =
            // 1011.
            result = 31 * result + requestMsgCount.hashCode()
            return result
        }

        override fun toString(): String {
            return "HistoryMessageTextCountReq(topsid=$topsid, subSid=$subSid, requestMsgCount=$requestMsgCount)"
        }
    }

    class DirectKickOffReq : ServiceBase() {
        var sid: Long = 0
        var subSid: Long = 0
        /**
         * beRemoved and secs start at 0; reason may stay null.
         */
        var beRemoved: Long = 0
        var secs: Int = 0
        var reason: ByteArray? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DirectKickOffReq) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (beRemoved != other.beRemoved) return false
            if (secs != other.secs) return false
            if (reason != other.reason) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + beRemoved.hashCode()
            // secs adds its raw Int value before reason's content hash is folded in.
            result = 31 * result + secs.hashCode()
            result = 31 * result + (reason?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // reason is printed as its byte values, or null when unset.
            return "DirectKickOffReq(sid=$sid, subSid=$subSid, beRemoved=$beRemoved, secs=$secs, reason=${Arrays.toString(reason)})"
        }
    }

    class KickToTopChannelReq : ServiceBase() {
        /**
         * Same five fields and the same hashing and printing as DirectKickOffReq, but equals
         * rejects that type.
         */
        var sid: Long = 0
        var subSid: Long = 0
        var beRemoved: Long = 0
        var secs: Int = 0
        var reason: ByteArray? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KickToTopChannelReq) return false

            if (sid != other.sid) return false
            if (subSid != other.subSid) return false
            if (beRemoved != other.beRemoved) return false
            if (secs != other.secs) return false
            if (reason != other.reason) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + subSid.hashCode()
            result = 31 * result + beRemoved.hashCode()
            result = 31 * result + secs.hashCode()
            // A null reason adds 0, so the final step is then just 31 times the running value.
            result = 31 * result + (reason?.contentHashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "KickToTopChannelReq(sid=$sid, subSid=$subSid, beRemoved=$beRemoved, secs=$secs, reason=${Arrays.toString(reason)})"
        }
    }

    class SubSvcBroadcastReq : ServiceBase() {
        /**
         * The hash starts from this flag as 1 or 0 instead of from a numeric id.
         */
        var isSub: Boolean = false
        /**
         * lateinit int array; equals, hashCode and toString throw until appids is assigned.
         */
        lateinit var appids: IntArray

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubSvcBroadcastReq) return false

            if (isSub != other.isSub) return false
            // appids is compared element by element, so separately built arrays with the same ids
            // match.
            if (!Arrays.equals(appids, other.appids)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (isSub) 1 else 0
            // Worked example: isSub = true and an empty appids array give 31 * 1 + 1 = 32, because
            // the contentHashCode of an empty array is 1.
            result = 31 * result + appids.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "SubSvcBroadcastReq(isSub=$isSub, appids=${Arrays.toString(appids)})"
        }
    }

    class SubBroadcastReq : ServiceBase() {
        var sid: Long = 0
        var isSub: Boolean = false
        /**
         * The three fields are compared by value, and isSub sits between sid and svcType in the
         * hash order.
         */
        var svcType: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SubBroadcastReq) return false

            if (sid != other.sid) return false
            if (isSub != other.isSub) return false
            if (svcType != other.svcType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sid.hashCode()
            result = 31 * result + (if (isSub) 1 else 0)
            result = 31 * result + svcType.hashCode()
            return result
        }

        override fun toString(): String {
            return "SubBroadcastReq(sid=$sid, isSub=$isSub, svcType=$svcType)"
        }
    }

    class SendBroadcastTextReq : ServiceBase() {
        /**
         * Every field is nullable and starts as null, so an untouched instance compares equal to
         * any other untouched one.
         */
        var data: String? = null
        var roleMask: Long? = null
        var nickName: String? = null
        var subSids: LongArray? = null
        var extInfoMap: Map<Int, String>? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendBroadcastTextReq) return false

            if (data != other.data) return false
            if (roleMask != other.roleMask) return false
            if (nickName != other.nickName) return false
            // subSids is compared by content through Arrays.equals, so two null arrays count as
            // equal.
            if (!Arrays.equals(subSids, other.subSids)) return false
            if (extInfoMap != other.extInfoMap) return false

            return true
        }

        override fun hashCode(): Int {
            // On nullable receivers, hashCode resolves to Kotlin's Any?.hashCode extension, which
            // returns 0 for null. An all-null request therefore hashes to 0.
            var result = data.hashCode()
            result = 31 * result + roleMask.hashCode()
            result = 31 * result + nickName.hashCode()
            result = 31 * result + (subSids?.contentHashCode() ?: 0)
            // A map's hash is the sum of its entry hashes, so insertion order does not affect this
            // step.
            result = 31 * result + extInfoMap.hashCode()
            return result
        }

        override fun toString(): String {
            return "SendBroadcastTextReq(data=$data, roleMask=$roleMask, nickName=$nickName, subSids=${Arrays.toString(subSids)}, extInfoMap=$extInfoMap)"
        }
    }

    class SessAdminModChorusMicReq : ServiceBase() {
        var topSid: Long = 0
        /**
         * add is stored as a flag and hashed as 1 or 0 in second position.
         */
        var add: Boolean = false
        var invitee: Long = 0
        var micFirst: Long = 0
        /**
         * Optional text; null is allowed.
         */
        var context: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessAdminModChorusMicReq) return false

            if (topSid != other.topSid) return false
            if (add != other.add) return false
            if (invitee != other.invitee) return false
            if (micFirst != other.micFirst) return false
            if (context != other.context) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + (if (add) 1 else 0)
            result = 31 * result + invitee.hashCode()
            result = 31 * result + micFirst.hashCode()
            // context may be null; Kotlin's nullable hashCode extension returns 0 in that case
            // instead of throwing.
            result = 31 * result + context.hashCode()
            return result
        }

        override fun toString(): String {
            return "SessAdminModChorusMicReq(topSid=$topSid, add=$add, invitee=$invitee, micFirst=$micFirst, context=$context)"
        }
    }

    class UpdateChInfoReq : ServiceBase() {
        var topSid: Long = 0
        var subSid: Long = 0
        /**
         * Optional map keyed by Short; null equals only another null.
         */
        var mProps: HashMap<Short, ByteArray>? = null
        var ctx: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateChInfoReq) return false

            if (topSid != other.topSid) return false
            if (subSid != other.subSid) return false
            // The two maps are compared with map equality, which checks that both hold the same
            // set of keys before comparing values.
            if (mProps != other.mProps) return false
            if (ctx != other.ctx) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topSid.hashCode()
            result = 31 * result + subSid.hashCode()
            // mProps and ctx use the nullable hashCode extension, so either one left null
            // contributes 0 to the hash.
            result = 31 * result + mProps.hashCode()
            result = 31 * result + ctx.hashCode()
            return result
        }

        override fun toString(): String {
            return "UpdateChInfoReq(topSid=$topSid, subSid=$subSid, mProps=$mProps, ctx=$ctx)"
        }
    }
}
