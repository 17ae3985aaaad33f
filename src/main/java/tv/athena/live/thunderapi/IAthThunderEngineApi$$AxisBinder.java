/*
 * Binds the engine API interface to its implementation by building a new ThunderEngineApiImpl on
 * each call, ignoring the service class argument.
 */
package tv.athena.live.thunderapi;

import app.core.axis.binder.AxisBinderFactory;
import app.thunder.bridge.ThunderEngineApiImpl;

public final class IAthThunderEngineApi$$AxisBinder implements AxisBinderFactory<IAthThunderEngineApi> {
    @Override
    public IAthThunderEngineApi buildAxisPoint(Class<IAthThunderEngineApi> service) {
        return new ThunderEngineApiImpl();
    }
}
