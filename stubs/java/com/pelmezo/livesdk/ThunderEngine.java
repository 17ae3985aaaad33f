// Stand-in for the real-time video engine's ThunderEngine (com.pelmezo.livesdk). The real engine is
// native and can't be had; this plain stand-in lets the project's code run: one engine at a time,
// createEngine/destroyEngine and joinRoom/leaveRoom answer through the ThunderEventHandler on the
// engine's looper, what the code sets is kept and read back, and the preview and player views are
// plain views. It sends and receives no media and draws no picture. Its camera focuses and zooms,
// and while a preview runs it hands the registered capture and texture frame observers frames on
// the engine's looper: the texture observer's init first, then frames of one solid colour (NV21
// grey), or of the capture replacement image while one is set, of the encoder parameters' size and
// frame rate; onDestroy when the preview stops. While it publishes (in a room, local video not
// stopped) it reports the local video stats every two seconds and on each change of the encoder
// parameters: the size, frame rate and bitrate as set.
package com.pelmezo.livesdk;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.opengl.GLES11Ext;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.pelmezo.livesdk.audio.IAudioEncodedFrameObserver;
import com.pelmezo.livesdk.audio.IAudioFrameObserver;
import com.pelmezo.livesdk.video.ICameraEncodedFrameObserver;
import com.pelmezo.livesdk.video.IVideoDecodeObserver;
import com.pelmezo.livesdk.video.IVideoEncodedFrameObserver;
import com.pelmezo.livesdk.video.ThunderVideoCaptureObserver;
import com.pelmezo.livesdk.video.ThunderVideoFrame;
import com.pelmezo.livesdk.video.VideoTextureFrameObserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ThunderEngine {

    /** Error code: the call is not allowed in the engine's current state. */
    private static final int ERR_INVALID_STATE = -2;
    /** Connection states reported through onConnectionStatus. */
    private static final int CONNECTION_CONNECTING = 0;
    private static final int CONNECTION_CONNECTED = 1;
    private static final int CONNECTION_DISCONNECTED = 2;

    /**
     * The real engine reports its own SDK version here; this stub always returns this fixed text,
     * so code that parses or compares versions gets no number from it.
     */
    private static final String VERSION = "stand-in";
    /** The camera's largest zoom factor. */
    private static final float MAX_ZOOM_FACTOR = 4f;
    /** How often the local video stats are reported while publishing. */
    private static final long STATS_INTERVAL_MS = 2000L;
    /** The texture coordinates of a whole frame (a triangle strip). */
    private static final float[] FRAME_TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    private static ThunderEngine currentEngine;
    private static IThunderLogCallback logCallback;
    private static String logFilePath;

    private final ThunderEngineConfig config;
    private final Handler callbackHandler;

    private String roomId;
    private String localUid;
    private byte[] token;
    private long joinTime;
    /** Counts joins, so a join answer still pending from an earlier join is not delivered. */
    private int joinCount;
    private int area;
    private long sceneId;
    private int mediaMode;
    private int roomMode;
    private boolean use64bitUid;
    private final List<String> parameters = new ArrayList<>();

    // audio
    private final int[] audioConfig = new int[3];
    private final int[] audioVolumeIndication = new int[4];
    private final int[] captureVolumeIndication = new int[4];
    private final int[] recordingAudioFrameParameters = new int[4];
    private boolean audioCaptureEnabled = true;
    private boolean audioEncoderEnabled = true;
    private boolean audioPublisherEnabled = true;
    private boolean localAudioStopped = true;
    private boolean allRemoteAudioStopped;
    private final Set<String> stoppedRemoteAudio = new HashSet<>();
    private final Map<String, Integer> remoteAudioVolumes = new HashMap<>();
    private boolean loudspeakerEnabled;
    private int loudSpeakerVolume = 100;
    private int micVolume = 100;
    private boolean micDenoiseEnabled = true;
    private boolean agcEnabled;
    private boolean equalizerEnabled;
    private int[] eqGains;
    private boolean reverbEnabled;
    private ThunderRtcConstant.ReverbExParameter reverbParameter;
    private boolean limiterEnabled;
    private ThunderRtcConstant.LimterParam limiterParam;
    private int soundEffect;
    private int voiceChanger;
    private boolean inEarMonitorEnabled;
    private int earMonitoringVolume = 100;
    private boolean inputDeviceTesting;
    private boolean customAudioSource;
    private int pushedAudioFrames;
    private boolean audioPlaybackCaptureEnabled;
    private MediaProjection audioPlaybackCaptureProjection;
    private int audioPlaybackCaptureMode;
    private int[] audioPlaybackCaptureUids;
    private int audioPlaybackCaptureVolume = 100;

    // video
    private boolean videoCaptureEnabled;
    private boolean videoCapturePaused;
    private boolean previewing;
    private boolean videoEncoderEnabled = true;
    private boolean localVideoStopped = true;
    private boolean allRemoteVideoStopped;
    private final Set<String> stoppedRemoteVideo = new HashSet<>();
    private ThunderVideoCanvas localCanvas;
    private final Map<String, ThunderVideoCanvas> remoteCanvases = new HashMap<>();
    private int localCanvasScaleMode;
    private final Map<String, Integer> remoteCanvasModes = new HashMap<>();
    private int localVideoMirrorMode;
    private ThunderMultiVideoViewParam multiVideoViewParam;
    private ThunderVideoEncoderConfiguration encoderConfiguration;
    private ThunderVideoEncoderParam encoderParam = new ThunderVideoEncoderParam();
    private List<ThunderRtcVideoTransParam> transParams = new ArrayList<>();
    private ThunderCameraCaptureParameters captureParameters;
    private int videoCaptureOrientation;
    private boolean frontCamera = true;
    private float zoomFactor = 1f;
    private boolean torchOn;
    private float focusX = -1f;
    private float focusY = -1f;
    private boolean focusLocked;
    private boolean exposureLocked;
    private boolean awbLocked;
    private boolean focusAndExposureModeLocked;
    private float exposureCompensation;
    private float exposureDuration;
    private float exposureISO;
    private float lensPosition;
    private float temperature;
    private Bitmap captureReplaceImage;
    private ThunderCaptureReplaceVideoConfig captureReplaceVideo;
    private ThunderBoltImage watermark;
    private ThunderExternalVideoSource customVideoSource;
    private ThunderMediaRecordingConfig recordingConfig;
    private final Map<String, String> subscribes = new HashMap<>();

    // observers
    private IThunderMediaExtraInfoCallback mediaExtraInfoCallback;
    private IAudioFrameObserver audioFrameObserver;
    private IAudioEncodedFrameObserver audioEncodedFrameObserver;
    private ThunderVideoCaptureObserver videoCaptureObserver;
    private VideoTextureFrameObserver videoTextureFrameObserver;
    private IVideoEncodedFrameObserver videoEncodedFrameObserver;
    private ICameraEncodedFrameObserver cameraEncodedFrameObserver;
    private final Map<String, IVideoDecodeObserver> videoDecodeObservers = new HashMap<>();

    // the camera's frames while the preview runs
    private final Runnable frameTask = this::deliverFrame;
    /** The texture observer that has had its init for the running frames. */
    private VideoTextureFrameObserver initedTextureObserver;
    private byte[] frameBuffer;
    /** The capture replacement image that frameBuffer shows, null while it shows the grey. */
    private Bitmap frameImage;
    private int frameWidth;
    private int frameHeight;
    private long frameIndex;

    // the local video stats while publishing
    private final Runnable statsTask = this::reportLocalVideoStats;

    private ThunderEngine(ThunderEngineConfig config, Looper looper) {
        this.config = config;
        this.area = config.areaType;
        this.sceneId = config.sceneId;
        this.callbackHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    // ---------------------------------------------------------------- statics

    /** Creates the one engine (a second create replaces the first), answering on the main looper. */
    public static synchronized ThunderEngine createEngine(ThunderEngineConfig config) {
        return createWithLoop(config, null);
    }

    /** Creates the one engine; its callbacks run on the given looper (the main looper if null). */
    public static synchronized ThunderEngine createWithLoop(ThunderEngineConfig config, Looper looper) {
        if (config == null) {
            return null;
        }
        if (currentEngine != null) {
            currentEngine.release();
        }
        currentEngine = new ThunderEngine(config, looper);
        log(3, "createEngine appId=" + config.appId + " sceneId=" + config.sceneId + " area=" + config.areaType);
        return currentEngine;
    }

    /** Destroys the engine; a room it is in is left first, and the handler hears onLeaveRoom. */
    public static synchronized void destroyEngine() {
        if (currentEngine != null) {
            currentEngine.release();
            currentEngine = null;
            log(3, "destroyEngine");
        }
    }

    public static synchronized ThunderEngine getCurrentEngine() {
        return currentEngine;
    }

    /** The app id the current engine was made with, 0 without an engine or a numeric id. */
    public static synchronized long getAppId() {
        if (currentEngine == null || currentEngine.config.appId == null) {
            return 0;
        }
        try {
            return Long.parseLong(currentEngine.config.appId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getVersion() {
        return VERSION;
    }

    public static int setLogCallback(IThunderLogCallback callback) {
        logCallback = callback;
        return 0;
    }

    public static int setLogFilePath(String filePath) {
        logFilePath = filePath;
        return 0;
    }

    private static void log(int level, String msg) {
        IThunderLogCallback callback = logCallback;
        if (callback != null) {
            callback.onThunderLogWithLevel(level, "ThunderEngine", msg);
        }
    }

    private void post(Runnable event) {
        callbackHandler.post(event);
    }

    private ThunderEventHandler handler() {
        return config.handler;
    }

    private void release() {
        if (roomId != null) {
            leaveRoom();
        }
        if (customVideoSource != null) {
            setCustomVideoSource(null);
        }
        previewing = false;
        videoCaptureEnabled = false;
        stopFrames();
    }

    // ---------------------------------------------------------------- room

    /**
     * Joins a room. Returns ERR_INVALID_STATE while already in a room; otherwise 0, and the handler
     * then hears onConnectionStatus(CONNECTION_CONNECTING), onJoinRoomSuccess and
     * onConnectionStatus(CONNECTION_CONNECTED).
     */
    public int joinRoom(byte[] token, String roomName, String uid) {
        if (roomId != null) {
            return ERR_INVALID_STATE;
        }
        this.roomId = roomName;
        this.localUid = uid;
        this.token = token;
        this.joinTime = SystemClock.elapsedRealtime();
        log(3, "joinRoom room=" + roomName + " uid=" + uid);
        final String room = roomName;
        final int join = ++joinCount;
        post(() -> {
            ThunderEventHandler h = handler();
            if (h != null && join == joinCount && roomId != null) {
                h.onConnectionStatus(CONNECTION_CONNECTING);
                // No server is contacted, so this success comes on the next turn of the callback
                // looper, and the elapsed time passed is only the posting delay, usually close to
                // 0 ms. A real join can fail or take much longer.
                h.onJoinRoomSuccess(room, uid, (int) (SystemClock.elapsedRealtime() - joinTime));
                h.onConnectionStatus(CONNECTION_CONNECTED);
            }
        });
        startStats();
        return 0;
    }

    /**
     * Leaves the room. Returns ERR_INVALID_STATE outside a room; otherwise 0, and the handler then
     * hears onLeaveRoom with the seconds spent in the room and onConnectionStatus(DISCONNECTED).
     */
    public int leaveRoom() {
        if (roomId == null) {
            return ERR_INVALID_STATE;
        }
        log(3, "leaveRoom room=" + roomId);
        final ThunderEventHandler.RoomStats stats = new ThunderEventHandler.RoomStats();
        stats.temp = (int) ((SystemClock.elapsedRealtime() - joinTime) / 1000);
        final ThunderEventHandler h = handler();
        roomId = null;
        token = null;
        post(() -> {
            if (h != null) {
                h.onLeaveRoom(stats);
                h.onConnectionStatus(CONNECTION_DISCONNECTED);
            }
        });
        return 0;
    }

    public int updateToken(byte[] token) {
        if (roomId == null) {
            return ERR_INVALID_STATE;
        }
        this.token = token;
        return 0;
    }

    public int setArea(int area) {
        this.area = area;
        return 0;
    }

    public void setSceneId(long sceneId) {
        this.sceneId = sceneId;
    }

    public int setMediaMode(int mode) {
        if (roomId != null) {
            return ERR_INVALID_STATE;
        }
        this.mediaMode = mode;
        return 0;
    }

    public int setRoomMode(int mode) {
        this.roomMode = mode;
        return 0;
    }

    public int setUse64bitUid(boolean use64bitUid) {
        if (roomId != null) {
            return ERR_INVALID_STATE;
        }
        this.use64bitUid = use64bitUid;
        return 0;
    }

    public int setParameters(String json) {
        if (json == null) {
            return ERR_INVALID_STATE;
        }
        parameters.add(json);
        return 0;
    }

    public int addSubscribe(String roomId, String uid) {
        subscribes.put(uid, roomId);
        return 0;
    }

    public int removeSubscribe(String roomId, String uid) {
        return subscribes.remove(uid) != null ? 0 : ERR_INVALID_STATE;
    }

    /** App messages go to the room; outside one they fail. */
    public int sendUserAppMsgData(byte[] data) {
        return roomId != null && data != null ? 0 : ERR_INVALID_STATE;
    }

    public int sendMediaExtraInfo(ByteBuffer data, int dataLen) {
        return roomId != null && !localVideoStopped ? 0 : ERR_INVALID_STATE;
    }

    public int sendVideoCustomExtraInfo(ArrayList<ThunderVideoCustomExtraData> data) {
        return roomId != null && !localVideoStopped ? 0 : ERR_INVALID_STATE;
    }

    public int setMediaExtraInfoCallback(IThunderMediaExtraInfoCallback callback) {
        this.mediaExtraInfoCallback = callback;
        return 0;
    }

    // ---------------------------------------------------------------- audio

    public int setAudioConfig(int profile, int commutMode, int scenarioMode) {
        audioConfig[0] = profile;
        audioConfig[1] = commutMode;
        audioConfig[2] = scenarioMode;
        return 0;
    }

    public int setAudioVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        audioVolumeIndication[0] = interval;
        audioVolumeIndication[1] = moreThanThd;
        audioVolumeIndication[2] = lessThanThd;
        audioVolumeIndication[3] = smooth;
        return 0;
    }

    public int enableCaptureVolumeIndication(int interval, int moreThanThd, int lessThanThd, int smooth) {
        captureVolumeIndication[0] = interval;
        captureVolumeIndication[1] = moreThanThd;
        captureVolumeIndication[2] = lessThanThd;
        captureVolumeIndication[3] = smooth;
        return 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        recordingAudioFrameParameters[0] = sampleRate;
        recordingAudioFrameParameters[1] = channel;
        recordingAudioFrameParameters[2] = mode;
        recordingAudioFrameParameters[3] = samplesPerCall;
        return 0;
    }

    public int enableLocalAudioCapture(boolean enable) {
        audioCaptureEnabled = enable;
        return 0;
    }

    public boolean isAudioCaptureEnabled() {
        return audioCaptureEnabled;
    }

    public int enableLocalAudioEncoder(boolean enable) {
        audioEncoderEnabled = enable;
        return 0;
    }

    public boolean isAudioEncoderEnabled() {
        return audioEncoderEnabled;
    }

    public int enableLocalAudioPublisher(boolean enable) {
        audioPublisherEnabled = enable;
        return 0;
    }

    public boolean isAudioPublisherEnabled() {
        return audioPublisherEnabled;
    }

    public int stopLocalAudioStream(boolean stop) {
        localAudioStopped = stop;
        return 0;
    }

    public int stopRemoteAudioStream(String uid, boolean stop) {
        if (stop) {
            stoppedRemoteAudio.add(uid);
        } else {
            stoppedRemoteAudio.remove(uid);
        }
        return 0;
    }

    public int stopAllRemoteAudioStreams(boolean stop) {
        allRemoteAudioStopped = stop;
        return 0;
    }

    public int setRemoteAudioStreamsVolume(String uid, int volume) {
        remoteAudioVolumes.put(uid, volume);
        return 0;
    }

    public int enableLoudspeaker(boolean enable) {
        loudspeakerEnabled = enable;
        return 0;
    }

    public boolean isLoudspeakerEnabled() {
        return loudspeakerEnabled;
    }

    public int setLoudSpeakerVolume(int volume) {
        loudSpeakerVolume = volume;
        return 0;
    }

    public int setMicVolume(int volume) {
        micVolume = volume;
        return 0;
    }

    public int enableMicDenoise(boolean enable) {
        micDenoiseEnabled = enable;
        return 0;
    }

    public boolean isMicDenoiseEnabled() {
        return micDenoiseEnabled;
    }

    public int enableAGC(boolean enable) {
        agcEnabled = enable;
        return 0;
    }

    public int setEnableEqualizer(boolean enable) {
        equalizerEnabled = enable;
        return 0;
    }

    public int setEqGains(int[] gains) {
        eqGains = gains;
        return 0;
    }

    public int setEnableReverb(boolean enable) {
        reverbEnabled = enable;
        return 0;
    }

    public int setReverbExParameter(ThunderRtcConstant.ReverbExParameter parameter) {
        reverbParameter = parameter;
        return 0;
    }

    public int setEnableLimiter(boolean enable) {
        limiterEnabled = enable;
        return 0;
    }

    public int setLimiterParam(ThunderRtcConstant.LimterParam param) {
        limiterParam = param;
        return 0;
    }

    public void setSoundEffect(int mode) {
        soundEffect = mode;
    }

    public void setVoiceChanger(int mode) {
        voiceChanger = mode;
    }

    public int setEnableInEarMonitor(boolean enable) {
        inEarMonitorEnabled = enable;
        return 0;
    }

    public int setEarMonitoringVolume(int volume) {
        earMonitoringVolume = volume;
        return 0;
    }

    public int startInputDeviceTest() {
        inputDeviceTesting = true;
        return 0;
    }

    public int stopInputDeviceTest() {
        inputDeviceTesting = false;
        return 0;
    }

    public int setCustomAudioSource(boolean enable, int sampleRate, int channel) {
        customAudioSource = enable;
        return 0;
    }

    /** Custom audio frames are taken only after setCustomAudioSource(true, ...). */
    public int pushCustomAudioFrame(byte[] data, long timeStamp) {
        if (!customAudioSource || data == null) {
            return ERR_INVALID_STATE;
        }
        // Pushed frames are only counted and then dropped, so nothing is encoded or sent to the
        // room. A custom audio source on a real engine publishes these samples.
        pushedAudioFrames++;
        return 0;
    }

    public int pushCustomAudioFrame(int mediaTime, byte[] data, int length, int sampleRate, long bytesPerSample) {
        return pushCustomAudioFrame(data, mediaTime);
    }

    public int enableAudioPlaybackCapture(boolean enable) {
        audioPlaybackCaptureEnabled = enable;
        return 0;
    }

    /** Playback capture needs Android 10. */
    public boolean isSDKSupportAudioPlaybackCapture() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    public void setAudioPlaybackCaptureProjection(MediaProjection projection) {
        audioPlaybackCaptureProjection = projection;
    }

    public MediaProjection getAudioPlaybackCaptureProjection() {
        return audioPlaybackCaptureProjection;
    }

    public void setAudioPlaybackCaptureMode(int mode) {
        audioPlaybackCaptureMode = mode;
    }

    public void setAudioPlaybackCaptureUid(int[] uids) {
        audioPlaybackCaptureUids = uids;
    }

    public void setAudioPlaybackCaptureVolume(int volume) {
        audioPlaybackCaptureVolume = volume;
    }

    public ThunderAudioFilePlayer createAudioFilePlayer() {
        return new ThunderAudioFilePlayer();
    }

    // ---------------------------------------------------------------- video

    public int enableLocalVideoCapture(boolean enable) {
        videoCaptureEnabled = enable;
        if (!enable) {
            previewing = false;
            stopFrames();
        }
        return 0;
    }

    public int pauseLocalVideoCapture(boolean pause) {
        videoCapturePaused = pause;
        return 0;
    }

    /**
     * Starts the preview into the local canvas. Needs capture enabled (ERR_INVALID_STATE
     * otherwise); the handler then hears onCameraOpenSuccess and onCameraFirstPreviewFrame.
     */
    public int startLocalVideoPreview() {
        if (!videoCaptureEnabled) {
            return ERR_INVALID_STATE;
        }
        if (!previewing) {
            previewing = true;
            post(() -> {
                ThunderEventHandler h = handler();
                if (h != null && previewing) {
                    h.onCameraOpenSuccess();
                    h.onCameraFirstPreviewFrame();
                }
            });
        }
        startFrames();
        return 0;
    }

    public int stopLocalVideoPreview() {
        previewing = false;
        stopFrames();
        return 0;
    }

    /** Frames run while the preview does, once the encoder parameters give a size and frame rate. */
    private void startFrames() {
        if (previewing) {
            callbackHandler.removeCallbacks(frameTask);
            post(frameTask);
        }
    }

    /** Hands the observers one frame, the texture observer's init first, and schedules the next. */
    private void deliverFrame() {
        ThunderVideoEncoderParam param = encoderParam;
        if (!previewing || param.width <= 0 || param.height <= 0 || param.frameRate <= 0) {
            return;
        }
        VideoTextureFrameObserver texture = videoTextureFrameObserver;
        boolean resized = frameBuffer == null || frameWidth != param.width || frameHeight != param.height;
        if (resized) {
            frameWidth = param.width;
            frameHeight = param.height;
            frameBuffer = new byte[frameWidth * frameHeight * 3 / 2];
            if (texture != null && texture == initedTextureObserver) {
                texture.onOutputSizeChanged(frameWidth, frameHeight);
            }
        }
        if (resized || captureReplaceImage != frameImage) {
            frameImage = captureReplaceImage;
            fillFrame(frameImage);
        }
        if (texture != null && texture != initedTextureObserver) {
            initedTextureObserver = texture;
            texture.onInit(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, frameWidth, frameHeight);
        }
        ThunderVideoFrame frame = new ThunderVideoFrame();
        frame.mYuvWidth = frameWidth;
        frame.mYuvHeight = frameHeight;
        frame.mYUVCaptureBuffer = frameBuffer;
        frame.mWillBeRendered = new AtomicBoolean(true);
        frame.mIndex = ++frameIndex;
        frame.isCameraFrame = true;
        frame.mImageFormat = ImageFormat.NV21;
        frame.mTextureCoord = ByteBuffer.allocateDirect(FRAME_TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(FRAME_TEXTURE_COORDS);
        frame.mTextureCoord.position(0);
        if (videoCaptureObserver != null) {
            videoCaptureObserver.onCaptureVideoFrame(frame);
        }
        if (texture != null) {
            texture.onDraw(frame);
        }
        // Frames come from this timer and not from a camera. Integer division sets the pace: at 15
        // fps the delay is 1000 / 15 = 66 ms, which gives about 15.2 frames a second, and any rate
        // above 1000 gives a delay of 0.
        callbackHandler.postDelayed(frameTask, 1000L / param.frameRate);
    }

    /** The frames show the image, scaled to their size, as NV21; the grey without one. */
    private void fillFrame(Bitmap image) {
        if (image == null) {
            // A value of 128 everywhere makes mid-grey luma and neutral chroma in NV21, so each
            // frame shows a flat grey picture.
            Arrays.fill(frameBuffer, (byte) 128);
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < frameHeight; y++) {
            for (int x = 0; x < frameWidth; x++) {
                // This is nearest-neighbour sampling from the replacement image. For a 640x480
                // frame taken from a 1280x960 image, the frame pixel at x=1, y=1 reads
                // pixels[(1*960/480)*1280 + 1*1280/640], which is pixels[2562]. Luma is written
                // for every pixel.
                int c = pixels[y * h / frameHeight * w + x * w / frameWidth];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                frameBuffer[y * frameWidth + x] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
                if (y % 2 == 0 && x % 2 == 0) {
                    // Chroma is written only at even x and y, so there is one V/U pair for each
                    // 2x2 block. The pair sits after the w*h luma plane, V first, as NV21
                    // requires. For 640x480 at x=2, y=2 the index is 307200 + 640 + 2 = 307842.
                    int vu = frameWidth * frameHeight + y / 2 * frameWidth + x;
                    frameBuffer[vu] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                    frameBuffer[vu + 1] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
                }
            }
        }
    }

    /** Ends the frames; the texture observer that had its init hears onDestroy. */
    private void stopFrames() {
        callbackHandler.removeCallbacks(frameTask);
        VideoTextureFrameObserver texture = initedTextureObserver;
        initedTextureObserver = null;
        if (texture != null) {
            texture.onDestroy();
        }
    }

    public int enableLocalVideoEncoder(boolean enable) {
        videoEncoderEnabled = enable;
        return 0;
    }

    public int stopLocalVideoStream(boolean stop) {
        localVideoStopped = stop;
        startStats();
        return 0;
    }

    /** The stats run while the engine publishes: at once, then every STATS_INTERVAL_MS. */
    private void startStats() {
        callbackHandler.removeCallbacks(statsTask);
        if (roomId != null && !localVideoStopped) {
            post(statsTask);
        }
    }

    /** Reports what the encoder runs with (its parameters as set) and schedules the next report. */
    private void reportLocalVideoStats() {
        ThunderEventHandler h = handler();
        if (roomId == null || localVideoStopped || h == null) {
            return;
        }
        ThunderVideoEncoderParam param = encoderParam;
        ThunderEventHandler.LocalVideoStats stats = new ThunderEventHandler.LocalVideoStats();
        stats.encodedFrameWidth = stats.configWidth = param.width;
        stats.encodedFrameHeight = stats.configHeight = param.height;
        stats.sentFrameRate = stats.encoderOutputFrameRate = stats.targetFrameRate = stats.configFrameRate = param.frameRate;
        stats.sentBitrate = stats.encodedBitrate = stats.targetBitRate = stats.configBitRate = param.bitrate;
        h.onLocalVideoStats(stats);
        callbackHandler.postDelayed(statsTask, STATS_INTERVAL_MS);
    }

    public int stopRemoteVideoStream(String uid, boolean stop) {
        if (stop) {
            stoppedRemoteVideo.add(uid);
        } else {
            stoppedRemoteVideo.remove(uid);
        }
        return 0;
    }

    public int stopAllRemoteVideoStreams(boolean stop) {
        allRemoteVideoStopped = stop;
        return 0;
    }

    public int setLocalVideoCanvas(ThunderVideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    /** A remote canvas is kept per uid; a canvas without a view removes the uid's canvas. */
    public int setRemoteVideoCanvas(ThunderVideoCanvas canvas) {
        if (canvas == null || canvas.uid == null) {
            return ERR_INVALID_STATE;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int setLocalCanvasScaleMode(int mode) {
        localCanvasScaleMode = mode;
        return 0;
    }

    public int setRemoteCanvasMode(String uid, int mode, int seatIndex) {
        remoteCanvasModes.put(uid, mode);
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        localVideoMirrorMode = mode;
        return 0;
    }

    public int setMultiVideoViewLayout(ThunderMultiVideoViewParam param) {
        multiVideoViewParam = param;
        return 0;
    }

    public int setVideoEncoderConfig(ThunderVideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    /** Reports the encoder settings last set with setVideoEncoderParameters. */
    public ThunderVideoEncodeParam getVideoEncoderParam(ThunderVideoEncoderConfiguration configuration) {
        ThunderVideoEncodeParam param = new ThunderVideoEncodeParam();
        param.width = encoderParam.width;
        param.height = encoderParam.height;
        param.frameRate = encoderParam.frameRate;
        param.previewFrameRate = encoderParam.frameRate;
        param.codeRate = encoderParam.bitrate;
        return param;
    }

    public int setVideoEncoderParameters(ThunderVideoEncoderParam param, List<ThunderRtcVideoTransParam> transParams) {
        if (param == null) {
            return ERR_INVALID_STATE;
        }
        encoderParam = param;
        this.transParams = transParams != null ? transParams : new ArrayList<>();
        startFrames();
        startStats();
        return 0;
    }

    public int setVideoCaptureParameters(ThunderCameraCaptureParameters parameters) {
        captureParameters = parameters;
        return 0;
    }

    public int setVideoCaptureOrientation(int orientation) {
        videoCaptureOrientation = orientation;
        return 0;
    }

    public int getVideoCaptureOrientation() {
        return videoCaptureOrientation;
    }

    public int switchFrontCamera(boolean front) {
        frontCamera = front;
        return 0;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /** The camera counts as open while the preview runs. */
    public boolean isCameraOpen() {
        return previewing;
    }

    public boolean isCameraZoomSupported() {
        // The stub answers true whatever the device. With a real camera, zoom and focus support
        // and the zoom range depend on the hardware, while this stub always allows factors from 1
        // up to MAX_ZOOM_FACTOR.
        return true;
    }

    public boolean isCameraFocusSupported() {
        return true;
    }

    /** The factor is kept between 1 and the maximum. */
    public float setCameraZoomFactor(float factor) {
        zoomFactor = Math.max(1f, Math.min(factor, getCameraMaxZoomFactor()));
        return zoomFactor;
    }

    public float getCameraZoomFactor() {
        return zoomFactor;
    }

    public float getCameraMaxZoomFactor() {
        return MAX_ZOOM_FACTOR;
    }

    public int setCameraTorchOn(boolean on) {
        torchOn = on;
        return 0;
    }

    public int setCameraFocusPositionInPreview(float x, float y) {
        focusX = x;
        focusY = y;
        return 0;
    }

    public int setCameraFocusLocked(boolean locked) {
        focusLocked = locked;
        return 0;
    }

    public int setCameraExposureLocked(boolean locked) {
        exposureLocked = locked;
        return 0;
    }

    public int setCameraAWBLocked(boolean locked) {
        awbLocked = locked;
        return 0;
    }

    public int setCameraFocusAndExposureModeLocked(boolean locked) {
        focusAndExposureModeLocked = locked;
        return 0;
    }

    public boolean isCameraFocusAndExposureModeLocked() {
        return focusAndExposureModeLocked;
    }

    public int setCameraExposureCompensation(float value) {
        exposureCompensation = value;
        return 0;
    }

    public float getCameraExposureCompensation() {
        return exposureCompensation;
    }

    /** No camera: each range is empty (lower and upper bound 0). */
    public float[] getCameraExposureCompensationRange() {
        return new float[2];
    }

    public int setCameraExposureDuration(float value) {
        exposureDuration = value;
        return 0;
    }

    public float getCameraExposureDuration() {
        return exposureDuration;
    }

    public float[] getCameraExposureDurationRange() {
        return new float[2];
    }

    public int setCameraExposureISO(float value) {
        exposureISO = value;
        return 0;
    }

    public float getCameraExposureISO() {
        return exposureISO;
    }

    public float[] getCameraExposureISORange() {
        return new float[2];
    }

    public int setCameraLensPosition(float value) {
        lensPosition = value;
        return 0;
    }

    public float getCameraLensPosition() {
        return lensPosition;
    }

    public int setCameraTemperature(float value) {
        temperature = value;
        return 0;
    }

    public float getCameraTemperature() {
        return temperature;
    }

    public int setCaptureReplaceImage(Bitmap bitmap) {
        captureReplaceImage = bitmap;
        return 0;
    }

    public int setCaptureReplaceVideo(ThunderCaptureReplaceVideoConfig config) {
        captureReplaceVideo = config;
        return 0;
    }

    public int setVideoWatermark(ThunderBoltImage image) {
        watermark = image;
        return 0;
    }

    /** Replaces the camera with an external source: the old one is stopped, the new one started. */
    public int setCustomVideoSource(ThunderExternalVideoSource source) {
        if (customVideoSource != null) {
            customVideoSource.onStop();
            customVideoSource.onDispose();
        }
        customVideoSource = source;
        if (source != null) {
            source.onInitialize(new ThunderVideoFrameConsumer());
            source.onStart();
        }
        return 0;
    }

    /** A blank frame the size of the local canvas, or null without a previewing canvas. */
    public Bitmap captureLocalScreenShot() {
        // The bitmap comes from Bitmap.createBitmap with all pixels zero, so it is fully
        // transparent. It never holds the picture on screen, which is what a real screenshot would
        // capture.
        return previewing && localCanvas != null ? blankFrame(localCanvas.view) : null;
    }

    /** A blank frame the size of the uid's canvas, or null without one. */
    public Bitmap captureRemoteScreenShot(String uid) {
        ThunderVideoCanvas canvas = remoteCanvases.get(uid);
        return canvas != null ? blankFrame(canvas.view) : null;
    }

    private static Bitmap blankFrame(View view) {
        int width = view != null ? Math.max(view.getWidth(), 1) : 1;
        int height = view != null ? Math.max(view.getHeight(), 1) : 1;
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /** Starts recording to the configured path; needs a path and the preview running. */
    public int startMediaRecording(ThunderMediaRecordingConfig config) {
        if (config == null || config.path == null || !previewing) {
            return ERR_INVALID_STATE;
        }
        // Only the config is kept. No file is written at config.path, so any code that later reads
        // the recording will find nothing there.
        recordingConfig = config;
        return 0;
    }

    public int stopMediaRecording() {
        if (recordingConfig == null) {
            return ERR_INVALID_STATE;
        }
        recordingConfig = null;
        return 0;
    }

    // ---------------------------------------------------------------- observers

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        audioFrameObserver = observer;
        return 0;
    }

    public int registerAudioEncodedFrameObserver(IAudioEncodedFrameObserver observer) {
        audioEncodedFrameObserver = observer;
        return 0;
    }

    public int registerVideoCaptureFrameObserver(ThunderVideoCaptureObserver observer) {
        videoCaptureObserver = observer;
        return 0;
    }

    /** A newly registered texture observer gets its init before its first frame. */
    public int registerVideoCaptureTextureFrameObserver(VideoTextureFrameObserver observer) {
        videoTextureFrameObserver = observer;
        initedTextureObserver = null;
        return 0;
    }

    public int registerVideoEncodedFrameObserver(IVideoEncodedFrameObserver observer) {
        videoEncodedFrameObserver = observer;
        return 0;
    }

    public int registerCameraEncodedFrameObserver(ICameraEncodedFrameObserver observer) {
        cameraEncodedFrameObserver = observer;
        return 0;
    }

    public int registerVideoDecodeFrameObserver(String uid, IVideoDecodeObserver observer) {
        if (observer == null) {
            videoDecodeObservers.remove(uid);
        } else {
            videoDecodeObservers.put(uid, observer);
        }
        return 0;
    }
}
