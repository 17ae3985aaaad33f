/*
 * Decides whether beauty effect data is ready for going live, and drives recovery when it is not.
 * The ready state comes from the common service's effect state flow, which toReadyState maps to
 * Pending, Success or Failure. When the common service reports isPrepared, the offline path with
 * an Offline state is taken instead of reloading. checkBeautyReadyState is the interactive entry
 * point: it may show a retry or offline dialog and turns the outcome into an integer code. Reloads
 * run as a single checkJob in liveBeautyScope, which re-runs the missing core loads and asks each
 * BeautyBaseComponent to reload and then re-init.
 */
package tv.athena.live.beauty.component.common.init

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.yy.mshowpro.R as CommonRes
import component.base.BeautyBaseComponent
import app.component.base.ComponentManager
import app.beauty.room.beautyRouter
import app.beauty.room.liveBeautyKit
import component.base.forEachComponent
import app.beauty.room.LiveBeautyCommonService
import app.beauty.effect.BeautyEffectRepo
import app.beauty.effect.EffectType2 as EffectType
import m.a.n.i.g.effect.DataReadyState
import effect.dialog.ConfirmDialogConfig
import app.beauty.util.BeautyLog
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import tv.athena.live.beauty.core.api.IEffectResourceLoadResultCallback
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.core.api.bean.BeautyDataCheckType
import tv.athena.live.beauty.core.api.bean.BeautyDataReadyState
import tv.athena.live.beauty.ui.bridge.dialogService

