/*
 * Adapts the application-level media engine interface onto a single ThunderEngine instance held in
 * the engine field. Almost every method forwards to that field and returns a fallback (-1, null,
 * false or an empty array) while it is null, so the usable order is createEngine or
 * useOthersThunderEngine first, then any other call, then destroyEngine. Where the two sides use
 * different types, the code copies fields into the engine's own parameter objects, directly or
 * through ConfigMapper, and wraps application observers in adapter classes before registering
 * them. A shared preview flag and listener list let startVideoPreview and stopVideoPreview pause
 * and resume registered Lifecycle2 listeners. A static registry maps view types to binder objects
 * for the whole process.
 */
package app.thunder.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.livesdk.IThunderDnsHostResolveCallback;
import com.pelmezo.livesdk.Preference;
import com.pelmezo.livesdk.ScreenRecordSource;
import com.pelmezo.livesdk.ThunderBoltImage;
import com.pelmezo.livesdk.ThunderCameraCaptureParameters;
import com.pelmezo.livesdk.ThunderEngine;
import com.pelmezo.livesdk.ThunderEngineConfig;
import com.pelmezo.livesdk.ThunderEventHandler;
import com.pelmezo.livesdk.ThunderHostInfo;
import com.pelmezo.livesdk.ThunderRtcConstant;
import com.pelmezo.livesdk.ThunderRtcVideoTransParam;
import com.pelmezo.livesdk.ThunderVideoCustomExtraData;
import com.pelmezo.livesdk.ThunderVideoEncodeParam;
import com.pelmezo.livesdk.ThunderVideoEncoderConfiguration;
import com.pelmezo.livesdk.ThunderVideoEncoderParam;
import com.pelmezo.livesdk.video.ICameraEncodedFrameObserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.view.binder.ViewAnchorBinder;
import app.view.binder.ViewBinder;
import app.view.binder.ViewSetBinder;
import app.thunder.mapper.ConfigMapper;
import app.thunder.bridge.observers.AudioEncodedFrameObserverImpl;
import app.thunder.bridge.observers.AudioFrameObserverImpl;
import app.thunder.bridge.observers.MediaExtraInfoCallbackImpl;
import app.thunder.bridge.observers.ThunderCustomVideoSource;
import app.thunder.bridge.observers.ThunderLogCallbackImpl;
import app.thunder.bridge.observers.VideoCaptureObserverImpl;
import app.thunder.bridge.observers.VideoDecodeObserverImpl;
import app.thunder.bridge.observers.VideoEncodedFrameObserverImpl;
import app.thunder.bridge.observers.VideoTextureFrameObserverImpl;
import m.thunder.core.media.PlayerEvents;
import m.thunder.core.media.base.AudioEncodedFrameObserver;
import m.thunder.core.media.base.AudioFrameObserver;
import m.thunder.core.media.base.Component;
import m.thunder.core.media.base.DataSink;
import m.thunder.core.media.base.DnsHostResolveCallback;
import m.thunder.core.media.base.Lifecycle2;
import m.thunder.core.media.base.MediaExtraInfoCallback;
import m.thunder.core.media.base.VideoCaptureFrameObserver;
import m.thunder.core.media.base.VideoDecodeFrameObserver;
import m.thunder.core.media.base.VideoEncodedFrameObserver;
import m.thunder.core.media.base.VideoTextureFrameObserver2;
import m.thunder.core.media.model.CaptureReplaceVideo;
import m.thunder.core.media.model.LocalVideoCanvas;
import m.thunder.core.media.model.MediaRecordingParams;
import m.thunder.core.media.model.MultiVideoViewLayout;
import m.thunder.core.media.model.Rect2;
import m.thunder.core.media.model.ScreenCaptureSource;
import m.thunder.core.media.model.ThunderBoltImage2;
import m.thunder.core.media.model.VideoCustomExtraData;
import m.thunder.core.media.model.VideoEncoderConfig;
import m.thunder.core.media.model.VideoEncoderParam;
import m.thunder.core.media.model.VideoEncoderParam2;
import m.thunder.core.media.model.VideoTransParam;
import m.thunder.core.media.ThunderParams.LimiterParams;
import m.thunder.core.media.ThunderParams.ReverbParams;
import m.thunder.core.media.registry.ViewFactoryRegistry;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.thunderapi.AthThunderEventHandler;
import tv.athena.live.thunderapi.IAthThunderEngineApi;
import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderapi.factory.ViewType;

/**
 * Registered as the implementation behind IAthThunderEngineApi, so callers get this class through
 * that interface rather than constructing it by name.
 */
@ServiceRegister(serviceInterface = IAthThunderEngineApi.class)
public class ThunderEngineApiImpl implements IAthThunderEngineApi {

    /**
     * Tag passed to ThunderLog2 for every log line this class writes.
     */
    private static final String TAG = "AthThunderEngineImpl";

    /**
     * The wrapped engine: null until a createEngine overload or useOthersThunderEngine sets it,
     * and null again after destroyEngine. Every forwarding method checks it first and returns its
     * fallback while it is null.
     */
    public ThunderEngine engine;
    /**
     * Forwarder built around the application's AthThunderEventHandler. createEngine only replaces
     * it when a handler is passed, so a null handler leaves any earlier forwarder in place and
     * hands it to the new engine config.
     */
    public ThunderEventHandler eventHandler;

    /**
     * One adapter kept for the whole instance; setCustomVideoSource swaps the component it wraps
     * instead of building a new adapter on each call.
     */
    public ThunderCustomVideoSource videoSourceAdapter = new ThunderCustomVideoSource();
    /**
     * Shared adapter for encoded audio frames, created with no observer;
     * registerAudioEncodedFrameObserver changes its target through setObserver and registers this
     * same object with the engine.
     */
    public AudioEncodedFrameObserverImpl audioEncodedObserver = new AudioEncodedFrameObserverImpl(null);
    /**
     * Shared aggregate for capture frames: registerVideoCaptureFrameObserver adds to it and
     * unRegisterVideoCaptureFrameObserver removes from it, so several observers can sit behind the
     * one object the engine holds.
     */
    public VideoCaptureObserverImpl videoCaptureObserver = new VideoCaptureObserverImpl();

