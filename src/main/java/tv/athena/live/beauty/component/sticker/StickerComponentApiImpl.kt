/*
 * Implements the public and inner sticker APIs over a StickerComponentViewModel, reading its
 * render repository, mapping manager and component context at call time. When the part an
 * operation needs is null, it logs a warning and does nothing. Two text properties build
 * diagnostic strings: one from the effect source and group count, one from sticker history stored
 * as JSON in the default shared preferences.
 */
package tv.athena.live.beauty.component.sticker

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import app.beauty.effect.EffectType2
import lib.beauty.core.ui.framework.res.R
import app.beauty.panel.params.PanelShowParams
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.Nullables
import app.beauty.util.SpUtils
import tv.athena.live.beauty.component.sticker.api.IStickerComponentApi
import tv.athena.live.beauty.component.sticker.api.inner.IInnerStickerComponentApi
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import tv.athena.live.beauty.ui.business.effect.repo.history.StickerHistoryRepository
import tv.athena.live.beauty.ui.newui.effect.sticker.StickerEffectViewPageDialogFragment

class StickerComponentApiImpl(private val viewModel: StickerComponentViewModel) : IStickerComponentApi,
        IInnerStickerComponentApi {

    /**
     * Computed on every read; a null context or repository makes StringBuilder append the text
     * null, e.g. "…null, 数量：null".
     */
    override val curStickerDevConfig: String get() {
        val repo: StickerRenderRepository? = viewModel.renderRepoStateFlow.value
        val builder: StringBuilder = StringBuilder("贴纸组来自：")
        builder.append(
            viewModel.component?.getLiveBeautyContext()?.coreEffectDataApi?.getEffectSource(EffectType2.StickEffectType)
        ).append(", 数量：").append(repo?.getEffectGroups()?.value?.size)
        return builder.toString()
    }

    override val lastStickerDevConfig: String get() {
        return buildLastHistoryText()
    }

    /**
     * Reads the current repository snapshot once; if none is set yet, the hold request is dropped
     * rather than kept for later.
     */
    override fun holdOnRender(hold: Boolean) {
        val impl = viewModel.renderRepoStateFlow.value
        if (impl != null) {
            impl.setHoldOn(hold)
        } else {
            BeautyLog.logWarn("StickerComponentApiImpl", "holdOnRender: ignore, impl is null")
        }
    }

    /**
     * Returns the view model's landscapeFlow itself, so writes through this property change that
     * shared flow.
     */
    override val isEditSticker: MutableStateFlow<Boolean> get() {
        return viewModel.landscapeFlow
    }

    override fun setEffectEditLayout(layout: ViewGroup, fragmentManager: FragmentManager) {
        val impl = viewModel.mappingManager
        if (impl != null) {
            impl.setEditLayout(layout, fragmentManager)
        } else {
            BeautyLog.logWarn("StickerComponentApiImpl", "setEffectEditLayout: ignore, impl is null")
        }
    }

    override fun clearEffectEditLayout() {
        val impl = viewModel.mappingManager
        if (impl != null) {
            impl.release()
        } else {
            BeautyLog.logWarn("StickerComponentApiImpl", "clearEffectEditLayout: ignore, impl is null")
        }
    }

    /**
     * Each successful call reports the first-module click with the sticker label, then shows a new
     * dialog fragment on params.fragmentManager; the warning branch runs when the helper call
     * yields null.
     */
    override fun showPanel(params: PanelShowParams) {
        val theContext = viewModel.component?.getLiveBeautyContext()
        Nullables.letIfNotNull2(theContext, viewModel) { context, viewModel ->
            with(context) {
                commonService.effectUpdater.reportFirstBeautyModuleClick(BeautyInjects.safeContextWrapper.getString(R.string.bui_first_panel_item_sticker))
                val dialog = StickerEffectViewPageDialogFragment(context, viewModel, params)
                    dialog.show(params.fragmentManager, "StickerEffectViewPageDialogFragment")
            }
        } ?: kotlin.run {
            BeautyLog.logWarn("StickerComponentApiImpl", "showPanel: ignore, impl is null")
        }
    }

    /**
     * Returns the fixed text 未登录 when the component, its context or the live timestamp is missing;
     * otherwise it reads the saved history under a key built from the timestamp.
     */
    fun buildLastHistoryText(): String {
        val component = viewModel.component

        if (component == null) {
            return "未登录"
        }
        val context = component.getLiveBeautyContext() ?: return "未登录"
        val timestamp = context.commonService?.effectSettings?.liveTimestamp ?: return "未登录"
        val prepared = viewModel.component?.getLiveBeautyContext()?.commonService?.isPrepared

        // Prepared equal to true selects the offline-living key; false or null selects the living
        // key, both built from the same timestamp.
        val theKey =
                if (prepared == true) StickerHistoryRepository.offlineLivingKey(timestamp) else
                StickerHistoryRepository.livingKey(timestamp)

        // An absent key gives the empty string default.
        val theValue = SpUtils.getDefaultPreferences().getString(theKey, "")

        val temp = StringBuilder()

        // "null" is also appended when the multi-line list is missing, as the block's result is then null
        Gson()
                .fromJson(theValue, StickerHistoryRepository.LivingHistoryStickerList::class.java)
                ?.run {
                    // A null list is skipped, leaving its heading with no names after it; names
                    // are each followed by two spaces.
                    temp.append("图片贴纸: ")
                    this.lastImageListStickers?.forEach {
                        temp.append(it.name + "  ")
                    }

                    temp.append("\n文本贴纸: ")
                    this.lastTextSListStickers?.forEach {
                        temp.append(it.name + "  ")
                    }

                    temp.append("\n多行文本贴纸: ")
                    this.lastMultiTextListStickers?.forEach {
                        temp.append(it.name + "  ")
                    }
                } ?: kotlin.run {
                    // Also reached when parsing yields no history object, so the whole result is
                    // then just null.
                    temp.append("null")
                }

        return temp.toString()
    }

    companion object
}
