/*
 * Base class for the live parameters that anchor and audience sessions share. Every field is
 * mutable and starts at zero, null or a fixed default, so callers set only what they need before
 * handing the object on.
 */
package tv.athena.live.api.entity

import android.util.SparseArray
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.streamanagerchor.bean.AnchorLiveConfigMode

/**
 * <p> 主播与观众直播参数公有属性基类
 */
abstract class AbsLiveParam {

    var uid: Long = 0L

    var liveType: Int = 0
    var liveConfigMode: AnchorLiveConfigMode = AnchorLiveConfigMode.NORMAL
    /**
     * Defaults to 1, while liveType defaults to 0.
     */
    var liveBzType: Int = 1
    /// 头频道信息
    var channelInfo: ChannelNum? = null
    /// 主播直播配置切换回调
    var liveConfigSwitchCallback: LiveConfigSwitchCallback? = null
    /**
     * 其他自定义参数
     */
    var signalProps: SparseArray<ByteArray>? = null


    var baseReq: Lpfm2ClientBase.BaseReq? = null
    //透传字符串
    var bzExtend: String? = null
    //直播模板id
    var templateId: String? = null

    /**
     * Not printed by toString.
     */
    var startLiveMultiKickHandler: StartLiveMultiKickHandler? = null

    /**
     * Builds text from every field except startLiveMultiKickHandler; an unset field prints as
     * null.
     */
    override fun toString(): String {
        return "AbsLiveParam(uid=$uid,liveType=$liveType, liveConfigMode=$liveConfigMode, liveBzType=$liveBzType, " +
                "channelInfo=$channelInfo, templateId=$templateId, liveConfigSwitchCallback = $liveConfigSwitchCallback)," +
                " baseReq = $baseReq, bzExtend = $bzExtend, signalProps = $signalProps"
    }
}
