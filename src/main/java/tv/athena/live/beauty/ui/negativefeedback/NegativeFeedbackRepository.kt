/*
 * Turns image-quality signals from the video effect identifier, a shake detector and camera state
 * into timed hint toasts, and reports some of them to a backend. Identifier results land in
 * feedbackDataFlow, from which the dirty-lens and portrait flags are mapped, while the face flag
 * combines camera, emoji and face state. Each flag goes through handleToast, which, only while the
 * room is on air, restarts a countdown every resetTime and emits the hint into one shared flow
 * once the flag has stayed true for its delay. That flow is collected once and shown through
 * toastService. Identification itself is switched on only while a live repository is held and the
 * camera is open.
 */
package tv.athena.live.beauty.ui.negativefeedback

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.beauty.room.LiveBeautyContext
import app.beauty.room.smartBookApi
import base.live.module.beauty.core.negative.R
import app.negative.statistics.NegativeStatisticsReport
import matting.negativefeedback.NegativeFeedbackResult
import matting.negativefeedback.NegativeFeedbackToast
import matting.negativefeedback.ShakeDetector
import matting.negativefeedback.ShakeListener
import matting.negativefeedback.ToastTime
import app.beauty.util.BeautyLog
import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveRepository
import app.beauty.live.LiveState
import com.yy.lpfm2.smart.book.domain.pb.nano.Lpfm2ClientSmartbook
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.effect.api.inner.IInnerEffectComponentApi
import tv.athena.live.beauty.component.negative.NegativeComponent
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.utils.defaultScope
import tv.athena.live.videoeffect.api.IVideoEffectService
import tv.athena.live.videoeffect.api.identifier.negative.INegativeFeedbackListener

/**
 * 负反馈数据仓库管理
 */
