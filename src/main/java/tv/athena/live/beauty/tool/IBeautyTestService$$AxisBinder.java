/*
 * Factory for BeautyServiceProvider: each buildAxisPoint call returns a new BeautyTestServiceImpl,
 * ignoring the class argument.
 */
package tv.athena.live.beauty.tool;

import app.core.axis.binder.AxisBinderFactory;
import app.beauty.api.BeautyServiceProvider;

import tv.athena.live.beauty.tool.impl.BeautyTestServiceImpl;

public final class IBeautyTestService$$AxisBinder implements AxisBinderFactory<BeautyServiceProvider> {
  @Override
  public BeautyServiceProvider buildAxisPoint(Class<BeautyServiceProvider> axisPointCls0) {
    return new BeautyTestServiceImpl();
  }
}
