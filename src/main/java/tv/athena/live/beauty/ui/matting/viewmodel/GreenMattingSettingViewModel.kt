/*
 * Backs the green-matting settings panel by building two pages of clickable items and publishing
 * the page on show through itemsFlow. The first page holds the on/off switch, any server effect
 * entries and a scope entry. The second page holds a return entry and four key-colour options.
 * Click actions go to private handlers that write key-colour and effect params, colour-option type
 * and switch state into the GreenMattingRepository read from the component view model's
 * greenMattingFlow. initData must run first, since it fills both pages and starts the
 * server-effect collection that rebuilds the first page. For manual colour picking,
 * computeRotatedPositions maps a touch point for the current rotate angle, getColorByPosition
 * samples the colour there and setColorToOf applies it.
 */
package tv.athena.live.beauty.ui.matting.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.scope.BeautyScope
import app.beauty.live.BeautyLiveState
import app.beauty.live.LiveState
import app.beauty.room.LiveBeautyContext
import com.yy.mshowpro.R as MattingResources
import app.beauty.matting.params.GreenMattingUsingParams
import app.beauty.style.AspectFitter
import app.matting.item.ColorOptItem
import app.matting.item.CommonItem
import app.matting.item.EffectItem
import app.matting.item.MattingItem
import app.matting.item.ReturnItem
import app.matting.item.SwitchItem
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.matting.MattingComponent
import tv.athena.live.beauty.component.matting.MattingComponentViewModel
import tv.athena.live.beauty.component.matting.data.ColorOptType
import tv.athena.live.beauty.component.matting.data.GreenMattingParam
import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository
import tv.athena.live.beauty.core.api.bean.GreenMattingConfig
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.bridge.getToastService
import tv.athena.live.videoeffect.api.CLOCKWISE_ANGLE
import app.beauty.room.effectManager
import app.beauty.room.videoEffectService

class GreenMattingSettingViewModel(private val beautyComponentContext: LiveBeautyContext, private val componentViewModel: MattingComponentViewModel) : ViewModel() {

    /**
     * Read only by initData, so it must be set before initData runs for the second page to be
     * shown first.
     */
    var showSecondItems = false

