/*
 * Shows a centered promotion dialog with one image and a close button, and reports its life cycle
 * through the statistics reporter. When the view is created, it reports the show and loads the
 * image when both an image loader from the beauty config and a URL are present. Tapping the image
 * runs the callback and dismisses the dialog. Tapping close reports the close and dismisses it.
 * Every dismissal, from either button or any other cause, goes through onDismiss, which reports
 * the dismiss. So closing with the button sends both a close report and a dismiss report.
 */
package tv.athena.live.beauty.component.common.promotion

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import module.beauty.live.common.component.R
import app.beauty.room.LiveBeautyCommonService
import beauty.promotion.PromotionServerEffect
import promotion.report.PromotionStatisticsReporter
import app.ui.dpToPx
import app.ui.setCenteredDialogStyle
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import tv.athena.live.beauty.ui.newui.effect.NoTitleDialogFragment
import tv.athena.live.beauty.core.api.getImageLoadProvider

/**
 * 推广弹窗
 */
internal class PromotionDialogFragment(
    private val statisticsReport: PromotionStatisticsReporter,
    private val promotionItem: PromotionServerEffect?,
    private val liveBeautyContext: LiveBeautyCommonService?,//需要提供图片加载能力
    private val imageUrl: String?,
    private val onClickCallback: (() -> Unit)?
) : NoTitleDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The centered style is applied to the dialog built by the parent class.
        return super.onCreateDialog(savedInstanceState).apply {
            setCenteredDialogStyle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bcommon_fragment_promotion_dialog,
            container, false
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        BeautyLog.logInfo(TAG, "onDismiss promotionServerEffect:${promotionItem}")
        // Runs for every dismissal, including dismissals from both click handlers below.
        reportPromotionDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        BeautyLog.logInfo(
            TAG,
            "onViewCreated promotionServerEffect:${promotionItem} imageUrl:$imageUrl"
        )
        reportPromotionShow()
        // Inside the lambda the loader and URL are non-null types, so contains can be called
        // directly.
        Nullables.letIfNotNull2(
            liveBeautyContext?.getBeautyConfig()?.getImageLoadProvider(),
            imageUrl
        ) { imageLoadProvider, imageUrl ->
            if (imageUrl.contains(".gif")) {
                BeautyLog.logDebug(TAG, "load gif")
                imageLoadProvider.loadGif(
                    imageUrl,
                    requireView().findViewById(R.id.iv_promotion),
                    0, 12.dpToPx()
                )
            } else {
                BeautyLog.logDebug(TAG, "load image")
                imageLoadProvider.load(
                    imageUrl,
                    requireView().findViewById(R.id.iv_promotion),
                    0, 12.dpToPx()
                )
            }
        }

        view.findViewById<ImageView>(R.id.iv_promotion).setOnClickListener {
            onPromotionImageClick(it)
        }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onPromotionImageClick(view: View) {
        BeautyLog.logInfo(TAG, "click promotion image")
        // The callback runs before dismissal, and no close report is sent on this path.
        onClickCallback?.invoke()
        // The state-loss variant does not throw when the host state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun onCloseClick(view: View) {
        statisticsReport.reportDialogPromotionClose()
        // The dismiss report in onDismiss still follows this close report.
        dismissAllowingStateLoss()
    }

    private fun reportPromotionDismiss() {
        // Reports only when both the item and its serverEffect are present; otherwise it logs
        // which one was missing.
        promotionItem?.let {
            it.serverEffect?.let {
                statisticsReport.reportPromotionDialog(it)
            } ?: BeautyLog.logInfo(TAG, "promotionDialogDimiss error serverEffect null")
        } ?: BeautyLog.logInfo(TAG, "promotionDialogDimiss error effect null")
    }

    private fun reportPromotionShow() {
        promotionItem?.let { item ->
            item.serverEffect?.let {
                // The item's type id is passed to the reporter as text.
                statisticsReport.startDialogShow(it, item.type.typeId.toString())
            } ?: BeautyLog.logInfo(TAG, "promotionDialogStartShow error serverEffect null")
        } ?: BeautyLog.logInfo(TAG, "promotionDialogStartShow error effect null")
    }

    companion object {
        const val TAG = "PromotionDialogFragment"
    }
}
