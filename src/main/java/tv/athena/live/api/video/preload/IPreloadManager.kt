package tv.athena.live.api.video.preload

import app.settings2.BeginHolder
import app.config2.StreamPreloadEntry

/**
 * 预加载接口，用于描述播放源的预加载功能
 */
interface IPreloadManager {

    /**
     * 设置预加载过程的步骤监听器，预加载的过程是字节流下载的过程，如果是rts，可能还是按需加载的。
     * 如果是cdn，必须缓冲到特定字节流后才能够被认为预加载成功，否则预加载未完成或者预加载无效。
     * @param listener 设置预加载过程的步骤监听器，传null表示取消该监听器
     */
    fun setPreloadStepListener(listener: PreloadStepListener?)

    /**
     * 预加载
     * @param url 播放链接，支持rts与cdn
     * @param duration 加载多长时间，单位ms，默认小于0表示使用streamconfig的值
     * @param priority 预加载的优先级，-1到非负数。若设置为-1，表示优先级无效，0为最高优先级（rts默认为最高优先级）。如果多于2个预加载请求设置了0，则最后一个优先级会被调低到1.
     * @param level 预加载状态监听级别 0: 不监听，1: 监听状态变化，2: 监听进度，默认为0
     * @param flags 预加载粒度，支持多进程预加载，(-1: 兼容老逻辑，按照App.isApplicationProcess确定AM，0: AM和VPM，1: Media Downloader，2: VPM，4: Media Downloader Native)
     * @param tag 用于区分不同模块的预加载使用，默认为空
     * @param holder 回调预加载状态
     * @param fromOpenApi 源接入方是open api，多数情况是flv类型的直播流预加载，默认值为false表示cloudgame，true为openapi
     * @param force 前后台都预加载
     * @return 返回一个结构，StreamPreloadEntry，供取消预加载使用
     */
    fun startPreload(url: String?, duration: Long? = null, priority: Int = -1, level: Int = 0, flags: Int = -1, tag: String? = "", holder: BeginHolder? = null, fromOpenApi: Boolean? = null, force: Boolean = false): StreamPreloadEntry?

    /**
     * 多进程预加载，下载自push模型改成了pull模型
     * @param url 播放链接，支持rts与cdn
     * @param priority 预加载的优先级，-1到非负数。若设置为-1，表示优先级无效，0为最高优先级（rts默认为最高优先级）。如果多于2个预加载请求设置了0，则最后一个优先级会被调低到1.
     */
    fun startPreload(url: String?, priority: Int = -1, level: Int = -1, force: Boolean = false):Boolean

    /**
     * if show entrance view, should preload video stream first,and call this function to enable preload feature
     */
    fun enablePreload(enable: Boolean)

    /**
     * 取消预加载
     * @param token 取消预加载函数所需的token，通过该函数可以确保取消预加载的正确性（当url相同时，起预加载时返回的token与当前维护的token必须一致，否则不予取消）
     */
    fun cancelPreload(token: String? = null)
}
