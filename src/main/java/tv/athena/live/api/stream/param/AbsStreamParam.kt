/*
 * Holds the settings shared by every stream-publishing parameter object: a type code, a config
 * mode that starts as NORMAL, an optional switch callback and an optional extra map. Subclasses
 * add their own fields.
 */
package tv.athena.live.api.stream.param

import tv.athena.live.api.LiveConfigSwitchCallback
import tv.athena.live.streamanagerchor.bean.AnchorLiveConfigMode

/**
 * 创建推流业务实例需要的参数
 */
abstract class AbsStreamParam {

    /**
     * 推流类型
     */
    var type: Int = 0

    /**
     * ConfigMode
     */
    var configMode: AnchorLiveConfigMode = AnchorLiveConfigMode.NORMAL

    /**
     * LiveConfig Switch
     */
    var liveConfigSwitchCallback: LiveConfigSwitchCallback? = null

    /**
     * 扩展字段[extraMap]
     *
     * 注意: 请使用一些有特殊意义的键名，容易判断的(比如你业务方内部的包名)，以防止与其他推流param键名冲突
     */
    var extraMap: Map<String, Any>? = null

    /**
     * Subclasses append this string after their own fields, so changing it changes their log
     * output too.
     */
    override fun toString(): String {
        return "AbsStreamParam(type=$type, configMode=$configMode, liveConfigSwitchCallback=$liveConfigSwitchCallback, extraMap=$extraMap)"
    }
}
