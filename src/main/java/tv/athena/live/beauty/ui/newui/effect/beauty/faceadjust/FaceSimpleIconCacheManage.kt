/*
 * Keeps an in-memory cache of face-effect thumbnail drawables, one for the selected state and one
 * for the normal state of each server effect. cacheFaceSimpleDrawable starts a concurrent load for
 * every non-empty thumbnail URL, then awaits each one and stores the non-null results through
 * putDrawable. getDrawable rebuilds the same "id_selectedThumb" or "id_normalThumb" key to read
 * them back, and clear empties the map. Because loading runs in a launched coroutine, getDrawable
 * returns null until that coroutine has stored the icon.
 */
package tv.athena.live.beauty.ui.newui.effect.beauty.faceadjust

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import app.beauty.util.BeautyLog
import app.ui.dpToPx
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.tempdata.ServerEffect

object FaceSimpleIconCacheManage {
    /**
     * Returns the object itself, so callers using instance and direct callers share the same cache
     * map.
     */
    val instance: FaceSimpleIconCacheManage get() = this

    /**
     * k:effectServerId_selectedThumb; v:drawable
     * k:effectServerId_normalThumb; v:drawable
     * 特效ID，对应的Drawable
     */
    private val simpleDrawableCache = mutableMapOf<String, Drawable>()

    /**
     * 清除简单特效图标的缓存
     */
    fun clear() {
        BeautyLog.logInfo("FaceSimpleIconCacheManage", "[clear]")
        simpleDrawableCache.clear()
    }

    /**
     * 特效缓存
     *
     * @param scope 协程作用域
     * @param imageService 图片缓存服务
     * @param list 二级滤镜特效集合
     */
    fun cacheFaceSimpleDrawable(
        scope: CoroutineScope,
        fragment: Fragment,
        imageService: IImageLoadProvider,
        list: List<ServerEffect>?
    ) {
        // The method returns at once and the caching finishes later in the caller's scope, so
        // cancelling that scope stops any loads still pending.
        scope.launch {
            BeautyLog.logInfo("FaceSimpleIconCacheManage", "[cacheFaceSimpleDrawable] start==")

            // 特效缓存结果集合
            val deferredMap = mutableMapOf<String, Deferred<Drawable?>>()

            // If the fragment has no context, nothing is loaded and the existing cache is left as
            // it is.
            val context = fragment.context ?: return@launch

            // 二级滤镜获取选中、未选中资源
            list?.forEach { effect ->
                // 获取选中态图标
                if (effect.selectedThumb?.isNotEmpty() == true) {

                    // 已选中图标资源下载任务
                    val selectedDrawableDeferred = async {
                        // Every load is started before any is awaited, so all the thumbnails
                        // download in parallel on the IO dispatcher.
                        withContext(Dispatchers.IO) {
                            try {
                                // 通过图片服务缓存功能，获取图片Drawable
                                imageService.submitGetDrawable(
                                    context,
                                    effect.selectedThumb,
                                    dpToPx(50),
                                    dpToPx(50),
                                )
                            } catch (e: Exception) {
                                BeautyLog.logErrorThrowable(
                                    "FaceSimpleIconCacheManage",
                                    "[cacheFaceSimpleDrawable] " +
                                            "name:${effect.name}, selectedThumb:${effect.selectedThumb}, submitGetDrawable error:",
                                    e
                                )
                                // Returning null instead of throwing stops one bad icon from
                                // failing the async and, with it, the launched parent coroutine.
                                null
                            }
                        }
                    }
                    // For example, effect id 12 gives "12_selectedThumb", the key that
                    // getDrawable(12, true) builds.
                    deferredMap["${effect.id}_selectedThumb"] = selectedDrawableDeferred
                }

                // 获取未选中态图标
                if (effect.normalThumb?.isNotEmpty() == true) {

                    // 未选中资源 下载任务
                    val normalDrawableDeferred = async {
                        withContext(Dispatchers.IO) {
                            try {
                                // 通过图片服务缓存功能，获取图片Drawable
                                imageService.submitGetDrawable(
                                    context,
                                    effect.normalThumb,
                                    dpToPx(50),
                                    dpToPx(50),
                                )
                            } catch (e: Exception) {
                                BeautyLog.logErrorThrowable(
                                    "FaceSimpleIconCacheManage",
                                    "[cacheFaceSimpleDrawable] " +
                                            "name:${effect.name}, normalThumb:${effect.normalThumb}, submitGetDrawable error:",
                                    e
                                )
                                null
                            }
                        }
                    }

                    // The same effect id with the other suffix, so a single effect can hold both
                    // icons.
                    deferredMap["${effect.id}_normalThumb"] = normalDrawableDeferred

                }
            }

            // 缓存图标下载任务结果
            deferredMap.forEach { (key, deferred) ->

                // 等待线程运行结果
                val bitmapDrawable = deferred.await()
                // A failed load leaves any earlier drawable for this key in place rather than
                // removing it.
                if (null != bitmapDrawable) {
                    putDrawable(key, bitmapDrawable)
                }
            }
            BeautyLog.logInfo(
                "FaceSimpleIconCacheManage",
                "[cacheFaceSimpleDrawable] finish, simpleDrawableCache:${simpleDrawableCache}"
            )
        }

    }

    /**
     * 插入缓存Drawable
     *
     * @param key K
     * @param drawable V
     */
    fun putDrawable(key: String, drawable: Drawable) {
        // Replaces any drawable already stored under this key.
        simpleDrawableCache[key] = drawable
    }

    fun getDrawable(effectId: Int, isSelected: Boolean): Drawable? {
        // For example, getDrawable(7, false) reads the key "7_normalThumb".
        val key = "${effectId}_" + if (isSelected) {
            "selectedThumb"
        } else {
            "normalThumb"
        }
        // Gives null if the icon was never cached, failed to load, or was removed by clear.
        return simpleDrawableCache[key]
    }

}