class NegativeFeedbackRepository(
  private val beautyContext: LiveBeautyContext,
  private val component: NegativeComponent,
  private val videoEffectApi: IVideoEffectService,
  private val scope: CoroutineScope
) {
  /**
   * Created and given its listener at the end of the second init block.
   */
  var negativeMonitor: ShakeDetector? = null

  private val reportTracker = NegativeStatisticsReport(beautyContext) //负反馈上报

  /**
   * Holds the latest identifier result; the dirty-lens and portrait flags map from it, and
   * reportLowQuality reads its current value when a toast fires.
   */
  val feedbackDataFlow = MutableStateFlow<NegativeFeedbackResult?>(null) //负反馈数据

  private val liveRepoStateFlow: MutableStateFlow<LiveRepository?> =
    beautyContext.liveApi().liveRoomManager().liveRepoFlow() //直播间数据仓库

  private val cameraOpenFlow: StateFlow<Boolean> = beautyContext.liveApi().deviceManager().cameraOpenFlow() //设备管理侧相机状态

  private val smartConfig = beautyContext.liveApi().envChecker() //灵活配置

  private val liveStatusRepo: BeautyLiveState = beautyContext.liveApi().liveStatusRepo()

  val identifyEnabledFlow = MutableStateFlow<Boolean>(false)  //镜头晃动状态，由晃动检测回调更新

  private val faceAreaFlow = MutableStateFlow<Double>(0.0)

  val toastTimingConfig: ToastTime  //弹窗文案定时策略

  /**
   * Built once on first use and shared by every handleToast call for its periodic restarts.
   */
  private val handlerLazy = lazy {
    Handler(Looper.getMainLooper())
  }

  init {
    // Must be set in this earlier init block, since Kotlin runs initializers in declaration order
    // and the second init block reads these times.
    toastTimingConfig = ToastTime(
      30_000L,
      300_000L,
      30_000L,
      60_000L,
      1800_000L
    ).apply {
      if (smartConfig.isTestEnv()) {  //内测包缩短启动周期
        dirtyTime = 10000L
        portraitDeviateTime = 70000L
        resetTime = 180000L
      }
    }
  }

  private val innerEffectApi: IInnerEffectComponentApi? =
    component.componentManager
      .getInnerApi(IInnerEffectComponentApi::class.java)

  //镜头脏了
  private val dirtyLensFlow: StateFlow<Boolean?> =
    feedbackDataFlow.map {
      // Before any result arrives the null data maps to false, so a lens counts as dirty only once
      // a result reports blur equal to 1.
      it?.blur == 1
    }.stateIn(defaultScope, SharingStarted.Eagerly, null)

  //人像位置偏离
  private val portraitDeviateFlow: StateFlow<Boolean?> =
    feedbackDataFlow.map {
      // True only once a result reports faceCorner equal to 1; null data gives false.
      it?.faceCorner == 1
    }.stateIn(defaultScope, SharingStarted.Eagerly, null)

  //是否检测到人脸
  private var hasFaceFlow: StateFlow<Boolean> =
    component.effectContext().cameraApi().hasFaceFlow()

  private val cameraFrontFlow: StateFlow<Boolean> =
    component.effectContext().cameraApi().cameraInfo().isFrontCameraFlow()

  /**
   * True only when the front camera is active, no common emoji effect is applied and no face is
   * found; for example, the rear camera with no face gives false.
   */
  private val faceNotDetectedFlow = scope.let {
    combine(
      hasFaceFlow,
      commonEmojiFlow(),
      cameraFrontFlow,
      transform = { hasFace, isApplyEmoji, isCameraFront ->
        val result = isCameraFront && !isApplyEmoji && !hasFace
        BeautyLog.info(
          tag,
          "isFaceNotDetected: hasFace=$hasFace, isApplyEmoji=$isApplyEmoji," +
            "isCameraFront=$isCameraFront, result=$result"
        )
        result
      }
    )
  }.stateIn(scope, SharingStarted.Lazily, false)

  private val toastMessageFlow: MutableSharedFlow<String>  //轻提示文案

  init {
    BeautyLog.info(tag, "init negativeFeedbackIdentifier ${videoEffectApi.getNegativeFeedbackIdentifier()}")
    // When the service has no identifier, no results arrive, so the dirty-lens and portrait hints
    // never trigger.
    videoEffectApi.getNegativeFeedbackIdentifier()?.let {
      it.setIdentifyInterval(1.0)
      it.setFaceCountOptEnable(false)
      it.setFaceArea(0.1f)
      it.setIdentifyInterval(0.0)
      it.setIdentifyListener(object : INegativeFeedbackListener {
        override fun onIdentifyNegativeFeedback(data: INegativeFeedbackListener.NegativeFeedbackData) {
          // tryEmit on a MutableStateFlow always succeeds, so each result replaces the previous
          // one even from this non-coroutine callback.
          feedbackDataFlow.tryEmit(data.toNegativeData())
        }
      })
    }

    // Each change of the open condition is forwarded to enableIdentify; a missing identifier makes
    // the call a no-op.
    scope.launch(Dispatchers.Unconfined) {
      openIdentifyFlow().collect {
        BeautyLog.info(tag, "[collectLatest] mIsOpenIdentify=$it")
        videoEffectApi.getNegativeFeedbackIdentifier()?.enableIdentify(it)
      }
    }

    val toastFlow = MutableSharedFlow<String>()

    //镜头晃动
    handleToast(
      toastFlow,
      identifyEnabledFlow,
      NegativeFeedbackToast(
        appContext().getString(R.string.bui_focus_negative_feedback_shake_tip),
        toastTimingConfig.shakeTime,
        1,
        "镜头晃动Shake",
        "0049"
      ),
      toastTimingConfig.resetTime,
      false
    )

    //人脸检测不到
    handleToast(
      toastFlow,
      faceNotDetectedFlow,
      NegativeFeedbackToast(
        appContext().getString(R.string.bui_focus_negative_feedback_no_face_tip),
        toastTimingConfig.faceNotDetectedTime,
        1,
        "人脸检测不到FaceNotDetected",
        "0050"
      ),
      toastTimingConfig.resetTime,
      false
    )

    //镜头脏了
    handleToast(
      toastFlow,
      dirtyLensFlow,
      NegativeFeedbackToast(
        appContext().getString(R.string.bui_focus_negative_feedback_dirty_tip),
        toastTimingConfig.dirtyTime,
        1, //吐司弹出次数
        "镜头有污渍Dirty",
        "0052"
      ),
      toastTimingConfig.resetTime,
      true,
    )

    //人像位置偏离
    handleToast(
      toastFlow,
      portraitDeviateFlow,
      NegativeFeedbackToast(
        appContext().getString(R.string.bui_focus_negative_feedback_portrait_deviate_tip),
        toastTimingConfig.portraitDeviateTime,
        1,
        "人像位置偏离PortraitDeviate",
        "0053"
      ),
      toastTimingConfig.resetTime,
      true
    )

    toastMessageFlow = toastFlow

    BeautyLog.info(tag, "init")

    negativeMonitor = ShakeDetector()
    // Each shake callback sets the flag that drives the shake hint and records the face area
    // value.
    negativeMonitor?.setListener(object : ShakeListener {
      override fun onShake(isStartAnimation: Boolean, faceAreaCount: Double) {
        identifyEnabledFlow.tryEmit(isStartAnimation)
        faceAreaFlow.tryEmit(faceAreaCount)
      }
    })

    // A MutableSharedFlow with no replay drops hints emitted while no collector is active; this is
    // the only subscriber started here.
    scope.launch {
      toastMessageFlow.collect {
        BeautyLog.info(tag, "collect mFeedbackToast = $it")
        toastService.showToast(it)
      }
    }
  }

  private fun appContext(): Context = beautyContext.environment().context

  /**
   * 表情
   */
  private fun commonEmojiFlow(): StateFlow<Boolean> {
    // Without the inner effect API the emoji state stays false, so the face hint then depends only
    // on camera side and face presence.
    return innerEffectApi?.isCommonEmojiFlow() ?: let {
      BeautyLog.warn(tag, "mIsApplyEmojiStateFlow: invalid, effectApi:$innerEffectApi")
      MutableStateFlow(false)
    }
  }

  /**
   * 直播间状态变更
   */
  private fun liveStatusFlow(): StateFlow<Boolean?> =
    liveStatusRepo.liveStateFlow.map {
      // Each call builds a new eagerly started flow, so every handleToast call gets its own; the
      // value is null before the first state maps and true only for the on-air state.
      it is LiveState.LiveOnAirState
    }.stateIn(defaultScope, SharingStarted.Eagerly, null)

  /**
   * 负反馈是否开启识别
   */
  private fun openIdentifyFlow(): StateFlow<Boolean> {  //开启负反馈identify条件监听
    return combine(
      liveRepoStateFlow,  //已经持有直播间
      cameraOpenFlow  //相机开启
    ) { liveRepo, cameraIsOpen ->
      BeautyLog.info(tag, "combine isOpenIdentify liveRepo = $liveRepo , cameraIsOpn = $cameraIsOpen")
      cameraIsOpen && liveRepo != null
    }.stateIn(scope, SharingStarted.Lazily, false)
  }

  //处理轻提示：直播状态下按resetTime周期重启，触发条件满足时延时弹出
  private fun handleToast(
    toastMessageFlow: MutableSharedFlow<String>,
    triggerFlow: Flow<Boolean?>,
    toastData: NegativeFeedbackToast,
    resetTime: Long,
    isReportWhenToast: Boolean,
  ) {
    // Both jobs are captured by the nested function and the Runnable, so a restart cancels the
    // countdown and trigger watcher of this hint only.
    var toastJob: Job? = null
    var handleJob: Job? = null
    val handler = handlerOf()

    /** 启动个轻提示 */
    fun startToastJob(): Job {
      // toastTimes is local to each watcher, so every restart counts toasts from zero again.
      return scope.launch {
        var toastTimes = 0
        // firstOrNull stops collecting once the predicate returns true; because a StateFlow emits
        // only on change, the limit is checked again only when the next trigger value arrives.
        triggerFlow.firstOrNull {
          BeautyLog.info(
            tag,
            "handleToast job: ${toastData.name}, isTrigger=$it，toastJob.isActive=${toastJob?.isActive}" +
              " reportWhenToast=$isReportWhenToast"
          )
          if (it == true) {
            // A repeated true while a countdown runs starts no second one, so the delay is
            // measured from the first true.
            if (toastJob?.isActive != true) {
              toastJob = scope.launch {
                while (toastTimes < toastData.maxToastTimes) {
                  BeautyLog.info(
                    tag,
                    "handleToast job: ${toastData.name}, delay time: ${toastData.actionTime}" +
                      " negativeFeedbackData:${feedbackDataFlow.value}"
                  )
                  // The flag must stay true for the whole actionTime, because a false or null
                  // value in the meantime cancels this job at the delay.
                  delay(toastData.actionTime)

                  toastMessageFlow.emit(toastData.content)
                  reportTracker.reportFeedbackToastShow(toastData.code)
                  toastTimes += 1
                  val curNegativeFeedbackData = feedbackDataFlow.value
                  // Only the dirty-lens and portrait hints pass true here, and a report is sent
                  // only when data exists and the room is on air at toast time.
                  if (isReportWhenToast) {
                    if (curNegativeFeedbackData != null) {
                      if (liveStatusRepo.liveStateFlow.value is LiveState.LiveOnAirState) {
                        reportLowQuality(curNegativeFeedbackData)
                      } else {
                        BeautyLog.info(tag, "reportLowQuality ignore:${liveStatusRepo.liveStateFlow.value}")
                      }
                    } else {
                      BeautyLog.error(tag, "reportLowQuality error curNegativeFeedbackData null")
                    }
                  }
                  BeautyLog.info(
                    tag,
                    "handleToast job: ${toastData.name} done, toastTimes=$toastTimes, showTimes=" +
                      "${toastData.maxToastTimes} curNegativeFeedbackData=$curNegativeFeedbackData" +
                      " reportWhenToast=$isReportWhenToast"
                  )
                }
              }
            }
          } else {
            BeautyLog.info(tag, "handleToast job: ${toastData.name} cancel")
            // Cancelling resets the countdown: with a 10000 ms delay, a flag true for 8 s and then
            // false shows nothing, and the flag needs a fresh 10 s.
            toastJob?.cancel()
          }
          toastTimes >= toastData.maxToastTimes
        }
      }
    }

    // Each run restarts the watcher and reposts itself after resetTime, so with the test-build
    // resetTime of 180000 ms and a limit of 1, a hint shows at most once per 180 s window while on
    // air.
    val job = object : Runnable {
      override fun run() {
        restartJob()
        handler.postDelayed(this, resetTime)
      }

      fun restartJob() {
        BeautyLog.info(tag, "handleToast job: ${toastData.name} restartJob ---------------")
        // Both jobs are cancelled before a new watcher starts, so a countdown from the old window
        // cannot fire in the new one.
        if (toastJob?.isActive == true) {
          toastJob?.cancel()
        }
        if (handleJob?.isActive == true) {
          handleJob?.cancel()
        }
        handleJob = startToastJob()
      }
    }

    //延时循环任务
    scope.launch {
      // Going on air starts the periodic cycle at once; any other state, including the initial
      // null, cancels both jobs and removes the pending repost.
      liveStatusFlow().collect {
        if (it == true) {
          job.run()
        } else {
          toastJob?.cancel()
          handleJob?.cancel()
          handler.removeCallbacks(job)
        }
      }
    }
  }

  private fun handlerOf(): Handler {
    return handlerLazy.value
  }

  /**
   * Fields are passed by position, so their order must match the result constructor's parameters.
   */
  private fun INegativeFeedbackListener.NegativeFeedbackData.toNegativeData(): NegativeFeedbackResult {
    return NegativeFeedbackResult(
      this.fuzzyType,
      this.detectionScore,
      this.facePosition
    )
  }

  private fun reportLowQuality(
    data: NegativeFeedbackResult,
  ) {
    val req = Lpfm2ClientSmartbook.LowQualityReq().apply {
      // Any value other than 1 is sent as 0; for example, a blur of 2 reports 0.
      this.isBlur = if (data.blur == 1) 1 else 0
      this.faceCorner = if (data.faceCorner == 1) 1 else 0
      this.faceOrientScore = data.faceOrientScore.toString()
    }
    BeautyLog.info(tag, "reportLowQuality: req=$req")

    // With no smartBookApi the report is skipped without a log line, and the callback only logs
    // the outcome.
    beautyContext.liveApi().smartBookApi?.reportLowQuality(req, LowQualityReportCallback())
  }

  /**
   * Only the shake detector is stopped here.
   */
  fun stopMonitor() {
    negativeMonitor?.stop()
  }

  companion object {
    private const val tag = "NegativeFeedbackRepository"
  }
}
