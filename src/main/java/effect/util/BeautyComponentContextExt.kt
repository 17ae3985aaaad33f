/*
 * Derives the on-air live repository from the current live state, either through a context's
 * common service or from a BeautyLiveState directly, and turns it into a "1"/"0" flag string. Each
 * read takes the flow's value at that moment and logs when nothing is on air. The plain functions
 * give Java callers the same values under distinct JVM names.
 */
package effect.util

import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveRepository
import app.beauty.live.LiveState
import app.beauty.room.LiveBeautyContext
import app.beauty.util.BeautyLog

val LiveBeautyContext.currentLiveRepository: LiveRepository?
    get() {
        var currentLiveRepository: LiveRepository? = null
        // Only LiveOnAirState carries a repository; any other state leaves the result null.
        commonService.getBeautyLiveState().liveStateFlow.value.let {
            if (it is LiveState.LiveOnAirState) {
                currentLiveRepository = it.liveRepository
            }
        }
        if (currentLiveRepository == null) {
            BeautyLog.logInfo("BeautyComponentContextExt", "currentLiveRepository is null")
        }
        return currentLiveRepository
    }


val LiveBeautyContext.hasLiveRepository: String
    get() {
        // Each read re-derives the repository, so it also logs whenever the answer is "0".
        return if (currentLiveRepository != null) "1" else "0"
    }

val BeautyLiveState.hasLiveRepository: String
    get() {
        return if (currentLiveRepository != null) "1" else "0"
    }

val BeautyLiveState.currentLiveRepository: LiveRepository?
    get() {
        var currentLiveRepository: LiveRepository? = null
        liveStateFlow.value.let {
            if (it is LiveState.LiveOnAirState) {
                currentLiveRepository = it.liveRepository
            }
        }
        if (currentLiveRepository == null) {
            BeautyLog.logInfo("BeautyComponentContextExt", "currentLiveRepository is null")
        }
        return currentLiveRepository
    }

/** The call forms of [currentLiveRepository]. */
@JvmName("currentLiveRepositoryOfContext")
fun getCurrentLiveRepository(context: LiveBeautyContext): LiveRepository? = context.currentLiveRepository

@JvmName("currentLiveRepositoryOfState")
fun getCurrentLiveRepository(liveState: BeautyLiveState): LiveRepository? = liveState.currentLiveRepository

/**
 * The JVM name keeps this from clashing with the property getter getCurrentLiveRepository, which
 * has the same JVM signature.
 */
@JvmName("liveRepositoryOfContext")
fun LiveBeautyContext.getCurrentLiveRepository(): LiveRepository? = currentLiveRepository

/** The call forms of [hasLiveRepository]: "1" while a live is on air, else "0". */
@JvmName("hasLiveRepositoryOfContext")
fun LiveBeautyContext.hasLiveRepository(): String = hasLiveRepository

/**
 * Distinct JVM names are needed because this and the extension function above would otherwise both
 * compile to hasLiveRepository(LiveBeautyContext).
 */
@JvmName("hasLiveRepositoryOf")
fun hasLiveRepository(context: LiveBeautyContext): String = context.hasLiveRepository

@JvmName("hasLiveRepositoryOfState")
fun hasLiveRepository(liveState: BeautyLiveState): String = liveState.hasLiveRepository
