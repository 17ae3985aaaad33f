/*
 * Factory for BeautyServiceLegacy: each buildAxisPoint call returns a new BeautyTestServiceV2Impl,
 * ignoring the class argument.
 */
package tv.athena.live.beauty.tool;

import app.core.axis.binder.AxisBinderFactory;
import app.beauty.api.BeautyServiceLegacy;

import tv.athena.live.beauty.tool.impl.BeautyTestServiceV2Impl;

public final class IBeautyTestServiceV2$$AxisBinder implements AxisBinderFactory<BeautyServiceLegacy> {
  @Override
  public BeautyServiceLegacy buildAxisPoint(Class<BeautyServiceLegacy> axisPointCls0) {
    return new BeautyTestServiceV2Impl();
  }
}
