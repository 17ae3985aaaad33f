/*
 * Factory used by the axis binder to supply IFeedbackService; every buildAxisPoint call ignores
 * its argument and returns a new FeedbackService.
 */
package tv.athena.feedback.api

import app.core.axis.binder.AxisBinderFactory
import feedback.impl.FeedbackService

/**
 * Supplies the FeedbackService implementation for IFeedbackService.
 */
class `IFeedbackService$$AxisBinder` : AxisBinderFactory<IFeedbackService> {
    override fun buildAxisPoint(axisPoint: Class<IFeedbackService>): IFeedbackService {
        return FeedbackService()
    }

}
