package tv.athena.live.beauty.ui.business.effect.kind

import sticker.edit.model.StickerCheckResult
import kotlinx.coroutines.flow.Flow

/**
 * @description 文字检测的贴纸的状态变化
 */
suspend fun Flow<StickerCheckResult>.collectTextStatus(repository: StickerRenderRepository) = collect(TextStatusCollector(repository))
