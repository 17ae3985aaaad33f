/*
 * Forwards camera focus and zoom switches from the public and inner focus APIs to the shared view
 * model. Focus becomes an emission on the model's visibility flow, and zoom becomes a call on its
 * preview element manager.
 */
package beauty.focus

import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.focus.FocusComponentViewModel
import tv.athena.live.beauty.component.preview.api.IFocusComponentApi
import tv.athena.live.beauty.component.preview.api.inner.IInnerFocusComponentApi

/**
 * Desc:     美颜Component接口实现.
 */
class FocusComponentApiImpl(private val viewModel: FocusComponentViewModel): IFocusComponentApi,
    IInnerFocusComponentApi{
    override fun enableCameraFocus(enabled: Boolean) {
        BeautyLog.logInfo("FocusComponent", "enableCameraFocus: $enabled")
        viewModel.visibleFlow.tryEmit(enabled)
    }
    override fun enableCameraZoom(enabled: Boolean) {
        // When no preview element manager is set, the zoom request is dropped without a log line.
        viewModel.previewElementManager?.let {
            it.setCameraZoomEnabled(enabled)
        }
    }
}
