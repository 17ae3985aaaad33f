/*
 * A null allow flag counts as disallowed, so only true allows it.
 */
package tv.athena.live.beauty.component.common.promotion

suspend fun previewDialogAllowState(allowPreview: Boolean?): Boolean = allowPreview == true
