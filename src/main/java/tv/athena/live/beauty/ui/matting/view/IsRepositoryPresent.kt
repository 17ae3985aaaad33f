/*
 * Reports whether a possibly null green matting repository reference holds an instance.
 */
package tv.athena.live.beauty.ui.matting.view

import tv.athena.live.beauty.component.matting.repository.GreenMattingRepository

internal suspend fun GreenMattingRepository?.isRepositoryPresent() = this != null
