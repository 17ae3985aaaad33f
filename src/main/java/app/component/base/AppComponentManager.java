/*
 * Concrete ComponentManager that creates one ComponentConfig2 and one ComponentBinding in its
 * constructor and hands the binding to components as their host.
 */
package app.component.base;

import app.arch.holder.ComponentBinding;
import app.arch.holder.ComponentConfig2;

public class AppComponentManager extends ComponentManager {

    public ComponentConfig2 eventBus;
    public ComponentBinding environment;

    public AppComponentManager() {
        eventBus = new ComponentConfig2();
        environment = new ComponentBinding();
    }

    public ComponentConfig2 getEventBus() {
        return eventBus;
    }


    /**
     * Covariant return, so ComponentBinding is a ComponentHost; every call returns the same
     * instance.
     */
    @Override
    public ComponentBinding getComponentHost() {
        return environment;
    }
}