    /**
     * True only after startVideoPreview succeeded, and false again after stopVideoPreview or
     * destroyEngine. addPreviewListener reads it to bring a newly added listener into the matching
     * state.
     */
    public boolean previewing;
    /**
     * Listeners that are paused while a preview runs and resumed when it stops; addPreviewListener
     * keeps duplicates and nulls out of the list.
     */
    public final ArrayList<Lifecycle2> previewListeners = new ArrayList<>(1);

    /**
     * Static, so every instance and every engine lifetime shares the same registry;
     * getPlayerFactoryManager returns this object, and destroyEngine does not touch it.
     */
    public static final ViewFactoryRegistry playerFactoryManager = new ViewFactoryRegistry();

    static {
        // Runs once when the class loads, binding each ViewType to its binder before any instance
        // can be asked for the registry.
        playerFactoryManager.register(ViewType.MULTI, new ViewBinder());
        playerFactoryManager.register(ViewType.WATCH, new ViewSetBinder());
        playerFactoryManager.register(ViewType.PREVIEW, new ViewAnchorBinder());
    }

    // Notifies the preview listeners, last added first.
    public final void dispatchPreviewState(boolean pre) {
        // Walking downward means a listener that removes itself from the list during its callback
        // does not cause the next one to be skipped. With no listeners the loop body never runs.
        for (int i = previewListeners.size() - 1; i >= 0; --i) {
            // A true argument means a preview has just started, so listeners are paused; false
            // means it has stopped, so they are resumed.
            if (pre) {
                previewListeners.get(i).pause();
            } else {
                previewListeners.get(i).resume();
            }
        }
    }

    @Override
    public void addPreviewListener(Lifecycle2 listener) {
        // Ignores null and any listener already present, so the same listener is never called
        // twice per dispatch.
        if (listener != null && !previewListeners.contains(listener)) {
            previewListeners.add(listener);
            // A listener added while a preview is already running has missed the earlier pause
            // dispatch, so it is paused here at once.
            if (previewing) {
                listener.pause();
            }
        }
    }

    @Override
    public int addSubscribe(String channelKey, String nick) {
        if (engine != null) {
            return engine.addSubscribe(channelKey, nick);
        }
        // The -1 fallback is what every int-returning forwarder gives while no engine exists, so
        // callers cannot tell it apart from an engine-side -1.
        return -1;
    }

    @Override
    public Bitmap captureLocalScreenShot() {
        if (engine != null) {
            return engine.captureLocalScreenShot();
        }
        return null;
    }

    @Override
    public Bitmap captureRemoteScreenShot(String s) {
        if (engine != null) {
            return engine.captureRemoteScreenShot(s);
        }
        return null;
    }

    @Override
    public boolean checkEngineCreated() {
        return engine != null;
    }

    @Override
    public PlayerEvents createAthAudioFilePlayer() {
        // Builds the player even when engine is null; the player receives whatever value the field
        // holds at this moment.
        return new AudioFilePlayerImpl(engine);
    }

