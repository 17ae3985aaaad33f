/*
 * Function object that returns a newly constructed PreviewLayoutHandler on every call, never a
 * shared one.
 */
package tv.athena.live.beauty

import tv.athena.live.beauty.ui.preview.PreviewLayoutHandler

class PreviewLayoutHandlerProvider : () -> PreviewLayoutHandler {
    override fun invoke(): PreviewLayoutHandler {
        return PreviewLayoutHandler()
    }
}
