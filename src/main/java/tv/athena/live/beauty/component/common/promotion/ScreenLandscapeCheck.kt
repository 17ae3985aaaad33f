/*
 * A null flag counts as not landscape, so only an explicit true returns false.
 */
package tv.athena.live.beauty.component.common.promotion

suspend fun isScreenNotLandscape(isScreenLandscape: Boolean?): Boolean = isScreenLandscape != true
