/*
 * View-less LiveRoomComponent: onCreateView is final and returns null, so MvvmComponent.init skips
 * view binding and getView returns null.
 */
package tv.athena.live.base.mvvm;

import androidx.annotation.Keep;

import app.component.api.ComponentConfigurator;
import app.arch.holder.ComponentHolder;

import tv.athena.live.base.arch.IComponentApi;

@Keep
public abstract class LiveRoomComponentV2<API extends IComponentApi, VM extends ComponentHolder>
        extends LiveRoomComponent<API, ComponentConfigurator, VM> {

    @Override
    public final ComponentConfigurator onCreateView() {
        return null;
    }
}
