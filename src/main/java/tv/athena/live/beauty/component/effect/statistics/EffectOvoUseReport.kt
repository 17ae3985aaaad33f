/*
 * Reports which emoji effect is in use while live, and shows a toast when the server pushes a
 * unicast about that same effect. Once its four dependencies resolve, start registers the unicast
 * listener and launches a collector over the current emoji effect combined with the effect
 * manager's live state. Each combined value becomes an upload request. unicastListener receives
 * the pushed messages and hands them to notifyTip. stop undoes start by unregistering the listener
 * and cancelling the collector, and start clears any earlier registration and job first, so
 * repeated calls do not stack.
 */
package tv.athena.live.beauty.component.effect.statistics

import app.beauty.room.LiveBeautyContext
import app.beauty.room.effectManager
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import app.request.callback.ResultCallback
import app.request.callback.UnpackCallback
import com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tv.athena.live.api.IBeautyOvoApi
import tv.athena.live.beauty.component.effect.EffectComponent
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.SuccessBody

class EffectOvoUseReport(
    private val scope: CoroutineScope?,
    private val effectComponent: EffectComponent?,
    private val emojiRepository: EmojiEffectRepository?,
    private val ovoApi: IBeautyOvoApi?
) {

    /**
     * Id returned by registerOvoResourceUnicast and used later to unregister; it stays unchanged
     * when registration returns null.
     */
    private var registrationId: String? = null

    /**
     * Holds the single collector; start cancels the earlier one before launching a new one.
     */
    private var collectJob: Job? = null

    private val unicastListener =
        object : UnpackCallback<Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast> {
            override fun onSuccess(successBody: SuccessBody<Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast>) {
                BeautyLog.logInfo(
                    TAG,
                    "ovoResourceUnitcast: " + successBody.rsp.toString()
                )
                // A null payload is logged but produces no tip.
                successBody.rsp?.let {
                    notifyTip(it)
                }
            }
        }

    /**
     * Does nothing but log unless the repository, scope, API and beauty context are all non-null.
     * stop unregisters the unicast and cancels the collector launched here.
     */
    fun start() {
        Nullables.letIfNotNull4(emojiRepository, scope, ovoApi, effectComponent?.beautyContext) { emoji, scope, ovoApi, coreCtx ->
            BeautyLog.logInfo(TAG, "start")

            registerUnicast()

            val effectInfoFlow = emoji.currentEmojiEffect
            val effectStateFlow = coreCtx.commonService.effectManager.liveStateFlow

            // combine emits only after both flows have produced a value, then again whenever
            // either one changes.
            effectInfoFlow.combine(effectStateFlow) { a, b ->
                if (b == null || a == null) {
                    arrayOf()
                } else {
                    b.let {
                        // The live state value itself is not read; only whether it is null
                        // matters. For example, an emoji with id 7 yields a one-element array
                        // holding id 7, its name and type 1.
                        Lpfm2ClientLivebeautyconfig.OvoResource().apply {
                            id = a.id
                            name = a.name
                            type = 1
                        }.let {
                            arrayOf(it)
                        }
                    }
                }
            }.let {
                collectJob?.cancel()
                collectJob = scope.launch {
                    it.collect { ovoIds ->
                        uploadOvoUse(ovoApi, coreCtx, ovoIds)
                    }
                }
            }

        } ?: run {
            BeautyLog.logWarn(
                TAG,
                "start: ignore, $scope, $effectComponent, $emojiRepository, $ovoApi"
            )
        }
    }

    fun stop() {
        BeautyLog.logInfo(TAG, "stop")
        unregisterUnicast()
        collectJob?.cancel()
        collectJob = null
    }

    private fun unregisterUnicast() {
        registrationId?.let {
            ovoApi?.unRegisterOvoResourceUnicast(it)
        }
    }

    private fun registerUnicast() {
        // Drops any existing registration first, so a second start does not leave two listeners
        // registered.
        unregisterUnicast()
        ovoApi?.let {
            it.registerOvoResourceUnicast(unicastListener)?.let {
                registrationId = it
            }
        }
    }

    private fun notifyTip(ovoUnitcast: Lpfm2ClientLivebeautyconfig.OvoResourceUnitcast) {
        // The toast appears only when the pushed resource id matches the currently selected emoji
        // and the chain down to the effect manager's liveStateFlow resolves non-null; any
        // exception thrown while checking or showing is swallowed.
        try {
            // 收到 Unicast 后，判断 Emoji 是否已使用，是否在视频流中使用，需要 Toast 提示，否则，不需要 Toast 提示
            if (emojiRepository?.currentEmojiEffect?.value?.id == ovoUnitcast.ovoResources.id &&
                effectComponent?.beautyContext?.commonService?.effectManager?.liveStateFlow != null) {
                BeautyLog.logInfo(TAG, "notifyTip: ${ovoUnitcast.msg}")
                ovoUnitcast.msg?.let {
                    getToastService().showToast(it, 1)
                }
            }
        } catch (_: Exception) {
            // ignore
        }
    }

    private fun uploadOvoUse(
        ovoApi: IBeautyOvoApi,
        coreCtx: LiveBeautyContext,
        ovoResources: Array<Lpfm2ClientLivebeautyconfig.OvoResource>
    ) {
        val req = Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceReq().apply {
            // bizAppid is taken from the configured host name.
            bizAppid = coreCtx.liveBeautyConfig.hostName
            this.ovoResources = ovoResources
        }
        BeautyLog.logInfo(
            TAG,
            "uploadUseOvoResource: array=" + Arrays.toString(ovoResources)
        )
        // The outcome is only logged: a failure is not retried and no state changes.
        ovoApi.uploadUseOvoResource(
            req,
            object : ResultCallback<Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp> {
                override fun onFailure(failureBody: FailureBody) {
                    BeautyLog.logWarn(
                        TAG,
                        "uploadUseOvoResource: onMessageFail: $failureBody"
                    )
                }

                override fun onSuccess(response: SuccessBody<Lpfm2ClientLivebeautyconfig.UploadUseOvoResourceResp>) {
                    BeautyLog.logInfo(
                        TAG,
                        "uploadUseOvoResource: onMessageSuccess: code=${response.rsp?.baseResp?.code}"
                    )
                }
            }
        )
    }

    private companion object {
        private const val TAG = "EffectOvoUseReport"
    }
}
