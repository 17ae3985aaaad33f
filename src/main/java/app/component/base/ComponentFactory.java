/*
 * Builds a component for an API class in two reflective steps: look up a provider class through
 * IComponentProvider.Companion, then instantiate it with its no-argument constructor and ask it to
 * build the implementation. Each failure is logged and ends in null, which createComponents skips.
 */
package app.component.base;

import android.util.Log;

import tv.athena.live.api.IComponentProvider;
import tv.athena.live.base.arch.IComponent;
import tv.athena.live.base.arch.IComponentApi;

import app.log3.AthLiveLogger;

public class ComponentFactory {


    public static IComponent createComponent(Class<? extends IComponentApi> componentApiClass) {

        Class providerClazz = null;

        try {
            providerClazz = IComponentProvider.Companion.getComponentProviderClazz(componentApiClass);
        } catch (Exception e) {
            AthLiveLogger.errorFormatted("ComponentFactory", "getComponentProviderClazz error: \n" + Log.getStackTraceString(e));
        }

        // A failed lookup leaves providerClazz null and falls through to the null return.
        if (providerClazz != null) {
            try {
                IComponentProvider provider = (IComponentProvider) providerClazz.newInstance();
                return (IComponent) provider.buildImpl(componentApiClass);
            } catch (Exception e) {
                AthLiveLogger.errorFormatted("ComponentFactory", "newComponentInstanceByProvider error: \n" + Log.getStackTraceString(e));
            }
        }


        return null;
    }
}
