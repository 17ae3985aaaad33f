/*
 * Keeps a set of gesture effects on one lazily created multi-effect render and re-applies them
 * when the orientation changes. The first updateGestures call creates the render and a RenderInfo.
 * Later calls compare the new list with the stored gestureList: dropped gestures are removed by
 * their resolvedPath, and new ones are parsed from their landscape or regular directory and added,
 * with the returned path stored back on the gesture. renderInfo.gestureList is the shared record
 * of what is shown. destroyEffect clears the effects and renderInfo but keeps multiRender for
 * reuse.
 */
package effect.render

import android.text.TextUtils
import app.beauty.effect.BeautyEffectRepo
import app.beauty.sticker.property.GestureEffect
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.EffectUtils
import app.effect2.EffectFile
import app.effect2.RenderParams
import beauty.gesture.R
import tv.athena.live.beauty.core.api.IOrientationChanged
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.render.IMultiVideoEffectRender

internal class GestureEffectRender(
    val videoEffectApi: IVideoEffectService,
    val coreEffectDataApi: BeautyEffectRepo
) : IOrientationChanged{

    /**
     * A null value means nothing is tracked, which sends updateGestures to createRender instead of
     * diffing.
     */
    private var renderInfo: RenderInfo? = null
    /**
     * Created once in createRender and never released here, not even by destroyEffect.
     */
    private var multiRender: IMultiVideoEffectRender? = null

    /**
     * Orientation from the last onOrientationChanged, read by renderGesture to pick the landscape
     * directory.
     */
    private var landscape = false

    /**
     * Forwards to every effect on the multi render; does nothing before the render exists.
     */
    fun holdOn(holdOn: Boolean) {
        BeautyLog.logInfo("GestureEffectRender", "[GestureEffectRender] [holdOn] $holdOn")
        multiRender?.holdOnAll(holdOn)
    }

    fun updateGestures(effectList: List<GestureEffect>) {
        if (renderInfo != null) renderGesture(effectList, renderInfo!!)
        else createRender(effectList)
    }

    /**
     * Removes every current effect, shows a toast for each gesture that lacks landscape support,
     * then re-adds all cached gestures with the new flag; unsupported ones come back from their
     * regular localDir.
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        if (renderInfo == null) {
            return
        }
        BeautyLog.logInfo("GestureEffectRender", "${hashCode()} [GestureEffectRender] [onOrientationChanged]")
        //清空当前prop
        renderInfo?.gestureList?.forEach { gesture ->
            multiRender?.removeEffect(gesture.resolvedPath ?: "")
        }
        landscape = isLandscape
        renderInfo?.gestureList?.forEach { gesture ->
            if (isLandscape && !EffectUtils.supportsLandscape(coreEffectDataApi, gesture.effectId)) {
                BeautyLog.logInfo(
                    "GestureEffectRender",
                    "[GestureEffectRender] [onOrientationChanged] not support landscape id = ${gesture.effectId}"
                )
                multiRender?.removeEffect(gesture.resolvedPath ?: "")
                getToastService().showToast(
                    BeautyInjects.safeContextWrapper.getString(R.string.bui_effect_unsupported_land)
                )
            }
        }
        //重新设置prop
        val cacheList = mutableListOf<GestureEffect>()
        // A copy is needed because renderGesture clears gestureList before adding; passing that
        // same list would empty it and leave nothing to re-add.
        renderInfo?.gestureList?.forEach {
            cacheList.add(it)
        }
        BeautyLog.logInfo("GestureEffectRender", "[GestureEffectRender] [onOrientationChanged] cacheList = $cacheList")
        // With the record empty, renderGesture treats every cached gesture as new and adds each
        // one again.
        renderInfo?.gestureList?.clear()
        updateGestures(cacheList)
    }

    /**
     * The list difference uses GestureEffect equality, e.g. old [A, B] and new [B, C] removes A,
     * adds C and leaves B untouched.
     */
    private fun renderGesture(effectList: List<GestureEffect>, info: RenderInfo) {
        val oldEffectList = info.gestureList
        BeautyLog.logInfo(
            "GestureEffectRender",
            "${hashCode()} [GestureEffectRender] [renderGesture] \n " +
                "oldEfectList = $oldEffectList; \n " +
                "effectList = $effectList"
        )
        multiRender?.run {
            (oldEffectList - effectList.toSet()).forEach {
                BeautyLog.logInfo("GestureEffectRender", "${hashCode()} [renderGesture] remove gesture:$it")
                it.resolvedPath?.let { it1 -> removeEffect(it1) }
            }
            (effectList - oldEffectList.toSet()).forEach {
                val fileList: List<EffectFile>
                // The landscape directory is used only when landscape, the effect supports it and
                // landscapeLocalDir is non-empty; otherwise localDir is parsed.
                if (landscape && EffectUtils.supportsLandscape(coreEffectDataApi, it.effectId) && !TextUtils.isEmpty(it.landscapeLocalDir)) {
                    BeautyLog.logInfo(
                        "GestureEffectRender", "${hashCode()} " +
                            "[GestureEffectRender] [renderGesture] use landscapeDir = ${it.landscapeLocalDir}"
                    )
                    fileList =
                        videoEffectApi.parseEffectConfig(
                            it.landscapeLocalDir ?: "",
                            it.effectId.toString()
                        )
                } else {
                    fileList = videoEffectApi.parseEffectConfig(it.localDir, it.effectId.toString())

                }
                // Only the first parsed file is used; an empty result adds nothing, yet the
                // gesture is still recorded below.
                if (fileList.isNotEmpty()) {
                    val file = fileList[0]
                    BeautyLog.logInfo(
                        "GestureEffectRender",
                        "${hashCode()} [renderGesture] add gesture:$it, file=$file"
                    )
                    // The path returned by addEffect is stored on the gesture for later removal; a
                    // null result leaves resolvedPath unchanged.
                    addEffect(file)?.apply {
                        it.resolvedPath = this
                    }
                }
            }
        }
        // The record becomes the requested list even for gestures whose add failed or when
        // multiRender is null.
        info.gestureList.clear()
        info.gestureList.addAll(effectList)
    }

    private fun createRender(gestureList: List<GestureEffect>) {
        BeautyLog.logInfo("GestureEffectRender", "${hashCode()} [createRender] size=${gestureList.size}")
        // If createMultiEffectRender returns null, multiRender stays null, and renderGesture's run
        // block skips every add and remove.
        if (multiRender == null) multiRender = videoEffectApi.createMultiEffectRender("手势")?.apply {
            setRenderParams(RenderParams(1500))
        }
        // renderInfo is assigned only after the first render pass, and is non-null from then on
        // until destroyEffect.
        RenderInfo(mutableListOf()).apply {
            renderGesture(gestureList, this)
            renderInfo = this
        }
    }

    /**
     * Removes each tracked path, passing an empty string when it is null, and clears renderInfo so
     * the next update goes through createRender, which reuses the existing multiRender.
     */
    fun destroyEffect() {
        renderInfo?.also {
            BeautyLog.logInfo("GestureEffectRender", "${hashCode()} [destroyEffect] curRender=$it")
            it.gestureList.forEach { gesture ->
                multiRender?.removeEffect(gesture.resolvedPath ?: "")
            }
            renderInfo = null
        }
    }

    /**
     * The list is mutated in place by renderGesture and onOrientationChanged.
     */
    data class RenderInfo @JvmOverloads constructor(
        val gestureList: MutableList<GestureEffect> = mutableListOf()
    )

    companion object
}