    /**
     * Variant that creates the engine on the given Looper through createWithLoop; the other two
     * overloads use createEngine instead.
     */
    @Override
    public IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType, Looper looper, AthThunderEventHandler handler) {
        if (null != handler) {
            eventHandler = new ThunderEventForwarder(handler);
        }
        ThunderEngineConfig engineConfig = new ThunderEngineConfig();
        engineConfig.context = context;
        engineConfig.appId = appId;
        engineConfig.sceneId = sceneId;
        engineConfig.areaType = areaType;
        // serverDomain is fixed at 0 in all three overloads; none of them takes it as a parameter.
        engineConfig.serverDomain = 0;
        engineConfig.handler = eventHandler;
        // Overwrites the field without releasing any engine it held before; the method returns
        // this so calls can be chained.
        engine = ThunderEngine.createWithLoop(engineConfig, looper);
        return this;
    }

    @Override
    public IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType, AthThunderEventHandler handler) {
        if (null != handler) {
            eventHandler = new ThunderEventForwarder(handler);
        }
        ThunderEngineConfig engineConfig = new ThunderEngineConfig();
        engineConfig.context = context;
        engineConfig.appId = appId;
        engineConfig.sceneId = sceneId;
        engineConfig.areaType = areaType;
        engineConfig.serverDomain = 0;
        engineConfig.handler = eventHandler;
        engine = ThunderEngine.createEngine(engineConfig);
        return this;
    }

    /**
     * Same as the plain overload except that switchAppIdAction is also copied into the config
     * before the engine is built.
     */
    @Override
    public IAthThunderEngineApi createEngine(Context context, String appId, long sceneId, int areaType,
                                             int switchAppIdAction, AthThunderEventHandler handler) {
        if (null != handler) {
            eventHandler = new ThunderEventForwarder(handler);
        }
        ThunderEngineConfig engineConfig = new ThunderEngineConfig();
        engineConfig.context = context;
        engineConfig.appId = appId;
        engineConfig.sceneId = sceneId;
        engineConfig.areaType = areaType;
        engineConfig.serverDomain = 0;
        engineConfig.handler = eventHandler;
        engineConfig.switchAppIdAction = switchAppIdAction;
        engine = ThunderEngine.createEngine(engineConfig);
        return this;
    }

    /**
     * Synchronized, like registerVideoCaptureTextureObserver; the other methods here read engine
     * without taking this lock.
     */
    @Override
    public synchronized void destroyEngine() {
        // Fields are reset before the static destroy call, so forwarding methods start returning
        // their fallbacks from here on.
        eventHandler = null;
        engine = null;
        // Listeners are dropped without a resume call, so any listener paused by a running preview
        // is not told that the preview ended.
        previewListeners.clear();
        previewing = false;
        // Destroy is static on ThunderEngine, so it runs even when this instance never held an
        // engine.
        ThunderEngine.destroyEngine();
    }

    @Override
    public int enableAGC(boolean enable) {
        if (engine != null) {
            return engine.enableAGC(enable);
        }
        return -1;
    }

    @Override
    public int enableAudioPlaybackCapture(boolean enable) {
        if (engine != null) {
            return engine.enableAudioPlaybackCapture(enable);
        }
        return -1;
    }

    @Override
    public int enableCaptureVolumeIndication(int interval, int smooth, int reportVextThreshold, int loudnessSize) {
        if (engine != null) {
            return engine.enableCaptureVolumeIndication(interval, smooth, reportVextThreshold, loudnessSize);
        }
        return -1;
    }

    @Override
    public int enableLocalAudioCapture(boolean enabled) {
        if (engine != null) {
            return engine.enableLocalAudioCapture(enabled);
        }
        return -1;
    }

    @Override
    public int enableLocalAudioEncoder(boolean enabled) {
        if (engine != null) {
            return engine.enableLocalAudioEncoder(enabled);
        }
        return -1;
    }

    @Override
    public int enableLocalAudioPublisher(boolean enabled) {
        if (engine != null) {
            return engine.enableLocalAudioPublisher(enabled);
        }
        return -1;
    }

    @Override
    public int enableLocalVideoCapture(boolean enable) {
        if (engine != null) {
            return engine.enableLocalVideoCapture(enable);
        }
        return -1;
    }

    @Override
    public int enableLocalVideoEncoder(boolean enable) {
        if (engine != null) {
            return engine.enableLocalVideoEncoder(enable);
        }
        return -1;
    }

    @Override
    public int enableLoudspeaker(boolean enable) {
        if (engine != null) {
            return engine.enableLoudspeaker(enable);
        }
        return -1;
    }

    @Override
    public int enableMicDenoise(boolean enable) {
        if (engine != null) {
            return engine.enableMicDenoise(enable);
        }
        return -1;
    }

    @Override
    public MediaProjection getAudioPlaybackCaptureProjection() {
        if (engine != null) {
            return engine.getAudioPlaybackCaptureProjection();
        }
        // Object-returning forwarders fall back to null when there is no engine.
        return null;
    }

    @Override
    public float getCameraExposureCompensation() {
        if (engine != null) {
            return engine.getCameraExposureCompensation();
        }
        return -1;
    }

    @Override
    public float[] getCameraExposureCompensationRange() {
        if (engine != null) {
            return engine.getCameraExposureCompensationRange();
        }
        // Range getters return a new zero-length array instead of null when there is no engine, so
        // callers can check length without a null test.
        return new float[0];
    }

    @Override
    public float getCameraExposureDuration() {
        if (engine != null) {
            return engine.getCameraExposureDuration();
        }
        return -1;
    }

    @Override
    public float[] getCameraExposureDurationRange() {
        if (engine != null) {
            // Only some camera getters and setters log their calls through ThunderLog2; the rest
            // forward silently.
            ThunderLog2.log(TAG, "getCameraExposureDurationRange ");
            return engine.getCameraExposureDurationRange();
        }
        ThunderLog2.log(TAG, "getCameraExposureDurationRange error");
        return new float[0];
    }

    @Override
    public float getCameraExposureISO() {
        if (engine != null) {
            ThunderLog2.log(TAG, "getCameraExposureISO ");
            return engine.getCameraExposureISO();
        }
        return -1;
    }

    @Override
    public float[] getCameraExposureISORange() {
        if (engine != null) {
            ThunderLog2.log(TAG, "getCameraExposureISORange ");
            return engine.getCameraExposureISORange();
        }
        ThunderLog2.log(TAG, "getCameraExposureISORange error");
        return new float[0];
    }

    @Override
    public float getCameraLensPosition() {
        if (engine != null) {
            ThunderLog2.log(TAG, "getCameraLensPosition ");
            return engine.getCameraLensPosition();
        }
        return -1;
    }

    @Override
    public float getCameraMaxZoomFactor() {
        if (engine != null) {
            return engine.getCameraMaxZoomFactor();
        }
        return -1;
    }

    @Override
    public float getCameraTemperature() {
        if (engine != null) {
            ThunderLog2.log(TAG, "getCameraTemperature ");
            return engine.getCameraTemperature();
        }
        return -1;
    }

    @Override
    public float getCameraZoomFactor() {
        if (engine != null) {
            return engine.getCameraZoomFactor();
        }
        return -1;
    }

    @Override
    public long getCurrentInitAppId() {
        // Static lookups like this one and getVersion go straight to ThunderEngine and do not
        // depend on the engine field.
        return ThunderEngine.getAppId();
    }

    @Override
    @NonNull
    public ViewFactoryRegistry getPlayerFactoryManager() {
        return playerFactoryManager;
    }

    @Override
    public String getVersion() {
        return ThunderEngine.getVersion();
    }

    @Override
    public int getVideoCaptureOrientation() {
        if (engine != null) {
            return engine.getVideoCaptureOrientation();
        }
        return -1;
    }

    @Nullable
    @Override
    public VideoEncoderParam getVideoEncoderParam(VideoEncoderConfig config) {
        if (engine != null) {
            // Only dimensions and frameRate from the config are used to build the query; any other
            // fields of VideoEncoderConfig are not passed here.
            ThunderVideoEncoderConfiguration encoderConfiguration = new ThunderVideoEncoderConfiguration(config.dimensions,config.frameRate);
            ThunderVideoEncodeParam ret = engine.getVideoEncoderParam(encoderConfiguration);
            // Seven fields are copied one by one from the engine's result into the interface's own
            // type, so callers never see the engine's class.
            VideoEncoderParam param = new VideoEncoderParam();
            param.width = ret.width;
            param.height = ret.height;
            param.codecType = ret.codecType;
            param.encodedType = ret.encodedType;
            param.frameRate = ret.frameRate;
            param.previewFrameRate = ret.previewFrameRate;
            param.codeRate = ret.codeRate;
            return param;
        }
        return null;
    }

    @Override
    public boolean isAudioCaptureEnabled() {
        if (engine != null) {
            return engine.isAudioCaptureEnabled();
        }
        return false;
    }

    @Override
    public boolean isAudioEncoderEnabled() {
        if (engine != null) {
            return engine.isAudioEncoderEnabled();
        }
        return false;
    }

    @Override
    public boolean isAudioPublisherEnabled() {
        if (engine != null) {
            return engine.isAudioPublisherEnabled();
        }
        return false;
    }


    @Override
    public boolean isCameraFocusAndExposureModeLocked() {
        if (engine != null) {
            return engine.isCameraFocusAndExposureModeLocked();
        }
        return false;
    }

    @Override
    public boolean isCameraFocusSupported() {
        if (engine != null) {
            return engine.isCameraFocusSupported();
        }
        return false;
    }

    @Override
    public boolean isCameraOpen() {
        if (engine != null) {
            return engine.isCameraOpen();
        }
        return false;
    }

    @Override
    public boolean isCameraZoomSupported() {
        if (engine != null) {
            return engine.isCameraZoomSupported();
        }
        return false;
    }


    @Override
    public boolean isFrontCamera() {
        if (engine != null) {
            return engine.isFrontCamera();
        }
        return false;
    }

    @Override
    public boolean isLoudspeakerEnabled() {
        if (engine != null) {
            return engine.isLoudspeakerEnabled();
        }
        return false;
    }

    @Override
    public boolean isMicDenoiseEnabled() {
        if (engine != null) {
            return engine.isMicDenoiseEnabled();
        }
        // Unlike the other boolean getters, this fallback is true: with no engine, mic denoise
        // reports as enabled.
        return true;
    }

    @Override
    public boolean isSDKSupportAudioPlaybackCapture() {
        if (engine != null) {
            return engine.isSDKSupportAudioPlaybackCapture();
        }
        return false;
    }

    @Override
    public int joinRoom(byte[] token, String channel_id, String channel_name) {
        if (engine != null) {
            return engine.joinRoom(token, channel_id, channel_name);
        }
        return -1;
    }

    @Override
    public int leaveRoom() {
        if (engine != null) {
            return engine.leaveRoom();
        }
        return -1;
    }

    @Override
    public int pauseLocalVideoCapture(boolean pause) {
        if (engine != null) {
            return engine.pauseLocalVideoCapture(pause);
        }
        return -1;
    }

    @Override
    public int pushCustomAudioFrame(byte[] buffer, long timeStamp) {
        if (engine != null) {
            return engine.pushCustomAudioFrame(buffer, timeStamp);
        }
        return -1;
    }

    /**
     * Both branches register with the engine; passing null clears the shared adapter's target and
     * also registers null with the engine.
     */
    @Override
    public int registerAudioEncodedFrameObserver(AudioEncodedFrameObserver observer) {
        if (engine != null) {
            if (null != observer) {
                // The same adapter object is registered each time, so a second non-null observer
                // replaces the first instead of adding to it.
                audioEncodedObserver.setObserver(observer);
                return engine.registerAudioEncodedFrameObserver(audioEncodedObserver);
            } else {
                audioEncodedObserver.setObserver(null);
                return engine.registerAudioEncodedFrameObserver(null);
            }
        }
        return -1;
    }

    @Override
    public int registerAudioFrameObserver(AudioFrameObserver observer) {
        if (engine != null) {
            if (null != observer) {
                // A fresh adapter is built on each call, unlike the shared encoded-audio adapter;
                // passing null registers null with the engine.
                AudioFrameObserverImpl adapter = new AudioFrameObserverImpl(observer);
                return engine.registerAudioFrameObserver(adapter);
            } else {
                return engine.registerAudioFrameObserver(null);
            }
        }
        return -1;
    }

    @Override
    public int registerCameraEncodedFrameObserver(DataSink dataSink) {
        if (engine != null) {
            if (dataSink == null) {
                return engine.registerCameraEncodedFrameObserver(null);
            }
            // Wraps the DataSink in an anonymous observer that hands each encoded camera frame and
            // its length to dataSink.write.
            return engine.registerCameraEncodedFrameObserver(new ICameraEncodedFrameObserver() {
                @Override
                public void onCameraEncodedFrame(byte[] frame, int length) {
                    // The base implementation runs first, then the frame goes to the sink
                    // unchanged.
                    super.onCameraEncodedFrame(frame, length);
                    dataSink.write(frame, length);
                }
            });
        }
        return -1;
    }

    @Override
    public int registerVideoCaptureFrameObserver(VideoCaptureFrameObserver observer) {
        if (engine != null) {
            // A null observer registers null with the engine but leaves the aggregate's observer
            // list as it was.
            if (null == observer) {
                return engine.registerVideoCaptureFrameObserver(null);
            }
            // Observers accumulate in the shared aggregate; the engine is then given that
            // aggregate, so every added observer receives frames.
            videoCaptureObserver.addObserver(observer);
            int ret = engine.registerVideoCaptureFrameObserver(videoCaptureObserver);
            // Logs the engine's return code for each registration.
            ThunderLog2.log(TAG,"registerVideoCaptureFrameObserver " + ret);
            return ret;
        }
        return -1;
    }

    @Override
    public synchronized int registerVideoCaptureTextureObserver(VideoTextureFrameObserver2 videoTextureFrameObserver) {
        if (engine != null) {
            if (null != videoTextureFrameObserver) {
                // Each call wraps the observer in a new adapter; the engine receives that adapter,
                // or null when no observer is given.
                VideoTextureFrameObserverImpl textureFrameObserver = new VideoTextureFrameObserverImpl(videoTextureFrameObserver);
                ThunderLog2.log(TAG, "isVideoTextureFrameObserver=" + true);
                return engine.registerVideoCaptureTextureFrameObserver(textureFrameObserver);
            } else {
                ThunderLog2.log(TAG, "registerVideoCaptureTextureObserver null");
                return engine.registerVideoCaptureTextureFrameObserver(null);
            }
        }
        return -1;
    }

    @Override
    public int registerVideoDecodeFrameObserver(String userId, VideoDecodeFrameObserver observer) {
        if (engine != null) {
            if (null != observer) {
                // Registration is per remote userId; a null observer registers null for that user
                // only.
                VideoDecodeObserverImpl observerImpl = new VideoDecodeObserverImpl(observer);
                return engine.registerVideoDecodeFrameObserver(userId, observerImpl);
            } else {
                return engine.registerVideoDecodeFrameObserver(userId, null);
            }
        }
        return -1;
    }

    @Override
    public int registerVideoEncodedFrameObserver(VideoEncodedFrameObserver observer) {
        if (engine != null) {
            if (null != observer) {
                // A new adapter is built per call; null registers null with the engine.
                VideoEncodedFrameObserverImpl encodedFrameObserver = new VideoEncodedFrameObserverImpl(observer);
                return engine.registerVideoEncodedFrameObserver(encodedFrameObserver);
            } else {
                return engine.registerVideoEncodedFrameObserver(null);
            }
        }
        return -1;
    }

    @Override
    public void removePreviewListener(Lifecycle2 listener) {
        // Works even without an engine, and does not resume the listener it removes.
        previewListeners.remove(listener);
    }

    @Override
    public int removeSubscribe(String channelKey, String nick) {
        if (engine != null) {
            return engine.removeSubscribe(channelKey, nick);
        }
        return -1;
    }

    @Override
    public int sendMediaExtraInfo(ByteBuffer byteBuffer, int size) {
        if (null != engine) {
            return engine.sendMediaExtraInfo(byteBuffer, size);
        }
        return -1;
    }

    @Override
    public int sendUserAppMsgData(byte[] backBuffer) {
        if (engine != null) {
            return engine.sendUserAppMsgData(backBuffer);
        }
        return -1;
    }

    @Override
    public int sendVideoCustomExtraInfo(List<VideoCustomExtraData> customExtraData) {
        if (engine != null) {
            ThunderLog2.log(TAG, "sendVideoCustomExtraInfo");
            ArrayList<ThunderVideoCustomExtraData> list = new ArrayList<>();
            // Entries are converted one by one into the engine's type, and null entries are
            // skipped; an empty input list sends an empty list to the engine.
            if (!customExtraData.isEmpty()) {
                for (VideoCustomExtraData data : customExtraData) {
                    if (null != data) {
                        ThunderVideoCustomExtraData customExtraData1 = new ThunderVideoCustomExtraData();
                        customExtraData1.extraData = data.getExtraData();
                        customExtraData1.payloadData = data.getPayload();
                        list.add(customExtraData1);
                    }
                }
            }
            // The converted list can be shorter than the input when the input contained nulls.
            return engine.sendVideoCustomExtraInfo(list);
        } else {
            ThunderLog2.log(TAG, "sendVideoCustomExtraInfo error");
        }
        return -1;
    }

    @Override
    public int setArea(int area) {
        if (engine != null) {
            return engine.setArea(area);
        }
        return -1;
    }

    @Override
    public int setAudioConfig(int sampleRate, int channels, int audioProfile) {
        if (engine != null) {
            return engine.setAudioConfig(sampleRate, channels, audioProfile);
        }
        return -1;
    }

    @Override
    public void setAudioPlaybackCaptureMode(int mode) {
        if (engine != null) {
            engine.setAudioPlaybackCaptureMode(mode);
        }
    }

    @Override
    public void setAudioPlaybackCaptureProjection(MediaProjection mediaProjection) {
        if (engine != null) {
            engine.setAudioPlaybackCaptureProjection(mediaProjection);
        }
    }

    @Override
    public void setAudioPlaybackCaptureUid(int[] uids) {
        if (engine != null) {
            engine.setAudioPlaybackCaptureUid(uids);
        }
    }

    @Override
    public void setAudioPlaybackCaptureVolume(int volume) {
        if (engine != null) {
            engine.setAudioPlaybackCaptureVolume(volume);
        }
    }

    @Override
    public int setAudioVolumeIndication(int interval, int smooth, int volumeSize, int period) {
        if (engine != null) {
            return engine.setAudioVolumeIndication(interval, smooth, volumeSize, period);
        }
        return -1;
    }

    @Override
    public int setCameraAWBLocked(boolean locked) {
        if (engine != null) {
            ThunderLog2.log(TAG, "setCameraAWBLocked " + locked);
            return engine.setCameraAWBLocked(locked);
        }
        return -1;
    }

    @Override
    public int setCameraExposureCompensation(float zoomFactor) {
        if (engine != null) {
            return engine.setCameraExposureCompensation(zoomFactor);
        }
        return -1;
    }

    @Override
    public int setCameraExposureDuration(float zoomFactor) {
        if (engine != null) {
            ThunderLog2.log(TAG, "setCameraExposureDuration " + zoomFactor);
            return engine.setCameraExposureDuration(zoomFactor);
        }
        return -1;
    }

    @Override
    public int setCameraExposureISO(float zoomFactor) {
        if (engine != null) {
            ThunderLog2.log(TAG, "setCameraExposureISO " + zoomFactor);
            return engine.setCameraExposureISO(zoomFactor);
        }
        return -1;
    }

    @Override
    public int setCameraExposureLocked(boolean enable) {
        if (engine != null) {
            return engine.setCameraExposureLocked(enable);
        }
        return -1;
    }

    @Override
    public int setCameraFocusAndExposureModeLocked(boolean enable) {
        if (engine != null) {
            return engine.setCameraFocusAndExposureModeLocked(enable);
        }
        return -1;
    }

    @Override
    public int setCameraFocusLocked(boolean locked) {
        if (engine != null) {
            return engine.setCameraFocusLocked(locked);
        }
        return -1;
    }

    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        if (engine != null) {
            return engine.setCameraFocusPositionInPreview(x, y);
        }
        return -1;
    }

    @Override
    public int setCameraLensPosition(float zoomFactor) {
        if (engine != null) {
            ThunderLog2.log(TAG, "setCameraLensPosition " + zoomFactor);
            return engine.setCameraLensPosition(zoomFactor);
        }
        return -1;
    }

    @Override
    public int setCameraTemperature(float zoomFactor) {
        if (engine != null) {
            ThunderLog2.log(TAG, "setCameraTemperature " + zoomFactor);
            return engine.setCameraTemperature(zoomFactor);
        }
        return -1;
    }

    @Override
    public int setCameraTorchOn(boolean open) {
        if (engine != null) {
            return engine.setCameraTorchOn(open);
        }
        return -1;
    }

    @Override
    public float setCameraZoomFactor(float zoomFactor) {
        if (engine != null) {
            return engine.setCameraZoomFactor(zoomFactor);
        }
        return -1;
    }

    @Override
    public int setCaptureReplaceImage(Bitmap bitmap) {
        if (engine != null) {
            return engine.setCaptureReplaceImage(bitmap);
        }
        return -1;
    }

    @Override
    public int setCaptureReplaceVideo(CaptureReplaceVideo captureReplaceVideo) {
        if (engine != null) {
            // ConfigMapper converts the interface model into the engine's replacement-video config
            // before forwarding.
            return engine.setCaptureReplaceVideo(ConfigMapper.Companion.toCaptureReplaceVideoConfig(captureReplaceVideo));
        }
        return -1;
    }

    @Override
    public int setCustomAudioSource(boolean enable, int syncPoint, int cleanWhite) {
        if (engine != null) {
            return engine.setCustomAudioSource(enable, syncPoint, cleanWhite);
        }
        return -1;
    }

    @Override
    public int setCustomVideoSource(Component component) {
        // Both branches route through the shared videoSourceAdapter: a component is installed in
        // it and the adapter registered, while null clears it and registers null with the engine.
        if (engine != null) {
            if (null != component) {
                videoSourceAdapter.setVideoSource(component);
                return engine.setCustomVideoSource(videoSourceAdapter);
            } else {
                videoSourceAdapter.setVideoSource(null);
                return engine.setCustomVideoSource(null);
            }
        }
        return -1;
    }

    @Override
    public void setDnsHostResolveCallback(DnsHostResolveCallback callback) {
        // Installed on the static Preference, so it takes effect without an engine and replaces
        // any resolver set before. Each engine lookup calls the application callback and maps its
        // answer through ConfigMapper.toHostInfo.
        Preference.setDnsHostResolveCallback(new IThunderDnsHostResolveCallback() {
            @Override
            public ThunderHostInfo onDnsHostResolve(String host) {
                return ConfigMapper.Companion.toHostInfo(callback.resolve(host));
            }
        });
    }

    @Override
    public int setEarMonitoringVolume(int volume) {
        if (engine != null) {
            return engine.setEarMonitoringVolume(volume);
        }
        return -1;
    }

    @Override
    public int setEnableEqualizer(boolean enable) {
        if (engine != null) {
            return engine.setEnableEqualizer(enable);
        }
        return -1;
    }

    @Override
    public int setEnableInEarMonitor(boolean active) {
        if (engine != null) {
            return engine.setEnableInEarMonitor(active);
        }
        return -1;
    }

    @Override
    public int setEnableLimiter(boolean enable) {
        if (engine != null) {
            return engine.setEnableLimiter(enable);
        }
        return -1;
    }

    @Override
    public int setEnableReverb(boolean enable) {
        if (engine != null) {
            return engine.setEnableReverb(enable);
        }
        return -1;
    }

    @Override
    public int setEqGains(int[] ints) {
        if (engine != null) {
            return engine.setEqGains(ints);
        }
        return -1;
    }

    /**
     * Copies each limiter field by name into the engine's LimterParam before forwarding; no value
     * is checked or changed on the way.
     */
    @Override
    public int setLimiterParam(LimiterParams limiterParams) {
        if (engine != null) {
            ThunderRtcConstant.LimterParam param = new ThunderRtcConstant.LimterParam();
            param.fAttack = limiterParams.fAttack;
            param.fCeiling = limiterParams.fCeiling;
            param.fLookahead = limiterParams.fLookahead;
            param.fLookaheadRatio = limiterParams.fLookaheadRatio;
            param.fPreGain = limiterParams.fPreGain;
            param.fRelease = limiterParams.fRelease;
            param.fRMS = limiterParams.fRMS;
            param.fStLink = limiterParams.fStLink;
            param.fThreshold = limiterParams.fThreshold;
            return engine.setLimiterParam(param);
        }
        return -1;
    }

    @Override
    public int setLocalCanvasScaleMode(int scaleMode) {
        if (engine != null) {
            return engine.setLocalCanvasScaleMode(scaleMode);
        }
        return -1;
    }

    @Override
    public int setLocalVideoCanvas(LocalVideoCanvas canvas) {
        if (engine != null) {
            return engine.setLocalVideoCanvas(ConfigMapper.Companion.toVideoCanvas(canvas));
        }
        return -1;
    }

    @Override
    public int setLocalVideoMirrorMode(int mode) {
        if (engine != null) {
            return engine.setLocalVideoMirrorMode(mode);
        }
        return -1;
    }

    /**
     * Static, so it works without an engine; a non-null callback is wrapped in
     * ThunderLogCallbackImpl and null is passed through unchanged.
     */
    @Override
    public int setLogCallback(IAthThunderLogCallback callback) {
        if (callback == null) {
            return ThunderEngine.setLogCallback(null);
        }
        return ThunderEngine.setLogCallback(new ThunderLogCallbackImpl(callback));
    }

    @Override
    public int setLogFilePath(String filePath) {
        // Static, so the log path can be set before any engine exists.
        return ThunderEngine.setLogFilePath(filePath);
    }

    @Override
    public int setLoudSpeakerVolume(int volume) {
        if (engine != null) {
            return engine.setLoudSpeakerVolume(volume);
        }
        return -1;
    }

    @Override
    public int setMediaExtraInfoCallback(MediaExtraInfoCallback callback) {
        // Checks the engine before the callback, so a missing engine gives -1 whatever callback is
        // passed.
        if (null == engine) {
            return -1;
        }
        if (callback != null) {
            // A new wrapper is built per call; passing null registers null with the engine.
            return engine.setMediaExtraInfoCallback(new MediaExtraInfoCallbackImpl(callback));
        } else {
            return engine.setMediaExtraInfoCallback(null);
        }
    }

    @Override
    public int setMediaMode(int mode) {
        if (engine != null) {
            return engine.setMediaMode(mode);
        }
        return -1;
    }

    @Override
    public int setMicVolume(int volume) {
        if (engine != null) {
            return engine.setMicVolume(volume);
        }
        return -1;
    }

    @Override
    public int setMultiVideoViewLayout(MultiVideoViewLayout config) {
        if (engine != null) {
            return engine.setMultiVideoViewLayout(ConfigMapper.Companion.toMultiVideoViewParam(config));
        }
        return -1;
    }

    @Override
    public int setParameters(String json) {
        if (engine != null) {
            return engine.setParameters(json);
        }
        return -1;
    }

    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channels, int mode, int opt) {
        if (engine != null) {
            return engine.setRecordingAudioFrameParameters(sampleRate, channels, mode, opt);
        }
        return -1;
    }

    @Override
    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        if (engine != null) {
            return engine.setRemoteAudioStreamsVolume(uid, volume);
        }
        return -1;
    }

    @Override
    public int setRemoteCanvasScaleMode(String uid, int scaleMode) {
        if (engine != null) {
            // Forwards to setRemoteCanvasMode with its third argument fixed at 0.
            return engine.setRemoteCanvasMode(uid, scaleMode, 0);
        }
        return -1;
    }

    @Override
    public int setRemoteVideoCanvas(LocalVideoCanvas canvas) {
        if (engine != null) {
            return engine.setRemoteVideoCanvas(ConfigMapper.Companion.toVideoCanvas(canvas));
        }
        return -1;
    }


    @Override
    public int setReverbExParameter(ReverbParams reverbParams) {
        // Copies the nine reverb fields by name into the engine's ReverbExParameter before
        // forwarding.
        if (engine != null) {
            ThunderRtcConstant.ReverbExParameter exParameter = new ThunderRtcConstant.ReverbExParameter();
            exParameter.mDryGain = reverbParams.mDryGain;
            exParameter.mHfDamping = reverbParams.mHfDamping;
            exParameter.mPreDelay = reverbParams.mPreDelay;
            exParameter.mReverberance = reverbParams.mReverberance;
            exParameter.mRoomSize = reverbParams.mRoomSize;
            exParameter.mStereoWidth = reverbParams.mStereoWidth;
            exParameter.mToneHigh = reverbParams.mToneHigh;
            exParameter.mToneLow = reverbParams.mToneLow;
            exParameter.mWetGain = reverbParams.mWetGain;
            return engine.setReverbExParameter(exParameter);
        }
        return -1;
    }


    @Override
    public int setRoomMode(int scenes) {
        if (engine != null) {
            return engine.setRoomMode(scenes);
        }
        return -1;
    }

    @Override
    public void setSceneId(long sceneId) {
        if (engine != null) {
            engine.setSceneId(sceneId);
        }
    }

    @Override
    public int setScreenCaptureVideoSource(ScreenCaptureSource source) {
        // Screen capture goes through the same engine setCustomVideoSource call used by
        // setCustomVideoSource, but without videoSourceAdapter.
        if (engine != null) {
            if (null != source) {
                MediaProjection projection = source.getMediaProjection();
                // The engine's ScreenRecordSource is built from the MediaProjection that the
                // caller's source supplies.
                ScreenRecordSource srcImpl = new ScreenRecordSource(projection);
                return engine.setCustomVideoSource(srcImpl);
            } else {
                // Null passes null to the engine's custom video source.
                return engine.setCustomVideoSource(null);
            }
        }
        return -1;
    }


    @Override
    public void setSoundEffect(int mEffectType) {
        if (engine != null) {
            engine.setSoundEffect(mEffectType);
        }
    }

    @Override
    public int setUse64bitUid(boolean useLongUid) {
        if (engine != null) {
            return engine.setUse64bitUid(useLongUid);
        }
        return -1;
    }

    @Override
    public int setVideoCaptureOrientation(int orientation) {
        if (engine != null) {
            return engine.setVideoCaptureOrientation(orientation);
        }
        return -1;
    }

    /**
     * Builds a ThunderCameraCaptureParameters from the four values of the Rect2 and logs the
     * values it sends before forwarding.
     */
    @Override
    public int setVideoCaptureParameters(Rect2 rect2) {
        if (engine != null) {
            ThunderCameraCaptureParameters dispatchData = new ThunderCameraCaptureParameters();
            dispatchData.captureFrameRate = rect2.getWidth();
            dispatchData.encodeBitRate = rect2.getHeight();
            dispatchData.captureResolutionWidth = rect2.getX();
            dispatchData.captureResolutionHeight = rect2.getY();

            ThunderLog2.log(TAG, "setVideoCaptureParameters captureFrameRate " + dispatchData.captureFrameRate + " encodeBitRate = "
                    + dispatchData.encodeBitRate + " width = " + dispatchData.captureResolutionWidth + " height = " + dispatchData.captureResolutionHeight);

            return engine.setVideoCaptureParameters(dispatchData);
        }
        return -1;
    }

    @Override
    public int setVideoEncoderConfig(VideoEncoderConfig config) {
        if (engine != null) {
            // ConfigMapper does the model conversion before forwarding the config.
            ThunderVideoEncoderConfiguration configuration = ConfigMapper.Companion.toVideoEncoderConfiguration(config);
            return engine.setVideoEncoderConfig(configuration);
        }
        return -1;
    }

    @Override
    public int setVideoEncoderParameters(VideoEncoderParam2 videoEncoderParam, List<VideoTransParam> videoTransParams) {
        if (engine != null) {
            // A default-constructed encoder param is sent when videoEncoderParam is null, since
            // the copy below only runs for a non-null input.
            ThunderVideoEncoderParam thunderVideoEncoderParam = new ThunderVideoEncoderParam();
            List<ThunderRtcVideoTransParam> list = new ArrayList<>();
            if (null != videoEncoderParam) {
                thunderVideoEncoderParam.width = videoEncoderParam.getWidth();
                thunderVideoEncoderParam.height = videoEncoderParam.getHeight();
                thunderVideoEncoderParam.bitrate = videoEncoderParam.getBitrate();
                thunderVideoEncoderParam.frameRate = videoEncoderParam.getFrameRate();
                thunderVideoEncoderParam.cameraOutputStrategy = videoEncoderParam.getCameraOutputStrategy();
                thunderVideoEncoderParam.degradationStrategy = videoEncoderParam.getDegradationStrategy();
            }
            // A null or empty list of transcode params sends an empty list, not null, to the
            // engine.
            if (null != videoTransParams && videoTransParams.size() > 0) {
                int len = videoTransParams.size();
                for (int i = 0; i < len; ++i) {
                    ThunderRtcVideoTransParam param = new ThunderRtcVideoTransParam();
                    VideoTransParam videoTransParam = videoTransParams.get(i);
                    param.bitrate = videoTransParam.getBitrate();
                    param.codecType = videoTransParam.getCodecType();
                    param.frameRate = videoTransParam.getFrameRate();
                    param.height = videoTransParam.getHeight();
                    param.width = videoTransParam.getWidth();
                    // Each entry keeps its transId as rtcVideoTransId, so the engine can tell the
                    // streams apart.
                    param.rtcVideoTransId = videoTransParam.getTransId();
                    list.add(param);
                }
            }
            return engine.setVideoEncoderParameters(thunderVideoEncoderParam, list);
        }
        return -1;
    }

    @Override
    public int setVideoWatermark(ThunderBoltImage2 boltImage2) {
        if (engine != null) {
            // Passing null clears the watermark through the engine; otherwise the URL, position
            // and size are copied into a ThunderBoltImage.
            if (null == boltImage2) {
                return engine.setVideoWatermark(null);
            }
            ThunderBoltImage image = new ThunderBoltImage();
            image.url = boltImage2.getUrl();
            image.x = boltImage2.getX();
            image.y = boltImage2.getY();
            image.height = boltImage2.getHeight();
            image.width = boltImage2.getWidth();
            return engine.setVideoWatermark(image);
        }
        return -1;
    }

    @Override
    public void setVoiceChanger(int voiceType) {
        if (engine != null) {
            engine.setVoiceChanger(voiceType);
        }
    }

    @Override
    public int startInputDeviceTest() {
        if (engine != null) {
            return engine.startInputDeviceTest();
        }
        return -1;
    }

    @Override
    public int startMediaRecording(MediaRecordingParams recordingParams) {
        if (engine != null) {
            return engine.startMediaRecording(ConfigMapper.Companion.toMediaRecordingConfig(recordingParams));
        }
        return -1;
    }

    @Override
    public int startVideoPreview() {
        if (engine != null) {
            // Capture must be enabled first; the preview is only started when that returns 0, and
            // a nonzero code from either step is returned as is.
            int ret = engine.enableLocalVideoCapture(true);
            if (ret == 0) {
                ret = engine.startLocalVideoPreview();
                // The flag and the listener dispatch follow the preview result: success pauses all
                // listeners, while failure sets the flag false and resumes them.
                previewing = ret == 0;
                dispatchPreviewState(ret == 0);
            }
            return ret;
        }
        return -1;
    }

    @Override
    public int stopAllRemoteAudioStreams(boolean mute) {
        if (engine != null) {
            return engine.stopAllRemoteAudioStreams(mute);
        }
        return -1;
    }

    @Override
    public int stopAllRemoteVideoStreams(boolean mute) {
        if (engine != null) {
            return engine.stopAllRemoteVideoStreams(mute);
        }
        return -1;
    }

    @Override
    public int stopInputDeviceTest() {
        if (engine != null) {
            return engine.stopInputDeviceTest();
        }
        return -1;
    }

    @Override
    public int stopLocalAudioStream(boolean mute) {
        if (engine != null) {
            return engine.stopLocalAudioStream(mute);
        }
        return -1;
    }

    @Override
    public int stopLocalVideoStream(boolean mute) {
        if (engine != null) {
            return engine.stopLocalVideoStream(mute);
        }
        return -1;
    }

    @Override
    public int stopMediaRecording() {
        if (engine != null) {
            return engine.stopMediaRecording();
        }
        return -1;
    }

    @Override
    public int stopRemoteAudioStream(String uid, boolean mute) {
        if (engine != null) {
            return engine.stopRemoteAudioStream(uid, mute);
        }
        return -1;
    }

    @Override
    public int stopRemoteVideoStream(String uid, boolean mute) {
        if (engine != null) {
            return engine.stopRemoteVideoStream(uid, mute);
        }
        return -1;
    }

    @Override
    public int stopVideoPreview() {
        // Listeners are resumed and the flag cleared before the engine check, so this happens even
        // when no engine exists.
        dispatchPreviewState(false);
        previewing = false;
        if (engine != null) {
            // The return value of stopLocalVideoPreview is not used; the caller gets the result of
            // disabling capture.
            engine.stopLocalVideoPreview();
            return engine.enableLocalVideoCapture(false);
        }
        return -1;
    }

    @Override
    public int switchFrontCamera(boolean refreshPreview) {
        if (engine != null) {
            return engine.switchFrontCamera(refreshPreview);
        }
        return -1;
    }

    @Override
    public int unRegisterVideoCaptureFrameObserver(VideoCaptureFrameObserver videoCaptureFrameObserver) {
        if (engine != null) {
            // Only the aggregate's list changes; the engine keeps its registration of the
            // aggregate, and 0 is returned without asking the engine.
            videoCaptureObserver.removeObserver(videoCaptureFrameObserver);
            return 0;
        }
        return -1;
    }

    @Override
    public int updateToken(byte[] newToken) {
        if (engine != null) {
            return engine.updateToken(newToken);
        }
        return -1;
    }

    @Override
    public void useOthersThunderEngine(boolean useOthers) {
        // Adopts the process's current engine only when asked to and when none is held; it never
        // replaces an engine already set, and no event handler is attached.
        if (useOthers && engine == null) {
            engine = ThunderEngine.getCurrentEngine();
        }
    }

    @Override
    public int pushCustomAudioFrame(int mediaTime, byte[] data, int length, int sampleRate, long bytesPerSample) {
        if (engine != null) {
            return engine.pushCustomAudioFrame(mediaTime, data, length, sampleRate, bytesPerSample);
        }
        return -1;
    }


}
