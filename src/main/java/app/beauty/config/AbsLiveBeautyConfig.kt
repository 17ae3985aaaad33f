/*
 * Builds a base ILiveBeautyConfig filled with defaults. It requests six function modules, keeps
 * toasts on and hides the debug view. Optional adapters and providers are null, and the mutable
 * string settings such as cache paths, template id, auth token, service type and language start as
 * null until a caller assigns them. Members read in toString but not declared here, such as
 * context, hostName and beautyMode, come from the interface or a subclass.
 */
package app.beauty.config

import app.beauty.config2.BaseChannelConfig
import m.a.n.f0.preview.EffectProducer
import java.util.Arrays
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.IPhotoGalleryPickerProvider
import tv.athena.live.beauty.core.api.bean.FuncModule

abstract class AbsLiveBeautyConfig : ILiveBeautyConfig {

    /**
     * A getter, so each read builds a fresh array in the order Beauty, Effect, Gesture, Sticker,
     * Lighting, NegativeFeedback; changing a returned array never affects later reads.
     */
    override val needModules: Array<FuncModule>
        get() = arrayOf(
            FuncModule.Beauty,
            FuncModule.Effect,
            FuncModule.Gesture,
            FuncModule.Sticker,
            FuncModule.Lighting,
            FuncModule.NegativeFeedback
        )

    override val disableAllToast: Boolean
        get() = false

    override var effectCacheRootDirPath: String? = null

    override var sentinelEffectCacheDirPath: String? = null

    override val resourceAdapter: ResourceAdapter? = null

    override var templateId: String? = null

    /**
     * Created once as an empty list; the reference is fixed because it is val, but the list itself
     * can still be added to.
     */
    override val components: ArrayList<Class<out IComponentApi>>? = arrayListOf()

    override var channelConfig: BaseChannelConfig? = null

    override var authWebToken: String? = null

    override var serviceType: String? = null

    override var language: String? = null

    // 是否隐藏DebugView
    override val hideDebugView: Boolean
        get() = true

    override val photoGalleryPickerProvider: IPhotoGalleryPickerProvider? = null

    override val thunderEngineAdapter: EffectProducer? = null

    /**
     * Declared as Boolean? yet never null here: false for this flag and true for ovoConfigUseSvc
     * below.
     */
    override val useLocalUserConfig: Boolean? = false
    override val ovoConfigUseSvc: Boolean? = true

    override fun toString(): String {
        // Arrays.toString prints the module names instead of the array identity, and components
        // appear as canonical class names, or null if the list is null; authWebToken, serviceType,
        // channelConfig and the two other adapters are left out of the text.
        return "AbsLiveBeautyConfig(" +
                "context=${context}, hostName='${hostName}'," +
                "beautyMode=${beautyMode}, " +
                "language=${language}, " +
                "venusAssetsPath='${venusAssetsPath}', venuesDirPath='${venuesDirPath}'," +
                " hdid='${this.hdid}', uid=${this.uid}, liveRoom=${this.liveRoom}," +
                " isDebuggable=${isDebuggable}, isDevelopingPackage=${isDevelopingPackage}, env=${env}," +
                " clientVersion='${clientVersion}', renderEffectEnable=${renderEffectEnable}," +
                " restoreLastEffectEnable=${restoreLastEffectEnable}, logDelegate=${logDelegate}," +
                " bottomDialogAnimationStyle=${bottomDialogAnimationStyle}," +
                " landscapeDialogAnimationStyle=${landscapeDialogAnimationStyle}," +
                " vn2ABValue=${vn2ABValue}, effectCacheRootDirPath=$effectCacheRootDirPath, " +
                "sentinelEffectCacheDirPath=$sentinelEffectCacheDirPath," +
                " resourceAdapter=${resourceAdapter}, " +
                "needModules=${Arrays.toString(needModules)}, components:${components?.map { it.canonicalName }}, " +
                "templateId=$templateId, hideDebugView=$hideDebugView" +
                ')'
    }


}
