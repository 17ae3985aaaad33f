package tv.athena.live.api

import androidx.annotation.Keep
import java.util.HashMap
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.room.api.IEngine

/**
 * open live room api
 */
@Keep
interface IAthLiveRoom {

    /**
     * the room's engine and its heartbeat and network providers
     */
    val engine: IEngine

    /**
     * update current logined uid
     */
    fun updateUid(uid: Long)

    /**
     * 获取底层数据管理
     */
    fun getLiveRoomDataModel(): LiveRoomDataModel

    /**
     * join into the live room
     *
     * @param params API 参数
     * @param callback 回调结果
     */
    fun activeOn(params: HashMap<String, Any>?, callback: IDataCallback<JoinResult>? = null)

    /**
     * quit the live room
     *
     */
    fun activeOff()

    /**
     * prepare component api
     */
    fun <T : IComponentApi> getLiveRoomComponentApi(clazz: Class<T>?): T?

    /**
     * prepare component
     */
    fun lazyLoadComponents(componentConfig: ComponentConfig)

    /**
     * destroy live room
     */
    fun destroy()

    /**
     * join states
     */
    @Keep
    enum class JoinStatus {
        JOINING,
        JOINED,
        UN_JOIN
    }

    /**
     * join result data
     */
    @Keep
    open class JoinResult {
        /**
         * code is compared against RES_SUC (0) and RES_FAI (1); it stays null until it is set.
         */
        companion object {
            /**
             * 成功
             */
            const val RES_SUC = 0
            /**
             * 失败
             */
            const val RES_FAI = 1
        }

        /**
         * result code
         */
        var code: Int? = null

        /**
         * Topic ID
         */
        var sid: String? = null

        /**
         * SubTopic ID
         */
        var subSid: String? = null

        /**
         * 业务测针对此次返回结果携带的任何信息
         */
        var args: Any? = null
    }

    /**
     * Every field is nullable and starts as null; toString lists all three for inspection.
     */
    @Keep
    class AthLiveRoomInitParams {

        /**
         * uid is nullable here, unlike AthJoinParams, where uid defaults to 0 instead.
         */
        var uid: Long? = null
        /**
         * room id
         */
        var roomId: String? = null

        var componentConfig: ComponentConfig? = null

        override fun toString(): String {
            return "AthLiveRoomInitParams(uid=$uid, roomId=$roomId, componentConfig=$componentConfig)"
        }
    }

    /**
     * uid defaults to 0 and sid to an empty string, so neither is ever null.
     */
    @Keep
    class AthJoinParams {

        /**
         * uid
         */
        var uid: Long = 0L

        /**
         * username of current client
         */
        var userName: String? = null

        /**
         * topic id
         */
        var sid: String = ""

        /**
         * room vector
         */
        var extend: String? = null

        /**
         * room vector
         */
        var extendMap: HashMap<String, Any>? = null

        /**
         * password
         */
        var password: String? = null

        /**
         * token  business token
         */
        var token: String? = null

        /**
         * guide token
         */
        var positionToken: String? = null

        override fun toString(): String {
            return "AthJoinParams(uid=$uid, userName=$userName, sid='$sid', password=$password, token=$token, positionToken=$positionToken, extend=$extend, extendMap=$extendMap)"
        }

    }
}
