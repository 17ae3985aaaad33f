/*
 * Runs a bottom text-input dialog for editing a text sticker and hands the typed text back through
 * a suspended coroutine. A companion launcher stores one sticker and a StickerType, then
 * onViewCreated picks the matching addPreviewTextSticker overload, which starts an edit coroutine
 * that calls showEditText. showEditText keeps the request in stickerInputData and the
 * continuation, then wires the input view. The send button goes through sendInput to
 * submitEditText, which sets the submit flags through the companion accessors; onDismiss then
 * resumes the continuation with the typed text or null. Cancelling goes through InputDialog, so an
 * unsubmitted edit asks for confirmation first, and the edit coroutine writes any result back into
 * the sticker and the edit view model.
 */
package tv.athena.live.beauty.ui.newui.effect.sticker.edit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sticker.edit.model.StickerEditInfo
import app.beauty.sticker.property.StickerItem.BaseTextSticker.ColorTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.CommonTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.MultiTextSticker
import app.beauty.sticker.property.TextProperty
import app.ui.dpToPx
import app.ui.getDisplayMetrics
import app.ui.getLocationOnScreenY
import app.ui.hideSoftInput
import app.ui.inflate
import app.ui.setDialogWindowParamsNoFlags
import app.ui.setGone
import app.ui.viewLifecycleScope
import effect.dialog.ConfirmDialogConfig
import app.sticker.preview.PreviewTextSticker
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import com.beautykit.live.beauty.framework.res.R
import app.beauty.config.ResourceAdapter
import sticker.position.StickerPosition
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.core.api.IHttpRequestProvider
import tv.athena.live.beauty.core.api.IImageLoadProvider
import tv.athena.live.beauty.core.api.ILiveBeautyConfig
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.bridge.dialogService
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.StickerInputEditViewModel
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColorAdapter
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StrokeTextView
import tv.athena.live.beauty.ui.newui.effect.widget.TextStickerPreviewLayout

/**
 * 输入内容的弹窗Fragment
 */
