/*
 * Implements IEnvApi, registered through @ServiceRegister, by reading the shared Env's AppIdSet
 * and returning its ent field as a string.
 */
package app.env2;

import app.config2.AppIdSet;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.api.IEnvApi;

@ServiceRegister(serviceInterface = IEnvApi.class)
public class EnvAppIdApi implements IEnvApi {

    @Override
    public String getAppId() {
        AppIdSet appId = Env.getInstance().getAppIdSet();
        // When Env has no AppIdSet yet, callers get null rather than a string.
        if (appId != null) { return String.valueOf(appId.ent); }
        return null;
    }
}
