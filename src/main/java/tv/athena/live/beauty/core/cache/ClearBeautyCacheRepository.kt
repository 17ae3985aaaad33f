/*
 * Holds cache-clear progress in one state flow; the clearing side reports through updateState, and
 * coroutines suspend in ensureBeautyCacheClearFinish until the state reads idle.
 */
package tv.athena.live.beauty.core.cache

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import app.beauty.cache.CacheState
import app.beauty.util.BeautyLog

/**
 * 美颜缓存清理状态，提供挂起等待清理结束的能力
 */
object ClearBeautyCacheRepository {
    private val state = MutableStateFlow<CacheState>(CacheState.IdleState)

    fun updateState(state: CacheState) {
        BeautyLog.logInfo(TAG, "[updateClearBeautyCacheState] state:$state")
        this.state.tryEmit(state)
    }

    /**
     * 如果缓存清理还没结束，挂起等待直到清理结束
     */
    suspend fun ensureBeautyCacheClearFinish() {
        BeautyLog.logInfo(TAG, "[ensureBeautyCacheClearFinish] start, mClearBeautyCacheState:${state.value}")
        // A StateFlow replays its current value and never completes, so this returns at once when
        // already idle and otherwise waits for idle.
        state.firstOrNull { it is CacheState.IdleState }
        BeautyLog.logInfo(TAG, "[ensureBeautyCacheClearFinish] end")
    }

    private const val TAG = "ClearBeautyCacheRepository"
}
