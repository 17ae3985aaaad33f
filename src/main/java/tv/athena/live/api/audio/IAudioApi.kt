/*
 * Contract for audio control: turning audio on or off, setting audio foreground or background
 * state, subscribing to audio groups by app id or to a single UID, and watching enable state,
 * audio focus and the speaking-UID list through paired add and remove listener methods. Its own
 * docs require autoSubscribeAudio to be false before subscribeAudioByUid, and say isLoseAudioFocus
 * returns null until both enableAudioFocusControl and addAudioFocusChangeListener have been
 * called.
 */
package tv.athena.live.api.audio

import app.stream.model.GlobalAudioBCData

/**
 * Name: IAudioApi
 */
interface IAudioApi {

    /**
     * audio开关
     * 注意:不会影响当前组频道状态
     * */
    fun enableAudio(enable: Boolean)

    /**
     * 设置业务的音频前后台状态
     */
    fun setBzAudioForeOrBackground(foreOrBackground: Boolean)

    /**
     * 设置订阅的appId
     */
    fun setSubscribeGroupAppId(appId: Int)

    /**
     * 订阅音频组的状态变化
     */
    fun subGlobalAudioInfo(register: Boolean, audioSubInfo: GlobalAudioBCData.AudioSubInfo)
    /**
     * 获取音频状态
     */
    fun queryGlobalAudioInfo()


    /**
     * 返回音频启用状态
     * */
    val isAudioEnable: Boolean

    /**
     * 返回失去音频焦点，
     * @return true:失去音频焦点，false:获得音频焦点,null：没调用[enableAudioFocusControl]AND[addAudioFocusChangeListener]
     */
    fun isLoseAudioFocus(): Boolean?

    /**
     * 添加音频启用状态的监听器
     * */
    fun addAudioEnableChangeListener(listener: AbsAudioEnableChangeListener?)
    /**
     * Counterpart of addAudioEnableChangeListener, taking the same nullable listener type.
     */
    fun removeAudioEnableChangeListener(listener: AbsAudioEnableChangeListener?)
    /**
     * 开启关闭Audio AutoFocus控制
     */
    fun enableAudioFocusControl(enable: Boolean)

    /**
     * 设置订阅的UID
     **/
    fun subscribeAudioByUid(subscribeUid: Long)

    /**
     * 自动订阅模式
     * 注意:请在调用[subscribeAudioByUid]前将其设置为false
     * */
    fun autoSubscribeAudio(autoSubscribe: Boolean)

    /**
     * 正在说话的UID列表
     * */
    fun getSpeakingUids(): List<Long>

    /**
     * 添加正在说话的UID列表变化的监听器
     * */
    fun addSpeakingUidChangeListener(listener: SpeakingUidChangeListener)
    /**
     * Counterpart of addSpeakingUidChangeListener.
     */
    fun removeSpeakingUidChangeListener(listener: SpeakingUidChangeListener)

    /**
     * 添加音频播放上下文被中断的监听器
     * */
    fun addAudioFocusChangeListener(listener: AbsAudioFocusChangeListener)
    /**
     * Pairs with addAudioFocusChangeListener, though its name keeps the Abs prefix.
     */
    fun removeAbsAudioFocusChangeListener(listener: AbsAudioFocusChangeListener)

    /**
     * 开启关闭远端UID的音量显示
     */
    fun enableRenderVolumeDisplay(enable: Boolean)

}