class EffectConfigCheck(
    private val commonService: LiveBeautyCommonService,
    private val liveBeautyScope: CoroutineScope,
    private val liveBeautyConfig: ILiveBeautyConfig,
    private val coreEffectDataApi: BeautyEffectRepo
) {
    companion object {
        private const val TAG = "EffectConfigCheck"
    }

    /**
     * Read fresh from the state flow on every access, so two reads within one call can differ;
     * methods that need a stable value copy it into a local first.
     */
    val configStatus: DataReadyState
        get() {
            return commonService.effectStateFlow.value
        }

    /**
     * Holds the latest reload job; starting a new reload cancels the previous one, so at most one
     * reload body from this instance is active.
     */
    private var checkJob: Job? = null //校验任务

    /**
     * Notified with an Offline state whenever the offline path is taken, from both readyState and
     * checkBeautyReadyState; when null, nobody is told.
     */
    var loadResultCallback: IEffectResourceLoadResultCallback? = null

    private suspend fun showInnerReloadDialog(
        fragmentManager: FragmentManager?
    ): Boolean {
        // Throws if the calling coroutine was cancelled, so no dialog is shown for an abandoned
        // check.
        coroutineContext.ensureActive()
        // The dialog service result is cast to Boolean; checkBeautyReadyState treats true as a
        // request to retry loading.
        val result = dialogService.showDialog(
            fragmentManager,
            ConfirmDialogConfig(
                liveBeautyConfig.context.getString(CommonRes.string.bui_beauty_data_unready_dialog_title)
            ).apply {
                positiveText = (
                    liveBeautyConfig.context.getString(CommonRes.string.bui_beauty_data_unready_dialog_active_text))
                positiveColor = (commonService.resourceAdapter.primaryColor())
                negativeText = (
                    liveBeautyConfig.context.getString(CommonRes.string.bui_common_confirm_dialog_negative_text))
                negativeColor = (
                    ContextCompat.getColor(
                        liveBeautyConfig.context,
                        CommonRes.color.bui_color_common_dialog_btn_cancel
                    )
                )
            }
        ) as Boolean
        BeautyLog.logInfo(
            "EffectConfigCheck",
            "[showInnerReloadDialog] reload:${result}"
        )
        return result
    }


    private suspend fun checkAndReloadEffectData(
        baseComponentManager: ComponentManager,
    ) {
        // isPrepared is treated as offline mode: no reload is attempted and the effect state is
        // left as it is.
        if (commonService.isPrepared) {
            BeautyLog.logWarn(TAG, "[checkAndReloadEffectData] isBeautyDataOfflineMode, ignore!")
            return
        }
        checkJob?.cancel()
        checkJob = liveBeautyScope.launch {
            BeautyLog.logInfo(TAG, "[checkAndReloadEffectData] start==")
            // While the state is Loading, reloadEffectDataIfNeed ignores new calls, because it
            // only acts on a Result state.
            commonService.updateEffectState(DataReadyState.Loading)
            // Collects the parallel reload steps: one for each core part found missing, plus one
            // for each component.
            val reloadDeferredList = arrayListOf<Deferred<Any?>>()
            if (!coreEffectDataApi.isLoaded) {
                BeautyLog.logInfo(TAG, "[checkAndReloadEffectData] need retryLoadVenus")
                reloadDeferredList.add(
                    async {
                        commonService.liveBeautyKit.initVenus()
                    }
                )
            }
            // fetchDataSource and clearState run one after the other inside this single async
            // step.
            if (!coreEffectDataApi.isEffectEnabled) {
                BeautyLog.logInfo(TAG, "[checkAndReloadEffectData] need updateUserConfig")
                reloadDeferredList.add(
                    async {
                        commonService.beautyRouter.fetchDataSource()
                        commonService.beautyRouter.clearState()
                    }
                )
            }

            // Each BeautyBaseComponent reloads its own unready init data in parallel with the core
            // loads; components of other types are skipped.
            baseComponentManager.forEachComponent {
                val value = it.value
                if (value is BeautyBaseComponent<*, *, *>) {
                    reloadDeferredList.add(
                        async {
                            value.reloadComponentUnReadyInitData()
                        }
                    )
                }
            }
            // If any step throws, the exception cancels this launch and its sibling steps, so the
            // ready reports and the onInit calls below do not run.
            reloadDeferredList.awaitAll()

            // isLoaded and isEffectEnabled are read again after the reloads, so each report
            // reflects what the reload achieved; for example, Venus loaded but config still
            // disabled reports Success for the model type and Failure for the user config type.
            commonService.onDataReady(
                EffectType.VenusModelEffectType, if (coreEffectDataApi.isLoaded) {
                    BeautyDataReadyState.BeautyDataReadyResult.Success
                } else {
                    BeautyDataReadyState.BeautyDataReadyResult.Failure
                }
            )
            commonService.onDataReady(
                EffectType.UserConfigEffectType, if (coreEffectDataApi.isEffectEnabled) {
                    BeautyDataReadyState.BeautyDataReadyResult.Success
                } else {
                    BeautyDataReadyState.BeautyDataReadyResult.Failure
                }
            )

            BeautyLog.logInfo(TAG, "[checkAndReloadEffectData] end==")
            // Suspends until the common service has finished its init, before the components are
            // initialised again.
            commonService.awaitInit()
            BeautyLog.logInfo(TAG, "[checkAndReloadEffectData] call all component afterReloadAllInitData")

            // Each onInit runs in a new async child; the children are added to the list but not
            // awaited there, yet as children of this launch they must finish before checkJob
            // completes.
            baseComponentManager.forEachComponent {
                val value = it.value
                if (value is BeautyBaseComponent<*, *, *>) {
                    reloadDeferredList.add(
                        async {
                            value.onInit()
                        }
                    )
                }
            }
        }
        // Suspends the caller until the whole reload, including every onInit child, has finished
        // or been cancelled.
        checkJob?.join()
    }

    /** 校验兜底美颜转态 **/
    suspend fun checkBeautyDataMode(
        fragmentManager: FragmentManager
    ): BeautyDataReadyState.Offline {
        // Reports the start of the offline dialog under a fixed label, paired with the
        // reportResult call below.
        commonService.effectUpdater.reportStart("离线模式")
        coroutineContext.ensureActive()
        // The dialog's Boolean result becomes allowLive in the returned Offline state without any
        // other check.
        val result = dialogService.showDialog(
            fragmentManager,
            ConfirmDialogConfig(
                liveBeautyConfig.context.getString(CommonRes.string.bui_beauty_data_offline_title)
            ).apply {
                titleSize = (16f)
                messageColor = (commonService.resourceAdapter.secondaryColor())
                messageSize = (14f)
                message = (liveBeautyConfig.context.getString(CommonRes.string.bui_beauty_data_offline_content))

                positiveText = (
                    liveBeautyConfig.context.getString(CommonRes.string.bui_common_confirm_dialog_active_text_ios))
                positiveColor = (commonService.resourceAdapter.secondaryColor())

                negativeText = (
                    liveBeautyConfig.context.getString(CommonRes.string.bui_common_confirm_dialog_negative_text))
                negativeColor = (
                    ContextCompat.getColor(
                        liveBeautyConfig.context,
                        CommonRes.color.bui_color_common_dialog_btn_cancel
                    )
                )
            }
        ) as Boolean

        BeautyLog.logInfo(
            TAG,
            "[checkBeautyDataMode] Offline.allowLive:${result}"
        )
        commonService.effectUpdater.reportResult("离线模式", if (result) "确定" else "取消")
        return BeautyDataReadyState.Offline(result)
    }

    fun checkEffectResourceReadyState(
        beautyDataCheckType: BeautyDataCheckType
    ): BeautyDataReadyState {
        // The check type is only logged; every type gets the same readyState.
        BeautyLog.logInfo(TAG, "[checkEffectResourceReadyState] beautyDataCheckType:${beautyDataCheckType}")
        return readyState
    }

    val isConfigReady: Boolean
        get() {
            // Looks only at isEnabled, not at whether the status is a Result.
            return configStatus.isEnabled
        }

    /**
     * Each read logs, and in offline mode it also fires loadResultCallback, so reading this
     * property has side effects.
     */
    val readyState: BeautyDataReadyState
        get() {
            val configStatus = configStatus
            BeautyLog.logInfo(TAG, "[getReadyState] configStatus=${configStatus}")
            return if (!configStatus.isEnabled) {
                val isOfflineMode = commonService.isPrepared
                BeautyLog.logInfo(
                    TAG,
                    "[getReadyState] isBeautyDataOfflineMode:${isOfflineMode}"
                )
                // Here allowLive is set to true without asking the user, unlike
                // checkBeautyDataMode.
                if (isOfflineMode) {
                    val readyState = BeautyDataReadyState.Offline(allowLive = true)
                    loadResultCallback?.onLoadResult(readyState)
                    readyState
                } else {
                    configStatus.toReadyState()
                }
            } else {
                configStatus.toReadyState()
            }.also {
                BeautyLog.logInfo(TAG, "[getReadyState] readyState:${it}")
            }
        }

    /**
     * 尝试重新架子啊美颜数据
     */
    suspend fun reloadEffectResource(
        baseComponentManager: ComponentManager,
    ): BeautyDataReadyState.BeautyDataReadyResult {
        // Waits for the reload to finish; in offline mode it returns at once, and the result then
        // only reflects the current status.
        checkAndReloadEffectData(baseComponentManager)
        val reloadResult = if (isConfigReady)
            BeautyDataReadyState.BeautyDataReadyResult.Success
        else BeautyDataReadyState.BeautyDataReadyResult.Failure
        BeautyLog.logInfo(
            TAG,
            "[reloadEffectResource] result:${reloadResult}"
        )
        return reloadResult
    }

    /**
     * 尝试重新架子啊美颜数据：如果未预加载完成，拉起config
     */
    fun reloadEffectDataIfNeed(
        baseComponentManager: ComponentManager,
    ) {
        BeautyLog.logInfo(
            TAG,
            "[reloadEffectDataIfNeed] mEffectConfigStatus:${configStatus} start=="
        )
        // 仅当配置已有结果且不可用时才重新加载
        if (configStatus is DataReadyState.Result && configStatus.isEnabled.not()
        ) {
            // Checked here as well, so no coroutine is launched in offline mode.
            if (commonService.isPrepared) {
                BeautyLog.logWarn(
                    TAG,
                    "[reloadEffectDataIfNeed] isBeautyDataOfflineMode, ignore!"
                )
                return
            }

            // Fire-and-forget: this method returns before the reload has finished.
            liveBeautyScope.launch {
                checkAndReloadEffectData(baseComponentManager)
            }
        } else {
            // Reached while the status is None or Loading, and also when it is already enabled.
            BeautyLog.logWarn(
                TAG,
                "[reloadEffectDataIfNeed] wait fetchEffectConfig job finish, ignore end=="
            )
        }
    }

    suspend fun checkBeautyReadyState(
        baseComponentManager: ComponentManager,
        fragmentManager: FragmentManager,
        onFinish: () -> Unit
    ): Int {
        var readyState: BeautyDataReadyState? = null
        // Snapshot taken once on entry; every later branch uses this value, not a fresh read.
        val configStatus = configStatus
        BeautyLog.logInfo(
            TAG,
            "[checkBeautyReadyState] configStatus=${configStatus}"
        )
        if (configStatus.isEnabled) {
            readyState = configStatus.toReadyState()
        } else {
            val beautyDataOfflineMode = commonService.isPrepared
            BeautyLog.logInfo(
                TAG,
                "[checkBeautyReadyState] isBeautyDataOfflineMode:${beautyDataOfflineMode}"
            )
            if (!beautyDataOfflineMode) {
                commonService.effectUpdater.reportStart("兜底美颜")
                // A reload is started only when the user chooses retry in the dialog.
                val reloadAction = showInnerReloadDialog(fragmentManager)
                if (reloadAction) {
                    // reloadEffectDataIfNeed returns before the reload ends, and readyState below
                    // is built from the entry snapshot. The code returned on this path therefore
                    // shows the state before any retry, for example -2 for a disabled Result.
                    reloadEffectDataIfNeed(baseComponentManager)
                    commonService.effectUpdater.reportResult("兜底美颜", "重试")
                } else {
                    commonService.effectUpdater.reportResult("兜底美颜", "取消")
                }
                // 判断资源是否好了
                readyState = configStatus.toReadyState()
            } else {
                val checkBeautyDataMode = checkBeautyDataMode(fragmentManager)
                BeautyLog.logInfo(
                    TAG,
                    "[checkBeautyReadyState] checkBeautyDataMode result:${checkBeautyDataMode}"
                )
                // Refusing the offline dialog calls onFinish before -3 is returned.
                if (!checkBeautyDataMode.allowLive) {
                    onFinish()
                }
                readyState = BeautyDataReadyState.Offline(allowLive = checkBeautyDataMode.allowLive)
                // The callback is told the user's choice, unlike readyState, which always reports
                // allowLive true.
                loadResultCallback?.onLoadResult(readyState)

            }
        }
        // Codes: 0 for Success or allowed offline, -1 for Pending, -2 for Failure, -3 for refused
        // offline. For example, an enabled Result maps to Success and returns 0, and an enabled
        // None maps to Pending and returns -1.
        return if (readyState == BeautyDataReadyState.BeautyDataReadyResult.Success) {
            0
        } else when (readyState) {
            BeautyDataReadyState.Pending -> {
                -1
            }

            BeautyDataReadyState.BeautyDataReadyResult.Failure -> {
                -2
            }

            is BeautyDataReadyState.Offline -> {
                if (readyState.allowLive) {
                    0
                } else {
                    -3
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** The ready state a data status stands for, as the load result callback receives it. */
    fun buildLoadResult(status: DataReadyState): BeautyDataReadyState = status.toReadyState()

    /**
     * Used as an expression without an else branch, so the when must cover every DataReadyState; a
     * new subtype needs its own branch here.
     */
    fun DataReadyState?.toReadyState(): BeautyDataReadyState {
        return when (this) {
            // A status that is still unknown or loading counts as Pending, never as Failure.
            DataReadyState.None, DataReadyState.Loading -> BeautyDataReadyState.Pending
            is DataReadyState.Result -> {
                when (this.isEnabled) {
                    true -> BeautyDataReadyState.BeautyDataReadyResult.Success
                    else -> BeautyDataReadyState.BeautyDataReadyResult.Failure
                }
            }
            // A missing status is treated the same as None.
            null -> BeautyDataReadyState.Pending
        }
    }

}
