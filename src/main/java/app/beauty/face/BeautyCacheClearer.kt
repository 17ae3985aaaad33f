/*
 * Declares a suspending operation that clears beauty caches for one mode under a given strategy
 * and returns an Int.
 */
package app.beauty.face

import android.content.Context
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.api.cache.CacheClearStrategy

interface BeautyCacheClearer {

    suspend fun clearBeautyCache(
        context: Context,
        beautyMode: BeautyMode,
        strategy: CacheClearStrategy
    ): Int
}