    /**
     * Resolved once when the view model is built; if no repository is present at that moment, this
     * stays null and initData never collects server effects.
     */
    private val serverEffects =
        (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.let {
            it.settingResListFlow
        }

    /**
     * Both page lists are built once and then changed in place. The list published through
     * itemsFlow is the same instance, so editing it does not by itself emit a new value.
     */
    private val firstItems = mutableListOf<MattingItem>()
    private val secondItems = mutableListOf<MattingItem>()

    /**
     * Starts on the first page; the scope item and the return item switch it between the two list
     * instances.
     */
    val itemsFlow = MutableStateFlow<List<MattingItem>>(firstItems)

    /**
     * Set to the last clicked item and reset to null by resetGreenMattingSetting.
     */
    var clickedItemFlow = MutableStateFlow<MattingItem?>(null)

    private val liveInfo: BeautyLiveState? = beautyComponentContext.commonService?.effectManager

    /**
     * A getter, so each read asks coreEffectDataApi again rather than caching the flow.
     */
    private val greenConfigFlow: StateFlow<GreenMattingConfig?>
        get() = beautyComponentContext.coreEffectDataApi.getGreenMattingChromaConfig()


    /**
     * Signals that item state or the first page changed in place, since those edits do not emit
     * through itemsFlow.
     */
    var refreshCallback: (() -> Unit)? = null

    /**
     * Both pages must exist before the collector starts, because refreshFirstData reuses the first
     * page's first and last items.
     */
    fun initData() {
        initFirstItems()
        initSecondItems()
        viewModelScope.launch {
            serverEffects?.collect {
                refreshFirstData(it)
            }
        }
        if (showSecondItems) {
            itemsFlow.tryEmit(secondItems)
        } else {
            itemsFlow.tryEmit(firstItems)
        }
    }

    private fun initFirstItems() {
        BeautyLog.logInfo(TAG, "initFirstItems:")
        firstItems.clear()
        // The switch's starting state is read from the repository's switch info at build time.
        firstItems.add(SwitchItem().apply {
            switchOn = hasGreenMatting()
            // Turning on is refused while the repository reports matting as mutually exclusive
            // with another effect; turning off is always let through.
            clickAction = {
                val greenMattingRepository = (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)
                val isMattingSettingsMutex = greenMattingRepository?.isMattingMutexWithEffect() ?: false
                if (!this.switchOn && isMattingSettingsMutex) {
                    BeautyLog.logInfo(TAG, "GreenMattingSwitchItem mutex,ignore")
                } else {
                    clickedItemFlow.tryEmit(this)
                    // The toggle happens before onSwitchItemClick because that handler reads
                    // switchOn as the new state.
                    this.switchOn = !this.switchOn
                    onSwitchItemClick(this)
                    refreshCallback?.invoke()
                }
            }
        })
        firstItems.add(CommonItem().apply {
            description = BeautyInjects.appContext.getString(MattingResources.string.bui_green_matting_setting_matting_scope)
            spanSize = MattingResources.drawable.bui_green_matting_scope_unchange_ic
            // The colour page only opens while the repository's switch info is open; otherwise a
            // toast explains that the switch is closed.
            clickAction = {
                val greenMattingRepository = (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)
                val isOpen = greenMattingRepository?.switchInfoFlow?.value?.open == true
                if (isOpen) {
                    BeautyLog.logInfo(TAG, "GreenMattingScopeItem onClick. open=true")
                    clickedItemFlow.tryEmit(this)
                    itemsFlow.tryEmit(secondItems)
                } else {
                    BeautyLog.logInfo(TAG, "GreenMattingScopeItem onClick. open=false")
                    getToastService().showToast(BeautyInjects.appContext.getString(MattingResources.string.bui_green_matting_switch_close_toast))
                }
            }
        })
    }

    private fun initSecondItems() {
        BeautyLog.logInfo(TAG, "initSecondItems:")
        secondItems.clear()
        // Returns to the first page without changing any matting params.
        secondItems.add(ReturnItem().apply {
            clickAction = {
                clickedItemFlow.tryEmit(this)
                itemsFlow.tryEmit(firstItems)
            }
        })
        // The green and blue items start from a fixed hex colour, which is replaced by the
        // config's chroma key colour when that value is non-empty. The value is read once, when
        // the page is built.
        secondItems.add(ColorOptItem().apply {
            spanSize = MattingResources.drawable.bui_green_matting_green_ic
            description = BeautyInjects.appContext.getString(MattingResources.string.bui_green_matting_color_item_green)
            colorName = "#00833b"
            BeautyLog.logInfo(TAG, "initSecondItems green greenMattingConfig=${greenConfigFlow.value}")
            val greenMattingConfig: GreenMattingConfig? = greenConfigFlow.value
            if (greenMattingConfig != null && !TextUtils.isEmpty(greenMattingConfig.chromaKeyColorGreen)) {
                colorName = greenMattingConfig.chromaKeyColorGreen
            }
            colorOpt = ColorOptType.SET_GREEN
            clickAction = {
                clickedItemFlow.tryEmit(this)
                onColorItemClick(this)
            }
        })
        secondItems.add(ColorOptItem().apply {
            spanSize = MattingResources.drawable.bui_green_matting_blue_ic
            description = BeautyInjects.appContext.getString(MattingResources.string.bui_green_matting_color_item_blue)
            colorName = "#0021a0"
            BeautyLog.logInfo(TAG, "initSecondItems blue greenMattingConfig=${greenConfigFlow.value}")
            val greenMattingConfig: GreenMattingConfig? = greenConfigFlow.value
            if (greenMattingConfig != null && !TextUtils.isEmpty(greenMattingConfig.chromaKeyColorBlue)) {
                colorName = greenMattingConfig.chromaKeyColorBlue
            }
            colorOpt = ColorOptType.SET_BLUE
            clickAction = {
                clickedItemFlow.tryEmit(this)
                onColorItemClick(this)
            }
        })
        // This item has no colourName; its colour comes from repository detection in
        // startAiGetColor.
        secondItems.add(ColorOptItem().apply {
            spanSize = MattingResources.drawable.bui_green_matting_ai_take_color_ic
            description = BeautyInjects.appContext.getString(MattingResources.string.bui_green_matting_color_item_ai)
            colorOpt = ColorOptType.AI_GET_COLOR
            clickAction = {
                clickedItemFlow.tryEmit(this)
                onColorItemClick(this)
            }
        })
        secondItems.add(ColorOptItem().apply {
            spanSize = MattingResources.drawable.bui_green_matting_take_color_ic
            description = BeautyInjects.appContext.getString(MattingResources.string.bui_green_matting_color_item_hand)
            colorOpt = ColorOptType.AUTO_GET_COLOR
            // Manual colour picking is refused while the live state is LiveOnAirState, and nothing
            // is recorded as clicked in that case.
            clickAction = {
                val currentLiveState = liveInfo?.liveStateFlow?.value
                if (currentLiveState is LiveState.LiveOnAirState) {
                    getToastService().showToast(BeautyInjects.safeContextWrapper.getString(MattingResources.string.bui_green_matting_not_support_takecolor_on_live))
                } else {
                    clickedItemFlow.tryEmit(this)
                    onColorItemClick(this)
                }
            }
        })
    }


    /**
     * Restores defaults: it clears the clicked item, launches a reset to fresh
     * GreenMattingUsingParams, clears bgColorFlow, starts AI colour detection and marks AI as the
     * colour option. Nothing happens when no repository is present.
     */
    fun resetGreenMattingSetting() {
        BeautyLog.logInfo(TAG, "resetGreenMattingSetting")
        clickedItemFlow.tryEmit(null)
        (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.let { mattingRepo ->
            viewModelScope.launch {
                // This runs in its own coroutine, while the steps below run at once, including the
                // AI detection that launches its own coroutine.
                mattingRepo.updateCurUsingGreenMattingParams(GreenMattingUsingParams())
            }
            mattingRepo.bgColorFlow.tryEmit(null)
            startAiGetColor()
            mattingRepo.updateCurColorOptType(ColorOptType.AI_GET_COLOR)

        }
    }

    /**
     * Suspends on the repository's automatic background-colour detection and then writes the
     * returned hex string as the KeyColor param of SEGMENT type.
     */
    fun startAiGetColor() {
        BeautyLog.logInfo(TAG, "startAiGetColor")
        viewModelScope.launch {
            val mattingRepo = (componentViewModel.greenMattingFlow.value as GreenMattingRepository?) ?: return@launch
            val hexColor = mattingRepo.startAutoGetBgColor()
            BeautyLog.logInfo(TAG, "startAiGetColor hexColor:$hexColor")
            // A null result leaves the current key colour untouched.
            if (hexColor == null) {
                return@launch
            }
            val param = GreenMattingParam(
                paramsName = CHROMA_KEY_COLOR_COMMON,
                paramsContent = hexColor,
                paramsType = GreenMattingParam.ParamsType.SEGMENT.id

            )
            viewModelScope.launch {
                mattingRepo.updateCurUsingGreenMattingParam(CHROMA_KEY_COLOR_COMMON, param)
            }

        }
    }

    /**
     * True only when a repository is present and its switch info reports open == true. A missing
     * repository or missing switch info gives false.
     */
    fun hasGreenMatting(): Boolean {
        (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.let { mattingRepo ->
            val greenMattingInfo = mattingRepo.switchInfoFlow.value

            BeautyLog.logInfo(
                TAG,
                "hasGreenMatting greenMattingInfo:$greenMattingInfo"
            )

            if (greenMattingInfo?.open == true) {
                return true
            }
        }

        return false
    }

    /**
     * Shared by the green and blue items. A null colour is logged and skipped without touching the
     * repository.
     */
    private fun updateMattingColorParams(color: String?) {
        BeautyLog.logInfo(TAG, "updateMattingColorParams  color:$color")

        viewModelScope.launch {
            if (null == color) {
                BeautyLog.logInfo(TAG, "updateMattingColorParams error color null")
                return@launch
            }

            (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.let { repo ->
                val param = GreenMattingParam(
                    paramsName = CHROMA_KEY_COLOR_COMMON,
                    paramsContent = color,
                    paramsType = GreenMattingParam.ParamsType.SEGMENT.id
                )
                repo.updateCurUsingGreenMattingParam(CHROMA_KEY_COLOR_COMMON, param)
            } ?: BeautyLog.logInfo(TAG, "updateMattingColorParams error mGreenMattingRepository null")
        }
    }

    /**
     * Synchronous, unlike the param writes, so the option type is updated before any launched
     * colour write completes.
     */
    private fun updateCurColorOptType(optType: ColorOptType) {
        BeautyLog.logInfo(TAG, "updateCurColorOptType optType:$optType")
        (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.updateCurColorOptType(optType)

    }

    /**
     * Writes a slider value for a server effect under the effect's topicName and topic type. For
     * example, curValue 0.5f is stored as content "0.5".
     */
    fun updateMattingParams(curServerEffect: ServerEffect?, curValue: Float) {
        BeautyLog.logInfo(TAG, "updateMattingParams curServerEffect:$curServerEffect curValue:$curValue")
        viewModelScope.launch {
            // A null effect or a null topicName drops the update silently or with a log entry; no
            // param is written.
            if (null == curServerEffect) {
                return@launch
            }

            (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.let { repo ->
                val paramsName = curServerEffect?.topicName
                if (null == paramsName) {
                    BeautyLog.logInfo(TAG, "updateMattingParams error paramsName null")
                    return@launch
                }
                val paramsType = curServerEffect?.getTopicType()
                val param = GreenMattingParam(
                    paramsName = paramsName,
                    paramsContent = curValue.toString(),
                    paramsType = paramsType
                )
                repo.updateCurUsingGreenMattingParam(paramsName, param)
            } ?: BeautyLog.logInfo(TAG, "updateMattingParams error mGreenMattingRepository null")
        }
    }

    /**
     * Green and blue write their colour and then the option type. AI starts detection and then
     * sets the type. Manual picking does not set a type here; it closes the settings dialog and
     * hands this view model to the take-colour view.
     */
    private fun onColorItemClick(colorItem: ColorOptItem) {
        BeautyLog.logInfo(TAG, "onColorItemClick colorItem:$colorItem")
        when (colorItem.colorOpt) {
            ColorOptType.SET_GREEN -> {
                updateMattingColorParams(colorItem.colorName)
                updateCurColorOptType(ColorOptType.SET_GREEN)
            }
            ColorOptType.SET_BLUE -> {
                updateMattingColorParams(colorItem.colorName)
                updateCurColorOptType(ColorOptType.SET_BLUE)
            }
            ColorOptType.AI_GET_COLOR -> {

                startAiGetColor()
                updateCurColorOptType(ColorOptType.AI_GET_COLOR)
            }
            ColorOptType.AUTO_GET_COLOR -> {
                componentViewModel.takeColorManager?.dismissSettingDialog()
                componentViewModel.takeColorManager?.showTakeColorView(this)
            }
            else -> {
                //do nothing.
            }
        }
    }

    /**
     * Pushes the already toggled state to the component view model and reports it through
     * mattingSwitchHelper when that helper is present.
     */
    private fun onSwitchItemClick(switchItem: SwitchItem) {
        val hasSelected: Boolean = switchItem.switchOn

        componentViewModel.setGreenMattingSwitchState(hasSelected)
        componentViewModel.mattingSwitchHelper?.reportSwitchChange(hasSelected)
        BeautyLog.logInfo(TAG, "onSwitchItemClick hasSelected:$hasSelected")
    }

    /**
     * Rebuilds the first page as the switch, then one EffectItem per server effect, then the scope
     * item. It relies on firstItems holding exactly those two fixed items before insertion.
     */
    private fun refreshFirstData(effectList: List<ServerEffect>?) {
        BeautyLog.logInfo(TAG, "refreshFirstData effectList:$effectList")
        // After an earlier refresh added effects, the size is no longer two, so both fixed items
        // are rebuilt. For example, three effects make a page of 5, and the next emission first
        // resets it to 2. This also re-reads the switch state.
        if (firstItems.size != 2) {
            initFirstItems()
        }
        // A null list leaves the page as it is; an empty list keeps just the two fixed items.
        if (null != effectList) {
            mutableListOf<MattingItem>().apply {
                add(firstItems.first())
                effectList.forEach {
                    add(EffectItem().apply {
                        description = it.name
                        title = it.thumb ?: ""
                        subtitle = it.selectedThumb ?: ""
                        // Effect clicks only record the item when the switch is open; otherwise
                        // they show the closed-switch toast.
                        clickAction = {
                            val mattingRepo = componentViewModel.greenMattingFlow.value as GreenMattingRepository?
                            if (mattingRepo?.switchInfoFlow?.value?.open == true) {
                                clickedItemFlow.tryEmit(this)
                            } else {
                                getToastService()
                                    .showToast(BeautyInjects.appContext.getString(MattingResources.string.bui_green_matting_switch_close_toast))
                            }
                        }
                        serverEffect = it
                    })
                }
                // The new page is assembled in a separate list before firstItems is cleared,
                // because first() and last() must still read the old fixed items.
                add(firstItems.last())
                firstItems.clear()
                firstItems.addAll(this)
                // Called after the in-place replacement, because itemsFlow already holds this same
                // list instance and emits nothing for the change.
                refreshCallback?.invoke()
            }
        }
    }

    /**
     * Returns the rotated touch point, the view size in that rotated frame and the capture size,
     * swapped for the landscape angles. Without a rotate angle the touch point and size pass
     * through unchanged. Without a capture size the capture size stays 0 by 0.
     */
    fun computeRotatedPositions(
        posParams: IntArray,
        width: Int,
        height: Int
    ): Triple<IntArray, IntArray, IntArray> {
        // 初始化旋转后的坐标和大小
        var xTmp = posParams[0]
        var yTmp = posParams[1]
        var wTmp = width
        var hTmp = height

        // 获取采集尺寸
        var captureW = 0
        var captureH = 0
        (componentViewModel.component as MattingComponent?)?.beautyContext?.commonService?.videoEffectService?.captureSize?.let {
            captureW = it.width
            captureH = it.height
        }

        (componentViewModel.component as MattingComponent?)?.beautyContext?.commonService?.videoEffectService?.rotateAngle?.let { rotateAngle ->
            if (rotateAngle.value == CLOCKWISE_ANGLE.Deg0.value) { // 横置，home键靠右
                // Example with touch (100, 200) in a 720 by 1280 view: the result is point (200,
                // 620) in a 1280 by 720 frame.
                xTmp = posParams[1]
                yTmp = width - posParams[0]
                wTmp = height
                hTmp = width
                BeautyLog.logInfo(
                    TAG,
                    "rotatePositionIfNeed 横置,home 键靠右 touchX:${posParams[0]} touchY:${posParams[1]} rotateX:$xTmp rotateY:$yTmp"
                )
                // Capture width and height are swapped alongside the view size, so both sizes
                // describe the same landscape frame.
                val swap = captureW
                captureW = captureH
                captureH = swap
            } else if (rotateAngle.value == CLOCKWISE_ANGLE.Deg180.value) { // 横置，home键靠左
                // Same example: touch (100, 200) in 720 by 1280 gives (1280 - 200, 100) = (1080,
                // 100) in a 1280 by 720 frame.
                xTmp = height - posParams[1]
                yTmp = posParams[0]
                wTmp = height
                hTmp = width
                BeautyLog.logInfo(
                    TAG,
                    "rotatePositionIfNeed 横置,home 键靠左 touchX:${posParams[0]} touchY:${posParams[1]} rotateX:$xTmp rotateY:$yTmp"
                )
                val swap = captureW
                captureW = captureH
                captureH = swap
            } else if (rotateAngle.value == CLOCKWISE_ANGLE.Deg270.value) { // 竖置，home键在上
                // Same example: the point is mirrored on both axes to (620, 1080), and the size
                // and capture size are not swapped.
                xTmp = width - posParams[0]
                yTmp = height - posParams[1]
                wTmp = width
                hTmp = height
                BeautyLog.logInfo(
                    TAG, "rotatePositionIfNeed 竖置,home 键靠上 touchX:${posParams[0]} touchY:${posParams[1]} rotateX:$xTmp rotateY:$yTmp"
                )
            } else { // 竖置，home键在下面
                // 竖向，home键在下面，x,y轴不变
                xTmp = posParams[0]
                yTmp = posParams[1]
                wTmp = width
                hTmp = height
                BeautyLog.logInfo(
                    TAG,
                    "rotatePositionIfNeed 竖置,home 键在下面 touchX:${posParams[0]} touchY:${posParams[1]} rotateX:$xTmp rotateY:$yTmp"
                )
            }
        }
        // Index 0 is the point, index 1 is the view size and index 2 is the capture size.
        return Triple(
            intArrayOf(xTmp, yTmp), intArrayOf(wTmp, hTmp), intArrayOf(captureW, captureH)
        )
    }

    /**
     * Maps a view point into capture coordinates through AspectFitter, asks the repository to
     * sample the colour there, and returns that colour with the original view point. The colour is
     * null when no repository is present or the sample gives none.
     */
    suspend fun getColorByPosition(
        posParams: IntArray,
        width: Int,
        height: Int,
        captureW: Int,
        captureH: Int
    ): Pair<String?, IntArray> {
        BeautyLog.logInfo(
            TAG,
            "getColorByPosition: 纹理宽高：captureWidth=$captureW, captureHeight=$captureH, View宽高：w=$width, h=$height posParams=${posParams.contentToString()}"
        )

        // 修改坐标
        val newXY = AspectFitter.calculateCenteredFit(
            captureW,
            captureH,
            width,
            height,
            posParams[0],
            posParams[1]
        )
        // Each loop runs once and only clamps the upper edge to the last pixel. For example, x =
        // 1280 with captureW = 1280 becomes 1279.
        var captureX = newXY[0].toInt()
        every@ while (true) {
            if (captureX >= captureW) {
                captureX = captureW - 1
                break@every
            }
            break@every
        }
        var captureY = newXY[1].toInt()
        every@ while (true) {
            if (captureY >= captureH) {
                captureY = captureH - 1
                break@every
            }
            break@every
        }

        // The repository receives clamped capture coordinates; only the first element of its
        // result, the colour, is passed on.
        val result = (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.startManualGetBgColor(intArrayOf(captureX, captureY))
        BeautyLog.logInfo(
            TAG,
            "getColorByPosition result=${result?.first},${result?.second.contentToString()} OF坐标：x=$captureX, y=$captureY," + "原坐标 x=${posParams[0]}, y=${posParams[1]}"
        )
        // posParams is returned as given, not the capture coordinates, so the caller keeps its
        // view-space point.
        return Pair(result?.first, posParams)
    }

    /**
     * Writes a picked colour as the KeyColor param of SEGMENT type. Null or empty colours are
     * ignored. The write runs on BeautyScope.scope, not viewModelScope.
     */
    fun setColorToOf(color: String?) {
        BeautyLog.logInfo(TAG, "setColorToOf: color=$color")
        if (color.isNullOrEmpty()) {
            BeautyLog.logWarn(TAG, "setColorToOf: return. color=$color")
            return
        }

        val param = GreenMattingParam(
            paramsName = CHROMA_KEY_COLOR_COMMON,
            paramsContent = color,
            paramsType = GreenMattingParam.ParamsType.SEGMENT.id
        )
        BeautyScope.scope.launch {
            (componentViewModel.greenMattingFlow.value as GreenMattingRepository?)?.let { mattingRepo ->
                mattingRepo.updateCurUsingGreenMattingParam(CHROMA_KEY_COLOR_COMMON, param)
            }
        }
    }

    companion object {
        private const val TAG = "green==GreenMattingSettingViewModel"
        /**
         * Every key-colour path (green, blue, AI and manual) writes under this one param name, so
         * the last write wins.
         */
        private const val CHROMA_KEY_COLOR_COMMON = "KeyColor"
    }

}

/** The named form the green-matting settings build a param with. */
private fun GreenMattingParam(paramsName: String, paramsContent: String, paramsType: String?): GreenMattingParam =
    GreenMattingParam(paramName = paramsName, curValue = paramsContent, type = paramsType)
