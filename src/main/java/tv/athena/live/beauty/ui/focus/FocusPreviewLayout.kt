package tv.athena.live.beauty.ui.focus

import app.beauty.live.LiveStateSource
import app.beauty.room.LiveBeautyCommonService
import app.beauty.sticker.dragarea.DragAreaInfo
import kotlinx.coroutines.flow.Flow

/**
 * Which seat's preview the focus overlay lies over. Nothing in the program reports the preview
 * layout, so the common service answers it as unknown (null) and the focus tip keeps its default
 * margin, as the fragment does for any missing preview setting.
 */
class PreviewMode(val isSecondaryPreview: Boolean)

val LiveBeautyCommonService.previewMode: PreviewMode? get() = null
val LiveBeautyCommonService.primaryPreviewRatio: DragAreaInfo? get() = null
val LiveBeautyCommonService.secondaryPreviewRatio: DragAreaInfo? get() = null

/** The effect resource's updates the focus fragment follows: the live state source's live flow. */
val LiveStateSource.updateFlow: Flow<Boolean> get() = liveFlow