internal class StickerInputDialogFragment constructor(
    private val componentViewModel: StickerComponentViewModel? = null
) : NoTitleDialogFragment() {


    /**
     * Read once at construction. It is null when no component view model was passed, and onStart
     * then passes a null animation style.
     */
    private val liveBeautyConfig: ILiveBeautyConfig? =
        componentViewModel?.component?.liveBeautyContext?.liveBeautyConfig
    /**
     * Continuation of the edit coroutine suspended in showEditText; onDismiss resumes it with a
     * result or null. It stays set after resuming, and resuming a finished continuation throws
     * IllegalStateException, which the catch in onDismiss absorbs.
     */
    var continuation: Continuation<StickerInputData?>? = null

    /**
     * Request of the edit now open, assigned in showEditText before setupInputView reads it.
     * setupTextColors writes the picked color back into this same object, which is how onDismiss
     * sees the choice.
     */
    internal lateinit var stickerInputData: StickerInputData

    /**
     * Set only by submitEditText, when the text's audit is pending or active. It decides whether
     * onDismiss hands back a result or null, and whether cancelling first asks for confirmation.
     */
    private var isSubmitted = false
    /**
     * Read and written only through the companion's isSubmitProcessing and setSubmitProcessing,
     * for submitEditText.
     */
    private var isSubmitProcessing = false
    /**
     * Turns true on the first text change after setupInputView loads the starting text, because
     * the watcher is added after setText.
     */
    private var isEditing = false

    /**
     * Each companion launcher fills one of these sticker fields, and onViewCreated opens the
     * editor for whichever is non-null.
     */
    var commonTextSticker: CommonTextSticker? = null  // Single textSticker
    var previewTextSticker: PreviewTextSticker? = null  // Preview textSticker
    var multiTextSticker: MultiTextSticker? = null // Multi textSticker
    /**
     * Line of multiTextSticker that showMultiTextEdit reads with getText and writes back with
     * setText.
     */
    var multiTextIndex = 0 // Multi index
    var colorTextSticker: ColorTextSticker? = null // Color textSticker

    /**
     * Kept from onCreateDialog so checkCancelDialog can call cancelInternal, the one path that
     * really cancels the dialog.
     */
    private var inputDialog: InputDialog? = null


    /**
     * Set by the launcher right after show. Because show only commits a transaction, the value is
     * in place before onViewCreated and setupInputView read it. It decides whether the color row
     * is wired and which layout a PreviewTextSticker gets.
     */
    private var stickerType = StickerType.CommonSticker

    private val textColorAdapter by lazy {
        StickerTextColorAdapter()
    }

    /**
     * Integer math tells wide screens from tall ones. For example, 1080x1600 gives 1080 - 960 =
     * 120 > 4, so the margins are 32dp per side (1080 - 192 = 888 at density 3). 1080x2340 gives
     * 1080 - 1404 < 4, so the margins are 12dp per side (1080 - 72 = 1008).
     */
    private val previewWidth: Int by lazy {
        //  适配15:9 比例
        val screenW = getDisplayMetrics().widthPixels
        val screenH = getDisplayMetrics().heightPixels
        val isNormalScreen = screenW - screenH * 9 / 15 > 4
        if (isNormalScreen) {
            screenW - dpToPx(32f) * 2
        } else {
            screenW - dpToPx(12f) * 2
        }
    }

    /**
     * Mode picked by the launcher; the int values are not read here. ColorTextStickerPreview,
     * ColorTextStickerEdit and MultiTextSticker get the color row in setupInputView.
     * ColorTextStickerPreview also switches a PreviewTextSticker to the color layout instead of
     * the sized preview.
     */
    enum class StickerType(val type: Int) {
        CommonSticker(0),
        MultiTextSticker(1),
        TextStickerPreview(2),
        ColorTextStickerPreview(3),
        ColorTextStickerEdit(4);
    }

    /**
     * @param id: 标识输入框来源
     * @param editText: 要编辑的文本
     * @param auditId: 标识当前审核项
     * @param textLimit: 字数限制, 默认给10
     * @param chooseTextColor: 当前选择的颜色
     * @param textColorList: 可选颜色的列表
     * @param editInfo: 当前的文字贴纸信息
     * @param onInputText: 输入文本的回调
     */
    data class StickerInputData(
        val id: Int,
        val editText: String,
        var auditId: String = "",
        var textLimit: Int = 10,
        var chooseTextColor: StickerTextColor? = null,
        val textColorList: List<StickerTextColor> = emptyList(),
        val editInfo: StickerEditInfo? = null,
        var onInputText: ((String) -> Unit)? = null
    )

    /**
     * Called from showEditText each time an edit coroutine starts. The length filter applies to
     * setText as well as typing, so a starting text longer than textLimit is cut to the limit.
     */
    private fun setupInputView() {
        val info = stickerInputData
        val maxLength = info.textLimit
        val textView = requireView().findViewById<EditText>(R.id.ent_sticker_edit_input)
        BeautyLog.logInfo(TAG, "[onViewCreated] set textLimit=$maxLength")
        textView.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        /**
         * Loaded before the watcher is attached, so the starting text neither sets isEditing nor
         * reaches onInputText.
         */
        textView.setText(info.editText)
        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                isEditing = true
                // The common and plain preview edits pass an onInputText that copies each change
                // into the preview sticker's text view, so the preview follows the typing.
                info.onInputText?.invoke(s.toString())
            }
        })
        showKeyboard()

        // 彩色文字编辑
        when (stickerType) {
            // Only these modes show the color picker; other modes leave the color row as the
            // layout defines it.
            StickerType.ColorTextStickerPreview, StickerType.ColorTextStickerEdit, StickerType.MultiTextSticker -> {
                setupTextColors(info)
            }
            else -> Unit
        }

        // 没有颜色列表时, 只判断是否为回车事件
        if (info.textColorList.isEmpty()) {
            // With no color list, the listener returns true for an Enter key event, marking it
            // handled. Actions that arrive without an event, or with another key, return false.
            // Submitting happens only through the send button below.
            val editText = view?.findViewById<EditText>(R.id.ent_sticker_edit_input)
            editText?.setOnEditorActionListener { _, _, event ->
                null != event && KeyEvent.KEYCODE_ENTER == event.keyCode
            }
        }
        /**
         * Send only starts the submit; the result reaches the caller later, when the dialog is
         * dismissed.
         */
        requireView().findViewById<TextView>(R.id.ent_sticker_input_send).setOnClickListener {
            sendInput()
        }
    }

    /**
     * Focuses the input first, then asks for the keyboard with SHOW_FORCED. It does nothing when
     * the fragment has no context. The color label also uses it as its click action.
     */
    private fun showKeyboard() {
        view?.findViewById<EditText>(R.id.ent_sticker_edit_input)?.requestFocus()
        val context = context
        if (context != null) {
            BeautyLog.logInfo(TAG, "show keyboard")
            val inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager::class.java)
            inputMethodManager?.showSoftInput(
                view?.findViewById<EditText>(R.id.ent_sticker_edit_input),
                InputMethodManager.SHOW_FORCED
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // cancel() on this dialog runs checkCancelDialog instead of closing, so back presses and
        // the outside taps enabled below both go through the confirmation logic.
        val dialog = InputDialog(requireContext(), theme) { checkCancelDialog() }
        // The divider is looked up by its framework id name; when the id or view is missing the
        // lookup gives no view and the safe call skips it.
        val divideLine =
            dialog.findViewById<View>(resources.getIdentifier("android:id/titleDivider", null, null))
        divideLine?.setBackgroundColor(Color.TRANSPARENT)
        dialog.setCanceledOnTouchOutside(true)

        // The title feature is removed only above API level M, while the title view is hidden for
        // every level further down.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // 去掉dialog的标题
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // The window resizes for the keyboard and opens with the keyboard shown;
        // hideKeyboardIfNeeded judges keyboard state from where that resize leaves the view.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        inputDialog = dialog
        dialog.window?.findViewById<View>(android.R.id.title)?.visibility = View.GONE
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Landscape and portrait use separate layouts, and both must contain the ids looked up
        // throughout this class.
        return if (appRuntime.isLand()) {
            // 当前是横屏
            inflater.inflate(R.layout.bui_sticker_input_dialog_land, container, false)
        } else {
            inflater.inflate(R.layout.bui_sticker_input_dialog, container, false)
        }
    }

    /**
     * Delivers the edit result whenever the dialog goes away. If not submitted, the caller gets
     * null. If submitted, it gets a new StickerInputData holding the current EditText text plus
     * the request's id, auditId, chosen color and editInfo. textLimit, the color list and
     * onInputText fall back to their defaults.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel?.onInputDialogDismiss()
        try {
            if (isSubmitted.not()) {
                continuation?.resume(null)
            } else {
                Nullables.letIfNotNull2(
                    continuation,
                    stickerInputData
                ) { continuation, inputData ->
                    val editText = view?.findViewById<EditText>(R.id.ent_sticker_edit_input)
                    val result = StickerInputData(
                        id = inputData.id,
                        editText = editText?.text.toString(),
                        auditId = inputData.auditId,
                        chooseTextColor = inputData.chooseTextColor,
                        editInfo = inputData.editInfo
                    )
                    BeautyLog.logInfo(TAG, "[onDismiss] StickerInputData result=$result")
                    continuation.resume(result)
                } ?: run {
                    continuation?.resume(null)
                }
            }
        } catch (e: Exception) {
            BeautyLog.logError(TAG, "onDismiss: continuation exception: $e")
        }
        hideKeyboardIfNeeded()
    }

    override fun onStart() {
        super.onStart()
        // Applies the bottom-dialog animation style from the config on every start; the style is
        // null without a component view model.
        setDialogWindowParamsNoFlags(liveBeautyConfig?.bottomDialogAnimationStyle) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is told about the show before any edit coroutine starts. Kotlin picks
        // each overload below from the field's declared type.
        viewModel?.onInputDialogShow()

        commonTextSticker?.let { sticker ->
            addPreviewTextSticker(sticker)
        }
        previewTextSticker?.let { sticker ->
            addPreviewTextSticker(sticker)
        }

        colorTextSticker?.let { sticker ->
            addPreviewTextSticker(sticker)
        }

        multiTextSticker?.let { sticker ->
            addPreviewTextSticker(sticker)
        }
    }

    /**
     * Sizes and adds a preview of a common sticker above the input, then opens the editor at once.
     * A later tap on the preview opens it again.
     */
    private fun addPreviewTextSticker(commonTextSticker: CommonTextSticker) {
        requireView().findViewById<RelativeLayout>(R.id.ent_sticker_color_layout).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root).visibility = View.VISIBLE
        val value = commonTextSticker.textProperty.value
        // Worked example: widthRatio 0.5 with previewWidth 1008 gives 604.8 wide. Aspect 2 then
        // gives 604.8 / 2 * 1.2 = 362.88, minus dp(35) (105 at density 3) = 257.88 high. Landscape
        // halves this to 302.4 x 128.94, and toInt makes it 302 x 128. A widthRatio of zero or
        // below falls back to 100 x 100 px before halving.
        var viewWidth = if (value.widthRatio <= 0f) 100f else value.widthRatio * previewWidth * 1.2f
        var viewHeight = if (value.widthRatio <= 0f) 100f else viewWidth / value.aspect * 1.2f - dp(35f)
        if (appRuntime.isLand()) {
            viewWidth *= 0.5f
            viewHeight *= 0.5f
        }
        BeautyLog.logInfo(
            TAG,
            "[CommonTextSticker addPreviewTextSticker], viewWidth=$viewWidth , viewHeight=$viewHeight"
        )
        val previewRoot = requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root)
        val stickerView = previewRoot.inflate(R.layout.bui_text_sticker_container) as TextStickerPreviewLayout
        stickerView.apply {
            // The cast requires the inflated view to carry FrameLayout params; the size is written
            // back so the preview is centered at the computed size.
            val params = layoutParams as FrameLayout.LayoutParams
            params.width = viewWidth.toInt()
            params.height = viewHeight.toInt()
            params.gravity = Gravity.CENTER
            layoutParams = params
            textView.text = commonTextSticker.text
            imageLoadProvider()?.load(commonTextSticker.imagePath, imageView)
            setOnClickListener {
                showCommonTextEdit(commonTextSticker, this)
            }
            // The first edit opens straight away; the click listener above only reopens it later.
            showCommonTextEdit(commonTextSticker, this)
        }
        previewRoot.addView(stickerView)
    }

    private fun addPreviewTextSticker(previewTextSticker: PreviewTextSticker) {
        // In color-preview mode no sized preview is built. The color layout is shown and the edit
        // runs with the sticker's color list.
        if (stickerType == StickerType.ColorTextStickerPreview) {
            requireView().findViewById<RelativeLayout>(R.id.ent_sticker_color_layout).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root).visibility = View.GONE
            showPreviewTextEdit(previewTextSticker)
            return
        }
        requireView().findViewById<RelativeLayout>(R.id.ent_sticker_color_layout).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root).visibility = View.VISIBLE
        var viewWidth = if (previewTextSticker.widthRatio <= 0f) {
            100f
        } else {
            previewTextSticker.widthRatio * previewWidth * 1.2f
        }
        var viewHeight = if (previewTextSticker.widthRatio <= 0f) {
            100f
        } else {
            viewWidth / previewTextSticker.aspect * 1.2f - dp(35f)
        }
        if (appRuntime.isLand()) {
            viewWidth *= 0.5f
            viewHeight *= 0.5f
        }
        BeautyLog.logInfo(
            TAG,
            "[addPreviewTextSticker], viewWidth=$viewWidth, viewHeight=$viewHeight, " +
                "aspect=${previewTextSticker.aspect}, previewWidth=$previewWidth"
        )
        // The preview image lives in the sticker's directory under its file name, and the same
        // path goes into the edit request.
        val imagePath = previewTextSticker.dirPath + File.separator + previewTextSticker.fileName
        val previewRoot = requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root)
        val stickerView = previewRoot.inflate(R.layout.bui_text_sticker_container) as TextStickerPreviewLayout
        stickerView.apply {
            val params = layoutParams as FrameLayout.LayoutParams
            params.width = viewWidth.toInt()
            params.height = viewHeight.toInt()
            params.gravity = Gravity.CENTER
            layoutParams = params
            textView.text = previewTextSticker.text
            imageLoadProvider()?.load(imagePath, imageView)
            setOnClickListener {
                showPreviewTextEdit(previewTextSticker, this, imagePath)
            }
            showPreviewTextEdit(previewTextSticker, this, imagePath)
        }
        previewRoot.addView(stickerView)
    }

    /**
     * Color stickers get no image preview; only the color layout is shown before editing.
     */
    private fun addPreviewTextSticker(colorTextSticker: ColorTextSticker) {
        BeautyLog.logInfo(TAG, "[ColorTextSticker addPreviewTextSticker]")
        requireView().findViewById<RelativeLayout>(R.id.ent_sticker_color_layout).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root).visibility = View.GONE
        showColorTextEdit(colorTextSticker)
    }

    private fun addPreviewTextSticker(multiTextSticker: MultiTextSticker) {
        BeautyLog.logInfo(TAG, "[MultiTextSticker addPreviewTextSticker]")
        requireView().findViewById<RelativeLayout>(R.id.ent_sticker_color_layout).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root).visibility = View.GONE
        // multiTextIndex chooses which line of the multi-text sticker is edited.
        showMultiTextEdit(multiTextSticker, multiTextIndex)
    }

    private fun showPreviewTextEdit(previewTextSticker: PreviewTextSticker) {
        // The body waits until the view lifecycle is resumed, and showEditText then suspends it
        // until onDismiss delivers a result.
        viewLifecycleScope.launchWhenResumed {
            val data = StickerInputData(
                id = id,
                editText = previewTextSticker.text,
                textLimit = previewTextSticker.textLimit,
                chooseTextColor = previewTextSticker.textColor,
                textColorList = previewTextSticker.textColorList,
                editInfo = StickerEditInfo(
                    null,
                    previewTextSticker.text,
                    null,
                    null,
                    textProperty = TextProperty(
                        previewTextSticker.stickerId,
                        previewTextSticker.aspect,
                        previewTextSticker.widthRatio
                    )
                )
            )
            // A null result, meaning cancelled or not submitted, returns without touching the
            // sticker or calling dismiss.
            val inputData = showEditText(data) ?: return@launchWhenResumed
            previewTextSticker.text = inputData.editText
            previewTextSticker.textColor = inputData.chooseTextColor
            previewTextSticker.auditId = inputData.auditId
            previewTextSticker.textStickerItem = inputData.editInfo?.textStickerItem
            inputData.editInfo?.textStickerItem?.let {
                previewTextSticker.width = it.width
                // Float division sets aspect: viewWidth 300 and viewHeight 150 give 2.0. A
                // viewHeight of 0 gives infinity or NaN rather than an exception.
                previewTextSticker.aspect = it.viewWidth.toFloat() / it.viewHeight
            }
            // A position at zero coordinates with isLastOperator set marks this sticker as the
            // last one operated on in the shared beauty state.
            val info = StickerPosition(previewTextSticker.stickerId.toString(), 0f, 0f, 0, 0)
            info.isLastOperator = true
            componentViewModel?.component?.liveBeautyContext?.commonService?.setCurrentBeautyState(info)

            viewModel?.updatePreviewTextSticker(previewTextSticker)
        }
    }

    private fun showPreviewTextEdit(
        previewTextSticker: PreviewTextSticker,
        stickerView: TextStickerPreviewLayout,
        imagePath: String
    ) {
        // Unlike the color-preview overload, this one dismisses the dialog whether or not a result
        // came back.
        viewLifecycleScope.launchWhenResumed {
            val data = StickerInputData(
                id = id,
                editText = previewTextSticker.text,
                editInfo = StickerEditInfo(
                    null,
                    previewTextSticker.text,
                    null,
                    imagePath,
                    textProperty = TextProperty(
                        previewTextSticker.stickerId,
                        previewTextSticker.aspect,
                        previewTextSticker.widthRatio
                    )
                ),
                onInputText = { text ->
                    stickerView.textView.text = text
                }
            )
            val inputData = showEditText(data)
            if (inputData != null) {
                previewTextSticker.text = inputData.editText
                previewTextSticker.auditId = inputData.auditId
                previewTextSticker.textStickerItem = inputData.editInfo?.textStickerItem
                val info = StickerPosition(previewTextSticker.stickerId.toString(), 0f, 0f, 0, 0)
                info.isLastOperator = true
                componentViewModel?.component?.liveBeautyContext?.commonService?.setCurrentBeautyState(info)

                viewModel?.updatePreviewTextSticker(previewTextSticker)
            }
            dismiss()
        }
    }

    private fun showColorTextEdit(colorTextSticker: ColorTextSticker) {
        // Either outcome is reported to the view model: an update on a result, and
        // onTextStickerEditCancel on null.
        viewLifecycleScope.launchWhenResumed {
            val data = StickerInputData(
                id = id,
                editText = colorTextSticker.text,
                textLimit = colorTextSticker.textLimit,
                chooseTextColor = colorTextSticker.textColor,
                textColorList = colorTextSticker.textColorList,
                editInfo = StickerEditInfo(
                    colorTextSticker.stickerId,
                    colorTextSticker.text,
                    colorTextSticker.textColor,
                    null,
                    textProperty = colorTextSticker.textProperty.value
                )
            )
            val inputData = showEditText(data)
            if (inputData != null) {
                colorTextSticker.text = inputData.editText
                colorTextSticker.textColor = inputData.chooseTextColor
                colorTextSticker.auditId = inputData.auditId
                colorTextSticker.textStickerItem = inputData.editInfo?.textStickerItem
                viewModel?.updateTextSticker(colorTextSticker)
            } else {
                viewModel?.onTextStickerEditCancel(colorTextSticker)
            }
            // dismissAllowingStateLoss does not throw if the fragment state was already saved, as
            // it can be by the time the edit resolves.
            dismissAllowingStateLoss()
        }
    }

    private fun showMultiTextEdit(multiTextSticker: MultiTextSticker, index: Int) {
        viewLifecycleScope.launchWhenResumed {
            // Only id and text are passed, so the limit is the default 10 characters and no colors
            // or preview mirroring apply.
            val data = StickerInputData(
                id = id,
                editText = multiTextSticker.getText(index)
            )
            val inputData = showEditText(data)
            if (inputData != null) {
                // Only the text of that line is written back, and this path neither dismisses nor
                // notifies the view model.
                multiTextSticker.setText(index, inputData.editText)
            }
        }
    }

    private fun showCommonTextEdit(commonTextSticker: CommonTextSticker, view: TextStickerPreviewLayout) {
        viewLifecycleScope.launchWhenResumed {
            // The preview container is hidden when editing starts, even though
            // addPreviewTextSticker made it visible just before.
            requireView().findViewById<FrameLayout>(R.id.ent_sticker_preview_root).setGone()
            // StickerInputData is filled from this sticker; its id comes from the fragment's own
            // id, the same as in the other edit launchers.
            val data = StickerInputData(
                id = id,
                editText = commonTextSticker.text,
                editInfo = StickerEditInfo(
                    commonTextSticker.stickerId,
                    commonTextSticker.text,
                    null,
                    commonTextSticker.imagePath,
                    textProperty = commonTextSticker.textProperty.value
                ),
                onInputText = { text ->
                    view.textView.text = text
                }
            )
            val inputData = showEditText(data)
            if (inputData != null) {
                commonTextSticker.text = inputData.editText
                commonTextSticker.auditId = inputData.auditId
                commonTextSticker.textStickerItem = inputData.editInfo?.textStickerItem
                BeautyLog.logInfo(
                    TAG,
                    "updateTextContent: $commonTextSticker, result.editText=${inputData.editText}"
                )
                viewModel?.updateTextSticker(commonTextSticker)
            } else {
                viewModel?.onTextStickerEditCancel(commonTextSticker)
            }
        }
    }

    /**
     * Handles every cancel from InputDialog. Before a submit, the keyboard is hidden and a
     * confirmation dialog is shown, and the dialog closes only if the user confirms. After a
     * submit, it closes straight away.
     */
    private fun checkCancelDialog() {
        if (!isSubmitted) {
            viewLifecycleScope.launchWhenResumed {
                hideKeyboardIfNeeded()
                val service = dialogService
                val fragmentManager = requireActivity().supportFragmentManager
                val config = ConfirmDialogConfig(getString(R.string.bui_sticker_text_sticker_edit_exit_dialog_title))
                resourceAdapter()?.let {
                    config.iconRes = it.dialogIconRes
                }
                config.message = getString(R.string.bui_sticker_text_sticker_edit_exit_dialog_active_text)

                config.negativeText = getString(R.string.bui_common_confirm_dialog_negative_text)
                config.negativeColor = ContextCompat.getColor(requireContext(), R.color.bui_color_common_dialog_btn_cancel)
                // Runs inside the coroutine, and its Boolean answer decides whether the cancel
                // goes through; any other answer leaves the input dialog open.
                val confirmBack = service.showDialog(fragmentManager, config)
                if (confirmBack) {
                    inputDialog?.cancelInternal()
                }
            }
            return
        }
        // cancelInternal bypasses the overridden cancel, so calling cancel here would loop back
        // into this method.
        inputDialog?.cancelInternal()
    }

    /**
     * Suspends the caller until onDismiss resumes the stored continuation. The request and
     * continuation are stored before setupInputView runs, so the input view sees the new data. If
     * the caller's scope is cancelled, the wait ends with a CancellationException.
     */
    suspend fun showEditText(inputData: StickerInputData): StickerInputData? {
        return suspendCancellableCoroutine {
            stickerInputData = inputData
            continuation = it
            setupInputView()
        }
    }

    private fun sendInput() {
        val editText = view?.findViewById<EditText>(R.id.ent_sticker_edit_input)
        editText?.let {
            val editable = editText.text
            // The trim is used only for the emptiness check. "   " shows the empty-content toast,
            // while " hi " is submitted untrimmed as " hi ".
            val editTrim = editable?.trim().toString()
            if (editTrim.isEmpty()) {
                toastService.showToast(getString(R.string.bui_sticker_edit_content_empty_tip))
                return
            }

            val httpProvider = httpRequestProvider()
            // A missing HTTP provider is treated the same as having no network, so nothing is
            // submitted.
            if (httpProvider == null || !httpProvider.isNetworkAvailable()) {
                toastService.showToast(getString(R.string.bui_sticker_audit_no_network_tip))
                return
            }

            // This uses the fragment's lifecycleScope rather than the view's, and the submit
            // starts only while the fragment is at least started.
            lifecycleScope.launchWhenStarted {
                submitEditText(this@StickerInputDialogFragment, editable.toString())
            }
        }
    }

    /**
     * Fills the color picker from the request's list. Selection state is kept in
     * data.chooseTextColor, which is the same object onDismiss reads.
     */
    private fun setupTextColors(data: StickerInputData) {
        val textColors = data.textColorList
        if (data.textColorList.isNotEmpty()) {
            requireView().findViewById<RelativeLayout>(R.id.ent_sticker_color_layout).visibility = View.VISIBLE
            val textColorView = requireView().findViewById<StrokeTextView>(R.id.ent_sticker_text_color_tv)
            textColorView.apply {
                setStrokeText(getString(R.string.bui_sticker_text_color_text))
                textSize = 18f
                setOnClickListener {
                    showKeyboard()
                }
            }
            requireView().findViewById<RecyclerView>(R.id.ent_sticker_text_color_list).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = textColorAdapter
            }
            val items = textColors.map { StickerTextColorAdapter.Item(it) }
            // Matching uses equality on the color entries, so a chosen color missing from the list
            // leaves selected null.
            val selected = items.firstOrNull {
                data.chooseTextColor == it.color
            }
            // 没有选中项时取列表首位
            data.chooseTextColor = selected?.color ?: items.getOrNull(0)?.color
            if (selected != null) {
                // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
                // each textColor and outline must be a valid color string.
                textColorView.setTextColor(Color.parseColor(selected.color.textColor))
                textColorView.setStroke(Color.parseColor(selected.color.outline))
                selected.selected = true
            } else {
                textColorView.setTextColor(Color.parseColor(items[0].color.textColor))
                textColorView.setStroke(Color.parseColor(items[0].color.outline))
                items[0].selected = true
            }
            textColorAdapter.setItems(items)

            textColorAdapter.setItemClickListener { color ->
                // 处理颜色选择
                data.chooseTextColor = color
                textColorView.setTextColor(Color.parseColor(color.textColor))
                textColorView.setStroke(Color.parseColor(color.outline))
            }
        } else {
            val colorLayout = requireView().findViewById<RelativeLayout>(R.id.ent_sticker_color_layout)
            // An empty list keeps the row's space in the layout with a transparent background.
            colorLayout.setBackgroundColor(Color.TRANSPARENT) // 占位
        }
    }

    /**
     * Guesses the keyboard is up when the view sits high because of the resize. On a 2340 px
     * screen, a view top at 1200 leaves 1140 > 334, so the keyboard is hidden. A top at 2200
     * leaves 140, so nothing is done. With no view, the top counts as 0, but there is then no
     * input to hide from.
     */
    private fun hideKeyboardIfNeeded() {
        val screenHeight = getDisplayMetrics().heightPixels
        val viewHeight = view?.getLocationOnScreenY() ?: 0
        BeautyLog.logInfo(TAG, "hide keyboard, screen height: $screenHeight, view height: $viewHeight")
        if (screenHeight - viewHeight > screenHeight / 7) {
            val context = context
            if (context != null) {
                BeautyLog.logInfo(TAG, "do hide keyboard")
                view?.findViewById<EditText>(R.id.ent_sticker_edit_input)?.let {
                    it.hideSoftInput()
                }
            }
        } else {
            BeautyLog.logInfo(TAG, "keyboard may already hidden")
        }
    }

    private fun dp(value: Float): Int = dpToPx(value)

    private fun httpRequestProvider(): IHttpRequestProvider? {
        // Each link in this chain may be null, and callers treat a null provider as unavailable.
        return componentViewModel?.component?.liveBeautyContext?.liveBeautyConfig?.httpRequestProvider
    }

    private fun imageLoadProvider(): IImageLoadProvider? {
        return componentViewModel?.component?.liveBeautyContext?.commonService?.imageLoadProvider
    }

    private fun resourceAdapter(): ResourceAdapter? {
        return componentViewModel?.component?.liveBeautyContext?.commonService?.resourceAdapter
    }

    /**
     * Without a component view model this is a Lazy that always yields null and logs a warning at
     * construction, so every viewModel call here is skipped. Otherwise the view model is scoped to
     * this fragment's store and built by StickerInputViewModelFactory.
     */
    private val viewModel: StickerInputEditViewModel? by if (componentViewModel == null) {
        BeautyLog.logWarn(
            "CommonExt",
            "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel"
        )
        object : Lazy<StickerInputEditViewModel?> {
            override val value: StickerInputEditViewModel? = null

            override fun isInitialized(): Boolean = true
        }
    } else {
        createViewModelLazy(
            StickerInputEditViewModel::class,
            { viewModelStore },
            factoryProducer = { StickerInputViewModelFactory(this) }
        )
    }

    companion object {
        private const val TAG = "StickerInputDialogFragment"

        /**
         * Gives submitEditText access to private state, since it is not a member of this class.
         */
        fun getComponentViewModel(fragment: StickerInputDialogFragment) = fragment.componentViewModel

        // The calls submitEditText makes.
        fun isSubmitProcessing(fragment: StickerInputDialogFragment) = fragment.isSubmitProcessing

        /**
         * Written by submitEditText around its work and read back through isSubmitProcessing.
         */
        fun setSubmitProcessing(fragment: StickerInputDialogFragment, processing: Boolean) {
            fragment.isSubmitProcessing = processing
        }

        fun getEditViewModel(fragment: StickerInputDialogFragment) = fragment.viewModel

        fun setSubmitSucceeded(fragment: StickerInputDialogFragment, succeeded: Boolean) {
            // This accessor writes isSubmitted, so a true value makes onDismiss return the text
            // and lets cancel skip the confirmation.
            fragment.isSubmitted = succeeded
        }

        /**
         * Same keyboard heuristic as onDismiss uses, made callable from submitEditText.
         */
        fun hideKeyboard(fragment: StickerInputDialogFragment) = fragment.hideKeyboardIfNeeded()

        fun getStatistics(fragment: StickerInputDialogFragment) = fragment.componentViewModel?.statistics

        // The call forms the drag layer opens the editor with.
        fun show(fm: FragmentManager, data: CommonTextSticker, vm: StickerComponentViewModel?) = fm.showCommonSticker(data, vm)

        fun show(fm: FragmentManager, data: ColorTextSticker, vm: StickerComponentViewModel?) = fm.showColorTextStickerEdit(data, vm)

        fun show(fm: FragmentManager, index: Int, data: MultiTextSticker, vm: StickerComponentViewModel?) =
            fm.showMultiTextSticker(index, data, vm)

        /**
         * Opens the plain preview editor; stickerType is set after show but before the committed
         * transaction creates the view.
         */
        fun FragmentManager.showTextStickerPreview(
            preview: PreviewTextSticker,
            stickerComponentViewModel: StickerComponentViewModel?
        ) {
            val fragment = StickerInputDialogFragment(stickerComponentViewModel).apply {
                previewTextSticker = preview
            }
            fragment.show(this, "StickerInputDialogFragment")
            fragment.stickerType = StickerType.TextStickerPreview
        }

        fun FragmentManager.showCommonSticker(
            data: CommonTextSticker,
            stickerComponentViewModel: StickerComponentViewModel?
        ) {
            // The sticker is set before show, and the mode after it; both are in place when
            // onViewCreated runs.
            val fragment = StickerInputDialogFragment(stickerComponentViewModel).apply {
                commonTextSticker = data
            }
            fragment.show(this, "StickerInputDialogFragment")
            fragment.stickerType = StickerType.CommonSticker
        }

        fun FragmentManager.showColorTextStickerPreview(
            preview: PreviewTextSticker,
            stickerComponentViewModel: StickerComponentViewModel?
        ) {
            // Same sticker field as showTextStickerPreview, but the ColorTextStickerPreview mode
            // makes addPreviewTextSticker use the color layout instead.
            val fragment = StickerInputDialogFragment(stickerComponentViewModel).apply {
                previewTextSticker = preview
            }
            fragment.show(this, "StickerInputDialogFragment")
            fragment.stickerType = StickerType.ColorTextStickerPreview
        }

        fun FragmentManager.showColorTextStickerEdit(
            data: ColorTextSticker,
            stickerComponentViewModel: StickerComponentViewModel?
        ) {
            // Here the sticker field is also set after show, which works only because the view is
            // created after this launcher returns.
            val fragment = StickerInputDialogFragment(stickerComponentViewModel)
            fragment.show(this, "StickerInputDialogFragment")
            fragment.apply {
                colorTextSticker = data
            }
            fragment.stickerType = StickerType.ColorTextStickerEdit
        }

        fun FragmentManager.showMultiTextSticker(
            index: Int,
            data: MultiTextSticker,
            stickerComponentViewModel: StickerComponentViewModel?
        ) {
            // Index and sticker are both set before show, since showMultiTextEdit reads them
            // together.
            val fragment = StickerInputDialogFragment(stickerComponentViewModel).apply {
                multiTextSticker = data
                multiTextIndex = index
            }
            fragment.show(this, "StickerInputDialogFragment")
            fragment.stickerType = StickerType.MultiTextSticker
        }
    }

    /**
     * Dialog whose public cancel() is turned into a request to checkCanCancel; only cancelInternal
     * reaches the real Dialog.cancel.
     */
    class InputDialog internal constructor(context: Context, theme: Int, private val checkCanCancel: () -> Unit) :
        Dialog(context, theme) {
        internal fun cancelInternal() {
            super.cancel()
        }

        override fun cancel() {
            checkCanCancel()
        }
    }


}
