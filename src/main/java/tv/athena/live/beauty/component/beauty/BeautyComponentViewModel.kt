package tv.athena.live.beauty.component.beauty

import app.beauty.live.LiveState
import app.beauty.util.BeautyLog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect

internal class BeautyComponentViewModel {

    private suspend fun collectLiveStateReport(liveStageFlow: Flow<LiveState?>) {
        // This suspends until the flow completes, handling each state in emission order.
        liveStageFlow.collect(LiveStageCollector(this))
    }

    private suspend fun collectOrientationChanged(load: Flow<Boolean?>) {
        load.collect(OrientationCollector(this))
    }

    private suspend fun checkFetchServerEffects(): List<ServerEffect>? {
        // A missing data source gives null here, so callers cannot tell it apart from a null
        // result.
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.fetchServerEffects()
    }

    private suspend fun checkLoadEffectGroups(): List<EffectGroup>? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.loadEffectGroups()
    }

    /**
     * Null means no data source was found, while Unit means the call was made.
     */
    private suspend fun checkStopDownload(): Unit? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.stopDownload()
    }

    private suspend fun checkLoadAllEffectGroups(): List<EffectGroup>? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.loadAllEffectGroups()
    }

    private suspend fun checkResetEffects(): Unit? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.resetEffects()
    }

    private suspend fun checkApplyEffect() : List<ServerEffect>? {
        val dataSource = getDataSourceOf(this) ?: return null
        return dataSource.applyEffect()
    }

    internal class LiveStageCollector(private val mBeautyVM: BeautyComponentViewModel):FlowCollector<LiveState?>{
        override suspend fun emit(value: LiveState?) {
            BeautyLog.logInfo("BeautyComponentViewModel", "[collectLiveStateReport] liveStage:$value")
            if (value != null) {
                // Null states are only logged, so a null never triggers a refresh; the first flag
                // is true only for the on-air state.
                mBeautyVM.refreshEffects( value is LiveState.LiveOnAirState, true)
            }
        }
    }

    internal class OrientationCollector(private val mBeautyVM: BeautyComponentViewModel):FlowCollector<Boolean?>{
        override suspend fun emit(isScreenLandScape: Boolean?) {
            BeautyLog.logInfo("BeautyComponentViewModel", "[collectOrientationChanged] isScreenLandScape:$isScreenLandScape")
            // Any orientation value, null included, resets the scroll; the value itself is only
            // logged.
            getUserStateHolderOf(mBeautyVM)?.resetScroll()
        }
    }

    /**
     * This handler is registered under the CoroutineExceptionHandler key so coroutines find it; it
     * only logs the error.
     */
    private class UserCoroutineExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BeautyLog.logErrorThrowable("BeautyComponentViewModel", "[mUserCoroutineHandler] coroutine error", exception)
        }
    }
}
