/*
 * Implements IYLKEngineApi, registered through @ServiceRegister, as a stateless pass-through. Each
 * method fetches YLKEngine.getInstance() on every call, forwards its arguments unchanged and
 * returns the engine's result as is. No fields are held, so any call order, thread use or init
 * sequence the engine needs for app ids, ThunderBolt or the proto SDK is the engine's rule and is
 * not enforced here. This class adds no checks, defaults or null handling, so changing behaviour
 * means changing YLKEngine.
 */
package app.env2;

import android.content.Context;
import android.os.HandlerThread;

import app.config2.SignalInitParams;
import app.config2.ThunderInitParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import m.thunder.core.media.PlayerEvents;

import sdk.http.model.IHttpRunner;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.streambase.YLKEngine;
import tv.athena.live.streambase.api.IYLKEngineApi;
import tv.athena.live.streambase.model.YLKInitParams;

/**
 * YLKEngine Api Wrapper.
 */
@ServiceRegister(serviceInterface = IYLKEngineApi.class)
public class YLKEngineApiImpl implements IYLKEngineApi {

    public YLKEngineApiImpl() {

    }

    @Override
    public int setAppIds(int appId, int sceneId) {
        return YLKEngine.getInstance().setAppIds(appId, sceneId);
    }

    @Override
    public int getSceneId() {
        return YLKEngine.getInstance().getSceneId();
    }

    @Override
    public PlayerEvents createAthAudioFilePlayer() {
        return YLKEngine.getInstance().createAthAudioFilePlayer();
    }

    @Override
    public int getCurAppId() {
        return YLKEngine.getInstance().getCurAppId();
    }

    @Override
    public int switchAppId(@NotNull Context ctx, int sceneId, long uid) {
        return YLKEngine.getInstance().switchAppId(ctx, sceneId, uid);
    }

    @Override
    public void setOuterHandlerThread(HandlerThread t) {
        YLKEngine.getInstance().setOuterHandlerThread(t);
    }

    @Override
    public void setHttpRunner(IHttpRunner runner) {
        YLKEngine.getInstance().setHttpRunner(runner);
    }

    @Override
    public void setDeInitThunderBolt() {
        YLKEngine.getInstance().setDeInitThunderBolt();
    }

    @Override
    public void setInitThunderBolt(boolean inter) {
        YLKEngine.getInstance().setInitThunderBolt(inter);
    }

    @Override
    public void setGlobalBCFlag(boolean isAudioBC) {
        YLKEngine.getInstance().setGlobalBCFlag(isAudioBC);
    }

    @Override
    public boolean runInitThunderBolt(@Nullable ThunderInitParams params) {
        // Nullable params pass straight through, and the engine decides how a null is treated.
        return YLKEngine.getInstance().runInitThunderBolt(params);
    }

    @Override
    public void setInitProtoSDK() {
        YLKEngine.getInstance().setInitProtoSDK();
    }

    @Override
    public void runInitProtoSDK(@Nullable SignalInitParams initParams) {
        // Forwards to the engine's runInitProtoSdk, whose name differs from this method only in
        // letter case.
        YLKEngine.getInstance().runInitProtoSdk(initParams);
    }

    @Override
    public YLKInitParams getYLKInitParams() {
        return YLKEngine.getInstance().getYlkInitParams();
    }

    @Override
    public boolean updateNewParams(@Nullable YLKInitParams params, boolean interrupt) {
        // The two-argument form calls the engine's own two-argument overload. It does not route
        // through the three-argument one with a filled-in flag, so the two stay separate engine
        // paths.
        return YLKEngine.getInstance().updateNewParams(params, interrupt);
    }

    @Override
    public boolean updateNewParams(@Nullable YLKInitParams params, boolean interrupt, boolean thunder) {
        return YLKEngine.getInstance().updateNewParams(params, interrupt, thunder);
    }

    @Override
    public void setInitThunderBolt(boolean inter, int process) {
        YLKEngine.getInstance().setInitThunderBolt(inter, process);
    }

    @Override
    public void setLiveKitConfigAppKeyPrefix(String appId) {
        YLKEngine.getInstance().setLiveKitConfigAppKeyPrefix(appId);
    }

    @Override
    public int setAppIdsV2(int appId, int scenceId) {
        // The scenceId argument goes in the engine's second position, as sceneId does in
        // setAppIds.
        return YLKEngine.getInstance().setAppIdsV2(appId, scenceId);
    }
}
