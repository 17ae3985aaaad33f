/*
 * Drives an Android camera2 device for live video capture. It picks a camera by facing, caches
 * that camera's capabilities, opens it asynchronously and builds one preview request, and each
 * setter edits that request and resubmits it. Each frame reaches an ImageReader and is repacked
 * into a planar YUV byte array. The inner Camera2PreviewCallbackHost then hands the frame to
 * registered callbacks, while a preview SurfaceTexture, or an off-screen one in YUV texture mode,
 * takes the second output. Calls flow openCamera, then the device state callback, then a capture
 * session whose configured callback applies the steady preview settings, and stopCamera undoes it
 * all. A fair one-permit semaphore pairs opening with closing, and a caller-supplied
 * CountDownLatch is released when the camera becomes ready or fails.
 */
package com.yy.mediaframework.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.Face;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;

import com.yy.mediaframework.Constant;
import com.yy.mediaframework.UploadStreamStateParams;
import com.yy.mediaframework.camera.util.AspectRatio;
import com.yy.mediaframework.camera.util.CameraCoordinateTransformer;
import com.yy.mediaframework.camera.util.CameraFrameUtils;
import com.yy.mediaframework.camera.util.SizeMap;
import com.yy.mediaframework.capture.IYMFPreviewFrameCallback;
import com.yy.mediaframework.capture.Mp4CaptureSource;
import com.yy.mediaframework.extra.YYSeiData;
import com.yy.mediaframework.gpuimage.custom.YMFVideoFrame;
import com.yy.mediaframework.stat.YMFLiveStatisticManager;
import com.yy.mediaframework.utils.TimeUtil;
import com.yy.mediaframework.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements ICamera on camera2 and registers itself as the ImageReader listener, so
 * onImageAvailable receives every YUV frame the capture session writes into mImageReader.
 */
@TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
public class Camera2 implements ICamera, ImageReader.OnImageAvailableListener {

    /**
     * Internal state of camera2 API.
     */
    public boolean mFlashSupported;
    /**
     * Resolution mode set by the caller; CAMERA_RESOLUTION_RANGE_MODE makes
     * chooseOptimalPreviewSize replace the requested size with a 16:9 or 4:3 preset before any
     * matching is done.
     */
    public CameraConstants.CameraResolutionMode mCameraResMode;

    /**
     * Requested preview size; startYuvCaptureSession overwrites these with the chosen size,
     * swapped so width is at most height for display orientation 0 or 180 and at least height for
     * 90 or 270.
     */
    public int mPreviewWidth = 0;
    public int mPreviewHeight = 0;

    /**
     * Output sizes of the current camera grouped by aspect ratio; prepareCameraInfo points it at
     * the cached entry for mCameraId, and chooseOptimalPreviewSize and isResSupported search it.
     */
    public SizeMap mPreviewSizes = new SizeMap();
    /**
     * Per camera id cache, so each id's stream configuration map is turned into a SizeMap only
     * once; the string map next to it holds the same sizes as "(w*h)" text for logging.
     */
    public HashMap<String, SizeMap> mCameraIdPreviewSizes = new HashMap<String, SizeMap>();
    public String mPreviewSizesStr;
    public HashMap<String, String> mCameraIdPreviewSizesStr = new HashMap<String, String>();

    /**
     * Size actually chosen for the running session; the ImageReader and the size check in
     * getDataFromImage use it, not the possibly swapped mPreviewWidth and mPreviewHeight.
     */
    public com.yy.mediaframework.camera.util.Size mPreviewSize;

    /**
     * Maps the public facing index to a LENS_FACING constant: 0 to front and 1 to back, filled in
     * the constructor.
     */
    public SparseIntArray mInternalFacing = new SparseIntArray();
    /**
     * Public facing index, 0 front and 1 back; chooseCameraIdByFacing resets it to 0 when no
     * camera with the wanted facing exists.
     */
    public int mFacing = 0;
    public boolean mAutoFocus = false;
    public int mFlash = 0;
    /**
     * Display rotation in degrees as passed to setDisplayOrientation; calcDisplayOrientation
     * treats any value other than 0, 90, 180 or 270 as 0.
     */
    public int mDisplayOrientation = 0;
    /**
     * Frame rotation computed by calcDisplayOrientation; getRotation returns it and every
     * delivered frame carries it in its SEI data.
     */
    public int mDisplayRotate = 0;
    public int mSensorOrientation;
    /**
     * Rotation handed to CameraCoordinateTransformer; when it changes, updateTransFormer builds a
     * new transformer.
     */
    public int mDisplayOrientationDegree = 0;

    /**
     * Open device, set in onOpened and cleared by stopCamera, onDisconnected and onError; most
     * getters and validators return their camera-not-open code while it is null.
     */
    public CameraDevice mCamera;
    public String mCameraId;
    public CameraCharacteristics mCameraCharacteristics;

    /**
     * Largest digital zoom factor; it stays 1.0 when the camera does not report one, which keeps
     * mZoomSupported false.
     */
    public float maxZoom = 1.0f;
    public boolean mZoomSupported = false;

    public boolean mAFSupported = false;
    public boolean mAESupported = false;
    public boolean mAELockSupported = false;
    public boolean mAWBLockSupported = false;
    public boolean mManualWhiteBalanceSupported = false;
    public boolean mFaceDetectSupport = false;
    public boolean mEnablePCCameraToolMode = false;
    public boolean mExternalFeature = false;
    /**
     * The static flags are shared by every instance and, once set true by prepareCameraInfo or a
     * capture callback, nothing in this class sets them false again; per-instance fields such as
     * mAFSupported hold the current camera's answer.
     */
    public static boolean supportAF = false;
    public static boolean supportAE = false;
    public static boolean supportAECtrlFeature = false;
    public static boolean supportAECompensationFeature = false;
    public static boolean supportAELockFeature = false;
    public static boolean supportAWBLockFeature = false;
    public static boolean supportFaceDetectFeature = false;
    public static boolean supportFpsRangeFeature = false;
    public static boolean supportSensorOriFeature = false;
    public static boolean supportActiveArraySizeFeature = false;
    public static boolean supportAFCtrlFeature = false;
    public static boolean supportVideoStabFeature = false;
    public static boolean supportedFlashInfoFeature = false;
    public static boolean supportDigitalZoomFeature = false;
    public static boolean supportISOFeature = false;
    public static boolean supportExposureFeature = false;
    public static boolean mFaceFocusSupport = false;
    public static boolean supportMinFocusDistanceFeature = false;
    public static boolean supportManualWhiteBalanceFeature = false;
    /**
     * Target capture rate from setCaptureFps; at 0 or below searchBestTargetFpsRange just returns
     * the first reported range.
     */
    public int mDesiredFps = 0;
    //white balance, color correction
    public int[] mCameraAWBMode;
    //edge mode
    public int[] mEdgeMode;
    //scene_mode
    public int[] mCameraSceneMode;
    //effect mode
    public int[] mEffectMode;
    //optical-stabilization
    public int[] mCameraOpticalStabilizationModes;
    //noise reduction
    public int[] mCameraNoiseReductionModes;
    //video stabilization
    public int[] mCameraVideoStabilizationModes;
    /**
     * Each mode array gates one key of setCameraConfigParam: the key is written to the request
     * only when its array is non-null and non-empty.
     */
    public int[] mCameraToneMapModes;
    public int[] mShadingMode;
    public int[] mCameraControlMode;
    //fps ranges
    public Range<Integer>[] mFpsRanges;
    /**
     * Range written as CONTROL_AE_TARGET_FPS_RANGE by updateVideoPreviewRequest on every session
     * configuration.
     */
    public Range<Integer> mBestFpsRange;
    public int mFpsRangeNum = 0;
    //AE Compensation
    public Range<Integer> mAECompensationRange = null;
    /**
     * Sensor exposure time range in nanoseconds; the exposure duration methods convert to and from
     * seconds by a factor of 1e9.
     */
    public Range<Long> mExposureTimeRange = null;
    public Range<Integer> mExposureISORange = null;
    /**
     * Sensor active area; the 1x1 placeholder holds until prepareCameraInfo reads
     * SENSOR_INFO_ACTIVE_ARRAY_SIZE, and getZoomRect computes its crop inside this rectangle.
     */
    public Rect mActiveArraySize = new Rect(0, 0, 1, 1);
    /**
     * Zoom factor that updateVideoPreviewRequest writes back as the crop region each time a
     * session is configured, so zoom carries across a camera restart; reset returns it to 1.0.
     */
    public float mResumeZoomValue = 1.0f;

    /**
     * Set in onOpened and cleared first thing in stopCamera; onImageAvailable drops every image
     * while it is false.
     */
    public boolean mCameraOpened = false;
    public int mImageFormat = ImageFormat.UNKNOWN;
    /**
     * Single output array of getDataFromImage, reallocated only when the frame byte size changes;
     * every frame overwrites it, so a receiver must copy any bytes it keeps past its callback.
     */
    public byte[] mYuvCaptureBuffer = null;
    public Size defaultPreviewSize;
    /**
     * UI-space rectangle of the surface view with its origin at 0,0; tap squares are clamped
     * inside it.
     */
    public Rect mPreviewRect;

    /**
     * True while face detection drives the focus area; a tap focus or tap metering turns it off.
     */
    public boolean mFaceFocusEnable = false;
    /**
     * Last tap squares in UI coordinates, written by calcTapAreaForCamera2 and passed to the focus
     * and exposure area callbacks.
     */
    public RectF mFocusArea = new RectF();
    public RectF mMeteringArea = new RectF();
    /**
     * Set by setCameraFocusAndExposureModeLocked(true) after its request is accepted; the unlock
     * path, exposure taps, face mode changes, openCamera, restartCamera and reset clear it.
     */
    public AtomicBoolean mFocusAndExposureModeLocked = new AtomicBoolean(false);
    public CameraCoordinateTransformer mTransformer;

    /**
     * for user set ae compensation{0~1.0}, init value
     **/
    public float mExposureCompensation = 0.5f;
    /**
     * Current capture session, assigned in onConfigured and cleared on close; setters check it, or
     * catch its absence, before resubmitting the repeating request.
     */
    public CameraCaptureSession mCaptureSession;

    /**
     * Frame fan-out helper holding the callback lists, SEI queue and frame-rate control.
     */
    public Camera2PreviewCallbackHost mCameraPreviewCallbackHost;
    /**
     * Set by searchBestTargetFpsRange when the chosen range's upper bound exceeds the desired
     * rate; the callback host then lets CameraFrameUtils drop frames toward mDesiredFps.
     */
    public boolean mEnableCaptureFpsControl = false;

    /**
     * to cache camera param
     **/
    public int mCameraExposureCompensation = 0;
    /**
     * Last auto exposure time in nanoseconds, and below it the auto ISO and focus distance, as
     * reported by capture results read through mPreviewCaptureCallback.
     */
    public long mCameraExposureDuration = 0;
    public int mCameraExposureISO = 0;
    public float mCameraLensPosition = 0;
    /**
     * Manual values last applied with AE off; 0 means not set yet, which makes the exposure
     * setters fall back to the auto value, and openCamera, restartCamera and reset clear them to
     * 0.
     */
    public long mCameraExposureDurationNotAE = 0;
    public int mCameraExposureISONotAE = 0;
    public float mCameraLensPositionNotAF = 0; // normalized, [0, 1.0]
    public float mCameraWhiteBalanceNotAWB = 5000;  //K unit
    /**
     * Color-correction gains from the last capture result; getCameraWhiteBalance turns them into
     * kelvin while AWB is on.
     */
    public RggbChannelVector mRggbChannelVector = new RggbChannelVector(0, 0, 0, 0);
    /**
     * Color transform reused by setCameraWhiteBalance; capture results overwrite it with the
     * transform the device reports.
     */
    public ColorSpaceTransform mColorSpaceTransform = null;
    /**
     * Closest focus distance in diopters from LENS_INFO_MINIMUM_FOCUS_DISTANCE; while it is 0 the
     * lens position validator and getter return their not-supported code.
     */
    public float minFocusDistance = 0;

    /**
     * SurfaceTexture for video preview
     */
    public WeakReference<SurfaceTexture[]> mCameraPreviewSurfaceTextures;

    /**
     * Gates the reading of minimum focus distance, exposure time range, ISO range and AWB modes in
     * prepareCameraInfo.
     */
    public boolean mExtraFeatureEnable = true;
    /**
     * Handler that camera callbacks and requests run on; held weakly, so once it is collected
     * every call passes a null handler.
     */
    public WeakReference<Handler> mHandler = new WeakReference<Handler>(null);
    /**
     * Listener for open, close, error, first-frame and focus or exposure area events, held weakly
     * so this class does not keep it alive.
     */
    public WeakReference<CameraCallback> mCameraCallback = new WeakReference<CameraCallback>(null);
    /**
     * One fair permit. It is taken by startOpenCamera and stopCamera, and given back by the
     * opened, disconnected and error callbacks and by stopCamera's finally block.
     */
    public Semaphore mCameraOpenCloseLock = new Semaphore(1, true);
    /**
     * Guards replacing and closing mImageReader against getDataFromImage copying a frame at the
     * same time.
     */
    public final Object imageReaderLock = new Object();
    /**
     * Guards edits of the preview request builder in most setters and the swap and count-down of
     * barrierRef.
     */
    public final Object mCamera2Lock = new Object();
    public ImageReader mImageReader;
    public Context mContext = null;

    /**
     * Latch from setCountDownLatchLock; notifyCountDownLock counts it down when the camera is
     * ready or an open or session step fails.
     */
    public CountDownLatch barrierRef = null;
    public CameraManager mCameraManager;
    public CaptureRequest.Builder mPreviewRequestBuilder;
    /**
     * Set as soon as a session is requested and cleared by stopCamera, or by onOpened when it
     * discards an old session; while set, both session starters return without building a second
     * one.
     */
    public AtomicBoolean mPreviewSessionOpened = new AtomicBoolean(false);

    /**
     * Surface view size in pixels, used to map taps and detected faces between UI and sensor
     * coordinates.
     */
    public int mSurfaceViewWidth;
    public int mSurfaceViewHeight;

    /**
     * Stores the application context, looks up the camera service, creates the callback host and
     * fills the facing map; the handler is kept only weakly.
     */
    public Camera2(Context context, Handler handler) {
        mContext = context.getApplicationContext();
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        mCameraPreviewCallbackHost = new Camera2PreviewCallbackHost(this);
        mHandler = new WeakReference<Handler>(handler);
        mInternalFacing.put(1, CameraCharacteristics.LENS_FACING_BACK);
        mInternalFacing.put(0, CameraCharacteristics.LENS_FACING_FRONT);
        YMFLog.info(this, "[CCapture]", "connect to CAMERA_SERVICE");
    }

    /**
     * Receives each repacked frame, applies frame-rate skipping and SEI attachment, and hands one
     * shared frame object to clients; it reads the outer class's fps control flag, PC tool mode
     * flag and state callback.
     */
    public class Camera2PreviewCallbackHost {

        /**
         * Copy-on-write so frames can be dispatched while clients register or leave;
         * registerCallback refuses duplicates.
         */
        public final List<IYMFPreviewFrameCallback> mCameraPreviewClientList = new CopyOnWriteArrayList<>();
        public WeakReference<ICamera> mCameraRef = new WeakReference<>(null);
        public IYMFPreviewFrameCallback mYMFPreviewFrameCallback = null;
        /**
         * SEI payloads waiting to be attached to outgoing frames, also exposed through the outer
         * getYYSeiQueue.
         */
        public final Queue<YYSeiData> mYYSeiDataQueue = new LinkedBlockingQueue<>();
        public final ConcurrentHashMap<Long, YYSeiData> mPtsSeiMap = new ConcurrentHashMap<>();
        /**
         * One frame object refilled for every frame, so clients always receive the same instance
         * with new contents and must not hold it across frames.
         */
        public final YMFVideoFrame mYMFVideoFrame = new YMFVideoFrame();
        /**
         * Placed into each frame as mWillBeRendered; registration, the inner callback setter and
         * reset set it true.
         */
        public final AtomicBoolean mCameraNV21DataUsed = new AtomicBoolean(true);
        public final CameraFrameUtils mCameraFrameUtil = new CameraFrameUtils();
        public final Object syncLock = new Object();
        /**
         * Armed by setYMFPreviewFrameCallback so the next delivered frame logs once and, in PC
         * tool mode, fires the first-frame callback.
         */
        public boolean mIsCameraFirstFrame = false;
        public long mIndex = 0L;//yuv frame index

        public Camera2PreviewCallbackHost(ICamera camera1) {
            mCameraRef = new WeakReference<>(camera1);
        }

        public ConcurrentHashMap<Long, YYSeiData> getPtsSeiMap() {
            return mPtsSeiMap;
        }

        public Queue<YYSeiData> getYYSeiQueue() {
            return mYYSeiDataQueue;
        }

        /**
         * Every incoming frame is counted for rate statistics before any drop; all frames are
         * ignored while the MP4 capture source is active, and with fps control on skipCurrentFrame
         * decides which ones to drop.
         */
        public void onPreviewFrameAvailable(final int imageFormat, byte[] nv21Bytes, final int width, final int height) {
            mCameraFrameUtil.calculateCameraCaptureFrameRateIn();
            if (!Mp4CaptureSource.getInstance().isMp4Capture()) {
                if (!mEnableCaptureFpsControl || !mCameraFrameUtil.skipCurrentFrame()) {
                    if (mIsCameraFirstFrame) {
                        YMFLog.info(this, "[CCapture]", " camera first onPreviewFrame data");
                        if (mEnablePCCameraToolMode && mCameraCallback != null && mCameraCallback.get() != null) {
                            YMFLog.info(this, "[CCapture]", "onCameraFirstPreviewFrame callback" + mCameraCallback.get());
                            // The first-frame callback runs on a new thread of its own, so the
                            // camera handler thread is not held up by the listener.
                            Runnable task = new Runnable() {
                                @Override
                                public void run() {
                                    mCameraCallback.get().onCameraFirstPreviewFrame();
                                    YMFLog.info(this, "[Preview ]", "onCameraFirstPreviewFrame...");
                                }
                            };
                            Thread cameraFirstPreviewFrameThread = new Thread(task);
                            cameraFirstPreviewFrameThread.start();
                        }
                        // Cleared after the first frame so the first-frame work happens once per
                        // setYMFPreviewFrameCallback call.
                        mIsCameraFirstFrame = false;
                    }

                    try {
                        // An exception while dispatching is logged here and never reaches the
                        // ImageReader callback, so the image is still closed afterwards.
                        processCameraData(imageFormat, nv21Bytes, width, height);
                    } catch (Exception e) {
                        YMFLog.error(this, "[Preview ]", "onPreviewFrame error " + Log.getStackTraceString(e));
                    }
                }
            }
        }

        public void setTargetFps(int targetFps) {
            mCameraFrameUtil.setTargetFps(targetFps);
        }

        /**
         * Marks the data as used and adds the client only if absent, both under syncLock; the
         * whole list is then handed to the MP4 capture source so MP4 frames reach the same
         * clients.
         */
        public void registerCallback(IYMFPreviewFrameCallback ipc) {
            synchronized (syncLock) {
                mCameraNV21DataUsed.set(true);
                if (!mCameraPreviewClientList.contains(ipc)) {
                    mCameraPreviewClientList.add(ipc);
                }
            }
            Mp4CaptureSource.getInstance().setExternalPreviewCallbackClient(mCameraPreviewClientList);
        }

        /**
         * Removes the client under syncLock, so it is not called again once a frame in progress
         * finishes, and refreshes the MP4 source's copy of the list.
         */
        public void unregisterCallback(IYMFPreviewFrameCallback ipc) {
            synchronized (syncLock) {
                mCameraPreviewClientList.remove(ipc);
            }
            Mp4CaptureSource.getInstance().setExternalPreviewCallbackClient(mCameraPreviewClientList);
        }

        /**
         * Replaces the single inner callback and arms the first-frame flag; the MP4 source
         * receives the same callback.
         */
        public void setYMFPreviewFrameCallback(IYMFPreviewFrameCallback ipc) {
            YMFLog.info(this, "[CCapture]", "setYMFPreviewFrameCallback" + ipc);
            synchronized (syncLock) {
                mCameraNV21DataUsed.set(true);
                mYMFPreviewFrameCallback = ipc;
            }
            mIsCameraFirstFrame = true;
            Mp4CaptureSource.getInstance().setInnderPreviewCallback(ipc);
        }

        /**
         * Drops every client, the inner callback and the frame-rate state; mIndex is not reset, so
         * frame numbering continues.
         */
        public void reset() {
            mCameraPreviewClientList.clear();
            mYMFPreviewFrameCallback = null;
            mCameraFrameUtil.clear();
            mCameraNV21DataUsed.set(true);
        }

        /**
         * Fills the shared frame with this frame's metadata, delivers it to the client list and
         * then the inner callback, and records the callback latency.
         */
        private void processCameraData(int imageFormat, byte[] rotatedBuffer, final int width, final int height) {
            final long start = System.currentTimeMillis();
            YYSeiData yySeiData = new YYSeiData();
            // Rotation is read from the outer camera's mDisplayRotate at delivery time, so a
            // rotation change shows up on the next frame.
            yySeiData.cameraRotation = Camera2.this.getRotation();

            // Counts delivered frames starting at 1 for the life of the host.
            mIndex++;
            mYMFVideoFrame.mImageFormat = imageFormat;
            mYMFVideoFrame.mYUVCaptureBuffer = rotatedBuffer;
            mYMFVideoFrame.mYuvWidth = width;
            mYMFVideoFrame.mYuvHeight = height;
            mYMFVideoFrame.mCamera = null;
            mYMFVideoFrame.mIndex = mIndex;
            // The AtomicBoolean itself is shared, not its value, so a consumer that clears it
            // affects every later frame until something sets it true again.
            mYMFVideoFrame.mWillBeRendered = mCameraNV21DataUsed;
            mYMFVideoFrame.mCameraInstance = mCameraRef != null ? mCameraRef.get() : null;
            mYMFVideoFrame.mSei = yySeiData;
            // Timestamp comes from TimeUtil's tick count at delivery, not from the sensor
            // timestamp of the image.
            mYMFVideoFrame.mYuvCaptureYYPtsMillions = TimeUtil.getTickCountLong();

            mCameraFrameUtil.calculateCameraCaptureFrameRateOut();

            //output YUV to clients
            synchronized (syncLock) {
                // Clients are called under syncLock, so registration waits until a frame is out;
                // an exception from one client is logged and the rest of the list is skipped for
                // this frame, while the inner callback below still runs.
                if (!mCameraPreviewClientList.isEmpty()) {
                    try {
                        for (IYMFPreviewFrameCallback ipc : mCameraPreviewClientList) {
                            if (null == ipc) {
                                continue;
                            }
                            // SEI is attached only when this frame's YYSeiData has data, and the
                            // attach call runs again for each client in the loop.
                            if (yySeiData.data != null) {
                                mCameraFrameUtil.attachSei(yySeiData, getYYSeiQueue());
                            }
                            ipc.onPreviewFrameAvailable(mYMFVideoFrame);
                        }
                    } catch (Exception e) {
                        YMFLog.error(this, "[Preview ]", " ui code error " + e.toString());
                    }
                }
                // The inner callback always receives the frame after the client list, on the same
                // thread.
                if (mYMFPreviewFrameCallback != null) {
                    mYMFPreviewFrameCallback.onPreviewFrameAvailable(mYMFVideoFrame);
                }
            }
            YMFLiveStatisticManager.getInstance().calcPureYuvCallbackLatency(start);
            // In YUV texture mode the capture frame-rate statistic is updated once per delivered
            // frame.
            if (UploadStreamStateParams.mYuvTextureMode) {
                YMFLiveStatisticManager.getInstance().setCameraCaptureFrameRate();
            }
        }
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Runs on the handler thread for each image in mImageReader; images that arrive before
        // onOpened or after stopCamera starts are left in the reader.
        if (!mCameraOpened || reader == null) {
            return;
        }
        // The reader holds one image, so close below has to run for every acquired image or no
        // further frames are delivered.
        final Image image = reader.acquireNextImage();
        if (image == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "onImageAvailable acquireLatestImage null");
            return;
        }
        // Null means a crop size mismatch or a copy error; such a frame is dropped but the image
        // is still closed.
        final byte[] nv21 = getDataFromImage(image);
        if (nv21 != null) {
            mCameraPreviewCallbackHost.onPreviewFrameAvailable(mImageFormat, nv21, image.getWidth(), image.getHeight());
        }
        image.close();
    }

    /**
     * Stores the id and characteristics of the first camera whose LENS_FACING matches mFacing,
     * skipping cameras without a hardware level. With no match it falls back to the first listed
     * id and resets mFacing to 0, succeeding only if that camera reports a non-LEGACY level. It
     * returns false when the list is empty or any call throws.
     */
    private boolean chooseCameraIdByFacing() {
        try {
            // SparseIntArray.get returns 0 for an unmapped index, which equals LENS_FACING_FRONT,
            // so any facing index other than 0 or 1 looks for a front camera.
            int internalFacing = mInternalFacing.get(mFacing);
            final String[] ids = mCameraManager.getCameraIdList();
            if (ids.length == 0) { // No camera
                YMFLog.error(Camera2.this, "[CCapture]", "No camera available.");
                return false;
            }
            for (String id : ids) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(id);

                Integer level = characteristics.get(
                        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null) {
                    continue;
                }

                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == null) {
                    YMFLog.error(Camera2.this, "[CCapture]", "Unexpected state: LENS_FACING null");
                }
                // A match returns at once, whatever hardware level it reports, LEGACY included.
                if (facing != null && facing == internalFacing) {
                    mCameraId = id;
                    mCameraCharacteristics = characteristics;
                    YMFLog.info(Camera2.this, "[CCapture]", "chooseCameraIdByFacing success mFacing:"
                            + ((mFacing == 0) ? "Front"
                            : "BACK"));
                    return true;
                }
            }

            // Not found
            mCameraId = ids[0];
            mCameraCharacteristics = mCameraManager.getCameraCharacteristics(mCameraId);
            mFacing = 0;
            YMFLog.info(Camera2.this, "[CCapture]", "choose default camera");
            final CameraCharacteristics characteristics = mCameraCharacteristics;

            Integer level = characteristics.get(
                    CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
            return level != null && level != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "Failed to get a list of camera devices" + e);
            return false;
        }
    }

    /**
     * Reads the capabilities of mCameraId into fields. Each static support flag becomes true once
     * any camera lists the key and then stays true, and while it is true the value is read from
     * the current camera, so a camera lacking the key gets null, which most blocks check for. Any
     * exception is logged and the summary log is still written.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void prepareCameraInfo() {
        try {
            //prepare preview size
            if (mCameraIdPreviewSizes.get(mCameraId) == null) {
                StreamConfigurationMap map = mCameraCharacteristics.get(
                        CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (map == null) {
                    YMFLog.error(Camera2.this, "[CCapture]", "Failed to get configuration map: " + mCameraId);
                }
                // The first SurfaceTexture output size is kept as the last-resort choice of
                // chooseOptimalPreviewSize.
                defaultPreviewSize = map.getOutputSizes(SurfaceTexture.class)[0];
                SizeMap sizeMap = new SizeMap();
                StringBuilder tmpSizeStrSB = new StringBuilder();
                if (map != null) {
                    for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
                        int width = size.getWidth();
                        int height = size.getHeight();
                        tmpSizeStrSB.append("(");
                        tmpSizeStrSB.append(size.getWidth());
                        tmpSizeStrSB.append("*");
                        tmpSizeStrSB.append(size.getHeight());
                        tmpSizeStrSB.append(")");
                        sizeMap.add(new com.yy.mediaframework.camera.util.Size(width, height));
                    }
                }
                mCameraIdPreviewSizes.put(mCameraId, sizeMap);
                mCameraIdPreviewSizesStr.put(mCameraId, tmpSizeStrSB.toString());
            }
            // Whether freshly built or cached, the current camera's sizes and their log string are
            // made current here.
            mPreviewSizes = mCameraIdPreviewSizes.get(mCameraId);
            mPreviewSizesStr = mCameraIdPreviewSizesStr.get(mCameraId);
            YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId
                    + " CaptureSize(w*h):" + mPreviewSizesStr);

            if (mCameraCharacteristics != null && mCameraCharacteristics.getKeys() != null) {

                if (!supportedFlashInfoFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.FLASH_INFO_AVAILABLE)) {
                    supportedFlashInfoFeature = true;
                }

                if (supportedFlashInfoFeature) {
                    //prepare flash info
                    mFlashSupported = Boolean.TRUE.equals(
                            mCameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
                }

                if (!supportDigitalZoomFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)) {
                    supportDigitalZoomFeature = true;
                }

                if (supportDigitalZoomFeature) {
                    Float tmpVal = mCameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
                    if (tmpVal != null) {
                        maxZoom = tmpVal.floatValue();
                    }
                    // Zoom counts as supported only for a maximum above 1.0.
                    mZoomSupported = maxZoom > 1.0;
                }

                if (!supportAFCtrlFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)) {
                    supportAFCtrlFeature = true;
                }

                // AF is treated as supported unless its mode list is missing, empty, or only OFF;
                // mAFSupported also gates the focus lock check and the lens position methods.
                if (supportAFCtrlFeature) {
                    int[] afmodes = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                    //说明当前camera不支持对焦
                    if (afmodes == null || afmodes.length == 0 || (afmodes.length == 1 && afmodes[0] == CameraCharacteristics.CONTROL_AF_MODE_OFF)) {
                        mAFSupported = false;
                    } else {
                        mAFSupported = true;
                    }
                }

                if (!supportAECtrlFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES)) {
                    supportAECtrlFeature = true;
                }

                if (supportAECtrlFeature) {
                    // AE counts as supported whenever the mode array is present, whatever it
                    // lists.
                    mAESupported = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES) != null;
                }

                if (!supportAECompensationFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)) {
                    supportAECompensationFeature = true;
                }

                if (supportAECompensationFeature) {
                    mAECompensationRange = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
                    // A range with a zero bound is logged as unsupported, and
                    // isValidExposureCompensation and getCameraExposureCompensation then return
                    // -2.
                    if (mAECompensationRange == null || mAECompensationRange.getLower() == 0 || mAECompensationRange.getUpper() == 0) {
                        YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId + " NOT support exposure compensation");
                    } else {
                        YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId + " AE Compensation Range:" +
                                mAECompensationRange.getLower() + ":" +
                                mAECompensationRange.getUpper());
                    }
                }

                if (!supportAELockFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE)) {
                    supportAELockFeature = true;
                }

                if (supportAELockFeature) {
                    mAELockSupported = Boolean.TRUE.equals(mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE));
                }

                if (!supportAWBLockFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE)) {
                    supportAWBLockFeature = true;
                }

                if (supportAWBLockFeature) {
                    mAWBLockSupported = Boolean.TRUE.equals(mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_LOCK_AVAILABLE));
                }

                if (!supportFaceDetectFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)) {
                    supportFaceDetectFeature = true;
                }

                if (supportFaceDetectFeature) {
                    //prepare FaceDetect info
                    int[] facedetectModes = mCameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
                    //说明当前camera不支持人脸对焦
                    if (facedetectModes == null || facedetectModes.length == 0 || (facedetectModes.length == 1 && facedetectModes[0] == CameraCharacteristics.STATISTICS_FACE_DETECT_MODE_OFF)) {
                        mFaceDetectSupport = false;
                    } else {
                        mFaceDetectSupport = true;
                    }
                }

                if (!supportFpsRangeFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)) {
                    supportFpsRangeFeature = true;
                }

                if (supportFpsRangeFeature) {
                    //prepare supported FPS ranges
                    mFpsRanges = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    if (mFpsRanges != null) {
                        mFpsRangeNum = mFpsRanges.length;
                        YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId + " FpsRanges:" + Arrays.toString(mFpsRanges));
                    }
                }

                if (!supportSensorOriFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.SENSOR_ORIENTATION)) {
                    supportSensorOriFeature = true;
                }

                if (supportSensorOriFeature) {
                    //prepare mSensorOrientation
                    Integer sensorOrientation = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    // Sensor orientation feeds calcDisplayOrientation; when this camera reports
                    // none, the previous value stays.
                    if (sensorOrientation != null) {
                        mSensorOrientation = sensorOrientation.intValue();
                    }
                }

                if (!supportActiveArraySizeFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)) {
                    supportActiveArraySizeFeature = true;
                }

                if (supportActiveArraySizeFeature) {
                    // Can store null when this camera lacks the key; getZoomRect then returns null
                    // and no crop region is written.
                    mActiveArraySize = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                }

                if (!supportVideoStabFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)) {
                    supportVideoStabFeature = true;
                }

                if (supportVideoStabFeature) {
                    mCameraVideoStabilizationModes = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                }

                // The fields below are read only when extra features are enabled; otherwise they
                // keep their earlier values.
                if (mExtraFeatureEnable) {
                    if (!supportMinFocusDistanceFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)) {
                        supportMinFocusDistanceFeature = true;
                    }

                    if (supportMinFocusDistanceFeature) {
                        Float tmpVal = mCameraCharacteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                        if (tmpVal != null) {
                            minFocusDistance = tmpVal.floatValue();
                        }
                    }

                    if (!supportExposureFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)) {
                        supportExposureFeature = true;
                    }

                    // A reported exposure time range enables the duration validator and getters; a
                    // missing one makes them return -2.
                    if (supportExposureFeature) {
                        mExposureTimeRange = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                        if (mExposureTimeRange == null) {
                            YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId + " NOT support exposure time");
                        } else {
                            YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId + " Exposure Time Range:" +
                                    mExposureTimeRange.getLower() + ":" +
                                    mExposureTimeRange.getUpper());
                        }
                    }

                    if (!supportISOFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)) {
                        supportISOFeature = true;
                    }

                    if (supportISOFeature) {
                        mExposureISORange = mCameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                        if (mExposureISORange == null) {
                            YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId + " NOT support exposure ISO");
                        } else {
                            YMFLog.info(Camera2.this, "[CCapture]", "CameraId:" + mCameraId + " Exposure ISO Range:" +
                                    mExposureISORange.getLower() + ":" +
                                    mExposureISORange.getUpper());
                        }
                    }

                    if (!supportManualWhiteBalanceFeature && mCameraCharacteristics.getKeys().contains(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES)) {
                        supportManualWhiteBalanceFeature = true;
                    }

                    if (supportManualWhiteBalanceFeature) {
                        // Manual white balance needs AWB OFF among the modes; the flag is reset
                        // first so the previous camera's answer does not carry over.
                        mManualWhiteBalanceSupported = false;
                        int[] awbmodes = mCameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                        if (awbmodes != null && awbmodes.length > 0) {
                            for (int awbmode : awbmodes) {
                                if (awbmode == CameraCharacteristics.CONTROL_AWB_MODE_OFF) {
                                    mManualWhiteBalanceSupported = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "prepareCameraInfo " + e.getMessage());
        }
        // One summary line per call lists what was detected for this camera id, including when
        // reading failed.
        StringBuilder sb = new StringBuilder();
        sb.append("CameraId:").append(mCameraId);
        sb.append(" [FlashSupported:").append(mFlashSupported);
        sb.append("][ZoomSupported:").append(maxZoom);
        sb.append("][AF-Supported:").append(mAFSupported);
        sb.append("][AE-Supported:").append(mAESupported);
        sb.append("][AELock Supported:").append(mAELockSupported);
        sb.append("][AWBLock Supported:").append(mAWBLockSupported);
        sb.append("][FaceDetect Supported:").append(mFaceDetectSupport);
        sb.append("][SensorOrientation:").append(mSensorOrientation);
        sb.append("][minFocusDistance:").append(minFocusDistance);
        sb.append("]");

        YMFLog.info(this, "[CCapture]", sb.toString());
    }

    /**
     * Clamps into [min, max], testing max first, so when max is below min the result is max; for
     * example clamp(5, 10, 3) gives 3.
     */
    private int clamp(int value, int min, int max) {
        return value > max ? max : (value < min ? min : value);
    }

    private RectF rectToRectF(Rect src) {
        return new RectF(src);
    }

    /**
     * Rounds each edge to the nearest integer with Math.round, so 10.5 becomes 11 and 10.4 becomes
     * 10.
     */
    private Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
        return rect;
    }

    /**
     * Builds the UI-to-sensor transformer when none exists and rebuilds it when the surface size
     * or mDisplayOrientationDegree changed; without characteristics nothing is built and an error
     * is logged. After setSurfaceViewSize(1080, 1920) the preview rectangle becomes (0, 0, 1080,
     * 1920).
     */
    private void updateTransFormer() {
        if (mCameraCharacteristics != null) {
            if (mPreviewRect == null || mTransformer == null) {
                mPreviewRect = new Rect(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
                mTransformer = new CameraCoordinateTransformer(mCameraCharacteristics, rectToRectF(mPreviewRect), mDisplayOrientationDegree);
            }
            if (mPreviewRect != null && mTransformer != null &&
                    (mPreviewRect.width() != mSurfaceViewWidth || mPreviewRect.height() != mSurfaceViewHeight || mDisplayOrientationDegree != mTransformer.getDisplayRotate())) {
                mPreviewRect = new Rect(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
                mTransformer = new CameraCoordinateTransformer(mCameraCharacteristics, rectToRectF(mPreviewRect), mDisplayOrientationDegree);
            }
        } else {
            YMFLog.error(this, "[CCapture]", "mCameraCharacteristics == null.");
        }
    }

    /**
     * Places an areaSize square at the tap, clamped inside mPreviewRect, writes it in UI
     * coordinates to outRect and returns it mapped to sensor coordinates. With a 1080x1920
     * preview, area 216 and a tap at (50, 100): left = clamp(-58, 0, 864) = 0 and top = clamp(-8,
     * 0, 1704) = 0, so the UI square is (0, 0, 216, 216).
     */
    private Rect calcTapAreaForCamera2(int x, int y, int areaSize, RectF outRect) {
        int buffer = areaSize / 2;
        int centerX = clamp(x - buffer, mPreviewRect.left, mPreviewRect.right - areaSize);
        int centerY = clamp(y - buffer, mPreviewRect.top, mPreviewRect.bottom - areaSize);

        if (outRect != null) {
            outRect.left = centerX;
            outRect.bottom = centerY + areaSize;
            outRect.top = centerY;
            outRect.right = centerX + areaSize;
        }
        RectF rectF = mTransformer.toCameraSpace(outRect);
        return toRect(rectF);
    }

    /**
     * Counts down once per call and only while the latch is above zero, under mCamera2Lock, so a
     * latch swap in setCountDownLatchLock cannot interleave with it.
     */
    private void notifyCountDownLock() {
        synchronized (mCamera2Lock) {
            if (barrierRef != null && barrierRef.getCount() >= 1) {
                barrierRef.countDown();
            }
        }
    }

    /**
     * Inverts colorTemperature2RGB from the red gain and the blue gain separately and averages the
     * two estimates. Red 1.677 gives (1.677 - 0.635) / 0.0208333 * 60 + 2000 ≈ 5000 K, and blue
     * 2.303 gives about 5000 K as well.
     */
    private float RGB2ColorTemperature(RggbChannelVector rggbChannelVector) {
        float r = rggbChannelVector.getRed();
        float b = rggbChannelVector.getBlue();

        float k1 = (r - 0.635f) / 0.0208333f * 6000.0f / 100.0f + 2000.0f;
        float k2 = (b - 3.7420394f) / -0.0287829f * 6000.0f / 100.0f + 2000.0f;

        return (k1 + k2) / 2;
    }

    /**
     * Maps kelvin to linear red and blue gains with both greens fixed at 1. For 5000 K: k = 3000 *
     * 100 / 6000 = 50, red = 0.0208333 * 50 + 0.635 ≈ 1.677, blue = 3.742 - 0.0287829 * 50 ≈
     * 2.303.
     */
    private RggbChannelVector colorTemperature2RGB(float kelvin1M) {

        float k = (kelvin1M - 2000.0f) * 100.0f / 6000.0f;

        float r = 0.0208333f * k + 0.635f;
        float gr = 1.f;
        float gb = 1.f;
        float b = k * -0.0287829f + 3.7420394f;

        return new RggbChannelVector(r, gr, gb, b);
    }

    /**
     * Combines the sensor orientation with the display rotation. For front (mFacing 0) their sum
     * is the transformer rotation and the frame rotation is its complement; for back their
     * difference is used for both. Front sensor 270 at display 0 gives 270 and rotation 90; back
     * sensor 90 at display 270 gives (90 - 270 + 360) % 360 = 180.
     */
    private void calcDisplayOrientation() {
        int rotateDegrees = 0;
        switch (mDisplayOrientation) {
            case 0:
                rotateDegrees = 0;
                break;
            case 90:
                rotateDegrees = 90;
                break;
            case 180:
                rotateDegrees = 180;
                break;
            case 270:
                rotateDegrees = 270;
                break;
            default:
                break;
        }

        int rotateTmp = 0;
        if (mFacing == 0) {
            mDisplayOrientationDegree = (mSensorOrientation + rotateDegrees) % 360;
            rotateTmp = (360 - mDisplayOrientationDegree) % 360;
        } else {
            rotateTmp = (mSensorOrientation - rotateDegrees + 360) % 360;
            mDisplayOrientationDegree = rotateTmp;
        }

        mDisplayRotate = rotateTmp;
        // The new rotation changes the UI-to-sensor mapping, so the transformer is refreshed
        // before taps or faces use it.
        updateTransFormer();
        YMFLog.info(this, "[CCapture]", "setDisplayOrientation displayOrientation:" + mDisplayOrientation +
                " mDisplayRotate:" + mDisplayRotate + " sensorOrientation:" + mSensorOrientation);
    }

    /**
     * Waits up to 25 seconds for the open/close permit, then asks the manager to open mCameraId;
     * the permit stays taken until a device callback returns it. A timeout returns early, and
     * otherwise the timer is created and in PC tool mode the periodic parameter capture is
     * scheduled.
     */
    private void startOpenCamera() {
        try {
            // Fails when an earlier open or stop still holds the permit after the wait; nothing is
            // opened then.
            if (!mCameraOpenCloseLock.tryAcquire(25000, TimeUnit.MILLISECONDS)) {
                YMFLog.error(this, "[CCapture]", "tryAcquire mCameraOpenCloseLock failed");
                return;
            }
            YMFLog.info(this, "[CCapture]", "start openCamera internal...");
            mCameraManager.openCamera(mCameraId, mCameraDeviceCallback, mHandler.get());

        } catch (InterruptedException e) {
            YMFLog.error(this, "[CCapture]", "tryAcquire Exception:" + e);
        } catch (Exception e) {
            YMFLog.error(this, "[CCapture]", "Failed to open camera: " + mCameraId + ", Exception:" + e);
        }
        if (mCameraTimer == null) {
            mCameraTimer = new Timer();
        }
        if (mEnablePCCameraToolMode) {
            getExtraParamsTimerTask();
        }
    }

    public Timer mCameraTimer;
    public TimerTask mGetParamsTimerTask;

    /**
     * After 10 ms and then every 5 seconds, submits one capture of the current preview request
     * with mPreviewCaptureCallback so the cached exposure, ISO, focus and gain values refresh; it
     * does nothing while no builder or session exists.
     */
    private void getExtraParamsTimerTask() {
        if (mCameraTimer != null) {
            mGetParamsTimerTask = new TimerTask() {

                @Override
                public void run() {

                    try {
                        if (mPreviewRequestBuilder != null && mCaptureSession != null) {
                            mCaptureSession.capture(mPreviewRequestBuilder.build(),
                                    mPreviewCaptureCallback,
                                    mHandler.get());
                        }
                    } catch (Exception e) {
                        YMFLog.error(this, "[CCapture]", "getExtraParamsTimerTask," + e.getMessage());
                    }
                }
            };
            mCameraTimer.schedule(mGetParamsTimerTask, 10, 5000);
        }
    }

    /**
     * Writes one named setting into the preview request and resubmits it as the repeating request.
     * Values are parsed before any support check, so a non-numeric value throws
     * NumberFormatException to the caller; unknown keys are only logged. The result is always 0.
     */
    @Override
    public int setCameraConfigParam(String key, String value) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            switch (key) {
                case "tonemap_mode":
                    int isSupportTonemap = Integer.parseInt(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set tonemap_mode: " + value);
                    // Only tonemap modes 1 and 2 are accepted here.
                    if (isSupportTonemap > 0 && isSupportTonemap <= 2 && mCameraToneMapModes != null && mCameraToneMapModes.length > 0) {
                        mPreviewRequestBuilder.set(CaptureRequest.TONEMAP_MODE, isSupportTonemap);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "tonemap_present_curve":
                    int presentCurve = Integer.parseInt(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set tonemap_present_curve: " + value);
                    if (mCameraToneMapModes != null && mCameraToneMapModes.length > 0) {
                        // Preset curve and gamma keys need API 23, so older devices skip them
                        // without a warning.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            mPreviewRequestBuilder.set(CaptureRequest.TONEMAP_PRESET_CURVE, presentCurve);
                        }
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "tonemap_gamma":
                    float tonemap_gamma = Float.parseFloat(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set tonemap_gamma: " + value);
                    if (mCameraToneMapModes != null && mCameraToneMapModes.length > 0) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            mPreviewRequestBuilder.set(CaptureRequest.TONEMAP_GAMMA, tonemap_gamma);
                        }
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "optical-stabilization":
                    int supportOIS = Integer.parseInt(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set optical-stabilization " + value);
                    if (mCameraOpticalStabilizationModes != null && mCameraOpticalStabilizationModes.length > 0) {
                        mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, supportOIS);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "stabilization_mode":
                    int stablization_mode = Integer.parseInt(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set stabilization_mode: " + value);
                    if (mCameraVideoStabilizationModes != null && mCameraVideoStabilizationModes.length > 0) {
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, stablization_mode);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "noise_reduction_mode":
                    int noise_reduction_mode = Integer.parseInt(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set noise_reduction_mode: " + value);
                    if (mCameraNoiseReductionModes != null && mCameraNoiseReductionModes.length > 0) {
                        mPreviewRequestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, noise_reduction_mode);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "edge_mode":
                    int edge_mode = Integer.parseInt(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set edge_mode: " + value);
                    if (mEdgeMode != null && mEdgeMode.length > 0) {
                        mPreviewRequestBuilder.set(CaptureRequest.EDGE_MODE, edge_mode);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "shading_mode":
                    int shading_mode = Integer.parseInt(value);
                    YMFLog.info(Camera2.this, "[CCapture]", "set shading_mode: " + value);
                    if (mShadingMode != null && mShadingMode.length > 0) {
                        mPreviewRequestBuilder.set(CaptureRequest.SHADING_MODE, shading_mode);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "scene_mode":
                    int scene_mode = Integer.parseInt(value);
                    if (mCameraSceneMode != null && mCameraSceneMode.length > 0) {
                        YMFLog.info(Camera2.this, "[CCapture]", "set scene_mode: " + value);
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, scene_mode);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                case "effect_mode":
                    int effect_mode = Integer.parseInt(value);
                    if (mEffectMode != null && mEffectMode.length > 0) {
                        YMFLog.info(Camera2.this, "[CCapture]", "set effect_mode: " + value);
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_EFFECT_MODE, effect_mode);
                    } else {
                        YMFLog.warn(Camera2.this, "[CCapture]", "not support!");
                    }
                    break;
                default:
                    YMFLog.info(Camera2.this, "[CCapture]", "unsupported params:" + key);
                    break;
            }
        }

        // The whole builder is resubmitted, so settings changed earlier by other setters are sent
        // again as well.
        if (mCaptureSession != null) {
            try {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                        null,
                        mHandler.get());
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "setCameraConfigParam," + e.getMessage());
            }
        }
        return 0;

    }

    @Override
    public boolean isZoomSupport() {
        return mZoomSupported;
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return mFaceDetectSupport;
    }

    @Override
    public boolean isCameraManualFocusPositionSupported() {
        return mAFSupported;
    }

    @Override
    public boolean isCameraManualExposurePositionSupported() {
        return mAESupported;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }

    @Override
    public com.yy.mediaframework.camera.util.Size getPreviewSize() {
        return new com.yy.mediaframework.camera.util.Size(mPreviewWidth, mPreviewHeight);
    }

    @Override
    public int getCameraFacing() {
        return mFacing;
    }

    @Override
    public int getFlash() {
        return mFlash;
    }

    @Override
    public int getDisplayOrientation() {
        return mDisplayOrientation;
    }


    @Override
    public int getRotation() {
        return mDisplayRotate;
    }

    @Override
    public float getCurrentZoom() {
        // -1 signals that no camera is open; otherwise the last zoom applied by setZoom or given
        // to resumeZoomValue.
        if (mCamera == null) {
            return -1.0f;
        } else {
            return mResumeZoomValue;
        }
    }

    @Override
    public boolean isAutoFocusOn() {
        return mAutoFocus;
    }

    @Override
    public CameraConstants.CameraResolutionMode getCameraResMode() {
        return mCameraResMode;
    }

    @Override
    public boolean isCameraOpened() {
        // Means a device object exists, not that a session is running; mCameraOpened is the flag
        // onImageAvailable uses.
        return (mCamera != null);
    }

    @Override
    public int getCaptureFps() {
        return mDesiredFps;
    }

    @Override
    public int setCameraFocusPosition(float x, float y) {
        // The UI point is rounded, then tap focus runs; on 0 the UI-space square is reported, and
        // a listener exception is logged while the same result is returned.
        int ret = setTapFocus(Math.round(x), Math.round(y));
        if (ret == 0) {
            if (mCameraCallback != null) {
                CameraCallback cameraCallback = mCameraCallback.get();
                if (cameraCallback != null) {
                    try {
                        cameraCallback.onCameraFocusAreaChanged(mFocusArea);

                    } catch (Exception e) {
                        YMFLog.error(Camera2.this, "[CCapture]", "setCameraFocusPosition exception:" + e.toString());
                        return ret;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public int setCameraExposurePosition(float x, float y) {
        // Exposure taps end any combined focus and exposure lock before metering, then report
        // mMeteringArea on success.
        mFocusAndExposureModeLocked.set(false);
        int ret = setTapMetering(Math.round(x), Math.round(y));
        if (ret == 0) {
            if (mCameraCallback != null) {
                CameraCallback cameraCallback = mCameraCallback.get();
                if (cameraCallback != null) {
                    try {
                        cameraCallback.onCameraExposureAreaChanged(mMeteringArea);
                    } catch (Exception e) {
                        YMFLog.error(Camera2.this, "[CCapture]", "setCameraFocusPosition exception:" + e.toString());
                        return ret;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public int isSupportFocusLock() {
        // Codes shared by the lock checks below: -1 no camera open, -2 not supported by this
        // camera, 0 supported.
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isSupportFocusLock: camera NOT open");
            return -1;//camera NOT open
        }
        if (!mAFSupported) {
            YMFLog.error(Camera2.this, "[CCapture]", "isSupportFocusLock: NOT support for this camera");
            return -2;//NOT support for this camera
        }
        return 0;
    }

    @Override
    public int isSupportExposureLock() {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isSupportFocusLock: camera NOT open");
            return -1;//camera NOT open
        }

        if (!mAESupported || !mAELockSupported) {
            return -2;//NOT support for this camera
        }
        return 0;
    }

    @Override
    public int isSupportAWBLock() {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isSupportAWBLock: camera NOT open");
            return -1;//camera NOT open
        }
        if (!mAWBLockSupported) {
            return -2;//NOT support for this camera
        }
        return 0;
    }

    @Override
    public boolean isTorchSupported() {
        return mFlashSupported;
    }

    @Override
    public int isValidExposureCompensation(float exposureCompensation) {
        // Compensation is a fraction from 0 to 1 that the setter maps onto the device range; -1 no
        // camera, -2 range unusable, -3 fraction outside [0, 1].
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureCompensation: camera NOT open");
            return -1;//camera NOT open
        }
        if (mAECompensationRange == null || mAECompensationRange.getUpper() == 0 || mAECompensationRange.getLower() == 0) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureCompensation: mAECompensationRange error");
            return -2;//camera NOT support
        }

        if (exposureCompensation > 1.0f || exposureCompensation < 0) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureCompensation: desired compensation out of range");
            return -3;//desired compensation out of range
        }

        return 0;
    }

    @Override
    public float getCameraExposureCompensation() {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureCompensation: camera NOT open");
            return -1.0f;
        }
        if (mAECompensationRange == null || mAECompensationRange.getUpper() == 0 || mAECompensationRange.getLower() == 0) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureCompensation: mAECompensationRange error");
            return -2.0f;
        }
        // Maps the stored fraction to a device step and, when that differs from the last applied
        // step, recomputes the fraction from the step. On range [-12, 12], fraction 0.5 gives step
        // 0; with an applied step of 6 the fraction becomes (6 + 12) / 24 = 0.75.
        int compensation = (int) (mExposureCompensation * (mAECompensationRange.getUpper() - mAECompensationRange.getLower()) + mAECompensationRange.getLower());
        if (compensation != mCameraExposureCompensation) {
            mExposureCompensation = (mCameraExposureCompensation - mAECompensationRange.getLower()) * 1.0f / (mAECompensationRange.getUpper() - mAECompensationRange.getLower());
        }
        YMFLog.info(Camera2.this, "[CCapture]", "getCameraExposureCompensation: " + mExposureCompensation);
        return mExposureCompensation;
    }

    @Override
    public float[] getCameraExposureCompensationRange() {
        // Range is in device steps, not the 0 to 1 fraction; {0, 0} means no camera or no range.
        float[] range = {0, 0};
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureCompensationRange: camera NOT open");
            return range;
        }
        if (mAECompensationRange != null) {
            range[0] = mAECompensationRange.getLower();
            range[1] = mAECompensationRange.getUpper();
        }
        return range;
    }

    @Override
    public int isValidExposureDuration(float exposureDuration) {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureDuration: camera NOT open");
            return -1;//camera NOT open
        }

        if (mExposureTimeRange == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureDuration: mExposureTimeRange is null");
            return -2;
        }

        // Seconds become nanoseconds for the range test, so 0.01 s is checked as 10,000,000 ns.
        long exposureDuration1 = (long) (exposureDuration * 1E09F);
        if (exposureDuration1 < mExposureTimeRange.getLower() || exposureDuration1 > mExposureTimeRange.getUpper()) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureDuration: desired exposure duration out of range, range: " +
                    mExposureTimeRange.getLower() / 1E09F + " ~ " +
                    mExposureTimeRange.getUpper() / 1E09F);
            return -3;//desired compensation out of range
        }
        return 0;
    }

    @Override
    public float getCameraExposureDuration() {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureDuration: camera NOT open");
            return -1.0f;
        }

        // Returns seconds: the manual duration when the builder's AE mode is OFF, otherwise the
        // last reported auto duration; 0 when there is no builder or AE mode.
        if (mExposureTimeRange == null || mExposureTimeRange.getLower() == 0 || mExposureTimeRange.getUpper() == 0) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureDuration NOT support");
            return -2.0f;
        }
        long exposureDuration = 0;
        if (mPreviewRequestBuilder != null) {
            Integer aeMode = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AE_MODE);
            if (aeMode != null) {
                exposureDuration = (aeMode == CaptureRequest.CONTROL_AE_MODE_OFF) ? mCameraExposureDurationNotAE : mCameraExposureDuration;
            }
        }
        float duration = exposureDuration / 1E09F;
        YMFLog.info(Camera2.this, "[CCapture]", "getCameraExposureDuration: " + duration);
        return duration;
    }

    @Override
    public float[] getCameraExposureDurationRange() {
        float[] range = {0, 0};
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureDurationRange: camera NOT open");
            return range;
        }

        if (mExposureTimeRange != null) {
            range[0] = mExposureTimeRange.getLower() / 1E09F;
            range[1] = mExposureTimeRange.getUpper() / 1E09F;
        }
        return range;
    }

    @Override
    public int isValidExposureISO(float exposureISO) {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureISO: camera NOT open");
            return -1;//camera NOT open
        }

        if (mExposureISORange == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureISO: mExposureISORange is null");
            return -2;
        }

        // The ISO is truncated before the range test, so 99.9 is checked as 99.
        int exposureISO1 = (int) exposureISO;
        if (exposureISO1 < mExposureISORange.getLower() || exposureISO1 > mExposureISORange.getUpper()) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidExposureISO: desired exposure ISO out of range, range: " +
                    mExposureISORange.getLower() + " ~ " +
                    mExposureISORange.getUpper());
            return -3;//desired compensation out of range
        }
        return 0;
    }

    @Override
    public float getCameraExposureISO() {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureISO: camera NOT open");
            return -1.0f;
        }

        if (mExposureISORange == null || mExposureISORange.getLower() == 0 || mExposureISORange.getUpper() == 0) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureISO NOT support");
            return -2.0f;
        }
        // The manual ISO when the builder's AE mode is OFF, otherwise the last reported auto ISO;
        // 0 when there is no builder or AE mode.
        int exposureISO = 0;
        if (mPreviewRequestBuilder != null) {
            Integer aeMode = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AE_MODE);
            if (aeMode != null) {
                exposureISO = (aeMode == CaptureRequest.CONTROL_AE_MODE_OFF) ? mCameraExposureISONotAE : mCameraExposureISO;
            }
        }
        YMFLog.info(Camera2.this, "[CCapture]", "getCameraExposureISO: " + (float) exposureISO);
        return exposureISO;
    }

    @Override
    public float[] getCameraExposureISORange() {
        float[] range = {0, 0};
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraExposureISORange: camera NOT open");
            return range;
        }

        if (mExposureISORange != null) {
            range[0] = mExposureISORange.getLower();
            range[1] = mExposureISORange.getUpper();
        }
        return range;
    }

    @Override
    public int isValidWhiteBalance(float whiteBalance) {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidWhiteBalance: camera NOT open");
            return -1;//camera NOT open
        }
        if (!mManualWhiteBalanceSupported) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidWhiteBalance: the camera NOT support setCameraWhiteBalance");
            return -2;//the camera NOT support setCameraWhiteBalance
        }
        // Only negative values are rejected as out of range; there is no upper bound check.
        if (whiteBalance < 0) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidWhiteBalance: the desired whiteBalance is out of range");
            return -3;//the desired whiteBalance is out of range
        }
        return 0;
    }

    @Override
    public float getCameraWhiteBalance() {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraWhiteBalance: camera NOT open");
            return -1;//camera NOT open
        }

        // Kelvin: the manual value while AWB is OFF, otherwise an estimate from the last reported
        // gains; 0 when there is no builder or AWB mode.
        float whiteBalance = 0;
        if (mPreviewRequestBuilder != null) {
            Integer awbMode = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AWB_MODE);
            if (awbMode != null) {
                whiteBalance = (awbMode == CameraMetadata.CONTROL_AWB_MODE_OFF) ? mCameraWhiteBalanceNotAWB : RGB2ColorTemperature(mRggbChannelVector);
            }
        }
        YMFLog.info(Camera2.this, "[CCapture]", "getCameraWhiteBalance: " + whiteBalance);
        return whiteBalance;
    }

    @Override
    public int isValidLensPosition(float lensPosition) {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidLensPosition: camera NOT open");
            return -1;//camera NOT open
        }
        // Lens positions need AF support and a positive minimum focus distance, since positions
        // are fractions of that distance.
        if (!mAFSupported || !(minFocusDistance > 0)) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidLensPosition: the camera NOT support setCameraLensPosition");
            return -2;//the camera NOT support setCameraLensPosition
        }

        if (lensPosition > 1.0f || lensPosition < 0) {
            YMFLog.error(Camera2.this, "[CCapture]", "isValidLensPosition: the desired lensPosition out of range");
            return -3;
        }
        return 0;
    }

    @Override
    public float getCameraLensPosition() {
        if (mCamera == null) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraLensPosition: camera NOT open");
            return -1.0f;
        }
        if (!mAFSupported || !(minFocusDistance > 0)) {
            YMFLog.error(Camera2.this, "[CCapture]", "getCameraLensPosition: the camera NOT support getCameraLensPosition");
            return -2.0f;
        }

        // With AF OFF it returns the manual fraction; otherwise the reported distance divided by
        // minFocusDistance, clamped to [0, 1], so 2.5 diopters with a minimum of 10 gives 0.25.
        float lensPosition = -1.0f;
        if (mPreviewRequestBuilder != null) {
            Integer afMode = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AF_MODE);
            if (afMode != null) {
                lensPosition = (afMode == CaptureRequest.CONTROL_AF_MODE_OFF) ? mCameraLensPositionNotAF : Math.max(Math.min(mCameraLensPosition / minFocusDistance, 1.0f), 0.0f);
            }
        }
        YMFLog.info(Camera2.this, "[CCapture]", "getCameraLensPosition: " + lensPosition);
        return lensPosition;
    }

    @Override
    public void setSurfaceTextureToCamera(CameraSurfaceTexture cst) {
        // A null argument or array only forgets the textures; outside YUV texture mode a non-null
        // set starts the surface session at once, using the first texture.
        if (cst == null || cst.surfaces == null) {
            mCameraPreviewSurfaceTextures = null;
        } else {
            YMFLog.info(Camera2.this, "[CCapture]", "setPreviewSurfaceTexture:" + Arrays.toString(cst.surfaces));
            mCameraPreviewSurfaceTextures = new WeakReference<>(cst.surfaces);
            if (!UploadStreamStateParams.mYuvTextureMode) {
                startSurfaceCaptureSession();
            }
        }
    }

    @Override
    public ConcurrentHashMap<Long, YYSeiData> getPtsSeiMap() {
        return mCameraPreviewCallbackHost != null ? mCameraPreviewCallbackHost.getPtsSeiMap() : null;
    }

    @Override
    public Queue<YYSeiData> getYYSeiQueue() {
        return mCameraPreviewCallbackHost != null ? mCameraPreviewCallbackHost.getYYSeiQueue() : null;
    }

    @Override
    public void setCameraFacing(int cameraFacing) {
        // Records the facing index only; the next open or restart picks the camera.
        if (mFacing == cameraFacing) {
            return;
        }
        mFacing = cameraFacing;
        YMFLog.info(Camera2.this, "[CCapture]", "setCameraFacing:" + mFacing);
    }

    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (mAutoFocus == autoFocus) {
            return;
        }
        YMFLog.info(Camera2.this, "[CCapture]", "AutoFocus:" + ((autoFocus) ? "ON" : "OFF"));
        mAutoFocus = autoFocus;
        if (mPreviewRequestBuilder != null) {
            synchronized (mCamera2Lock) {
                updateAutoFocus();
                if (mCaptureSession != null) {
                    try {
                        mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                null,
                                mHandler.get());
                    } catch (Exception e) {
                        YMFLog.error(Camera2.this, "[CCapture]", "set AutoFocus failed," + e.getMessage());
                        mAutoFocus = !mAutoFocus;
                    }
                }
            }
        }

    }

    @Override
    public void setFlash(int flash) {
        int old = mFlash;
        // Ignored when the value is unchanged or the camera has no flash; a failed resubmission
        // restores the old value.
        if (old == flash || !mFlashSupported) {
            YMFLog.info(Camera2.this, "[CCapture]", "setFlash not support" + mFlashSupported);
            return;
        }
        mFlash = flash;
        YMFLog.info(Camera2.this, "[CCapture]", "setFlash:" + mFlash);
        if (mPreviewRequestBuilder != null) {
            synchronized (mCamera2Lock) {
                updateFlash();
                if (mCaptureSession != null) {
                    try {
                        mCaptureSession.setRepeatingRequest(
                                mPreviewRequestBuilder.build(),
                                null,
                                mHandler.get());
                    } catch (Exception e) {
                        mFlash = old;
                    }

                }
            }
        }

    }

    @Override
    public void setCaptureFps(int targetFps) {
        YMFLog.info(Camera2.this, "[CCapture]", "setCaptureTargetFps:" + targetFps);
        mDesiredFps = targetFps;
        mCameraPreviewCallbackHost.setTargetFps(targetFps);
    }

    @Override
    public void setEnablePCCameraToolMode(boolean enabled) {
        mEnablePCCameraToolMode = enabled;
    }

    @Override
    public void changeCameraCaptureParameter(int previewWidth, int previewHeight,
                                             int targetFps, int cameraFacing,
                                             int displayOrientation,
                                             CameraConstants.CameraResolutionMode resMode) {
        // Nothing happens when every value already matches; otherwise the camera is stopped first,
        // all values are applied, and openCamera builds the new session from them.
        if (getCameraFacing() == cameraFacing && getPreviewSize().getWidth() == previewWidth
                && getPreviewSize().getHeight() == previewHeight
                && getCaptureFps() == targetFps && getDisplayOrientation() == displayOrientation
                && getCameraResMode() == resMode) {
            return;
        } else {
            stopCamera();
            setPreviewSize(new com.yy.mediaframework.camera.util.Size(previewWidth, previewHeight));
            setCameraFacing(cameraFacing);
            setCameraResMode(resMode);
            setDisplayOrientation(displayOrientation);
            setCaptureFps(targetFps);
            openCamera();
        }
    }

    @Override
    public void setCameraResMode(CameraConstants.CameraResolutionMode cameraResMode) {
        mCameraResMode = cameraResMode;
    }

    @Override
    public void setCountDownLatchLock(CountDownLatch barrierRef) {
        synchronized (mCamera2Lock) {
            this.barrierRef = barrierRef;
        }
    }

    @Override
    public void setCameraStateCallback(CameraCallback callback) {
        YMFLog.info(Camera2.this, "[CCapture]", " setCameraStateCallback:" + callback);
        mCameraCallback = new WeakReference<CameraCallback>(callback);
    }

    @Override
    public void setYMFPreviewFrameCallback(IYMFPreviewFrameCallback ipc) {
        if (mCameraPreviewCallbackHost != null)
            mCameraPreviewCallbackHost.setYMFPreviewFrameCallback(ipc);
    }

    @Override
    public void registerFrameCallback(IYMFPreviewFrameCallback ipc) {
        if (mCameraPreviewCallbackHost != null)
            mCameraPreviewCallbackHost.registerCallback(ipc);
    }

    @Override
    public void unregisterFrameCallback(IYMFPreviewFrameCallback ipc) {
        if (mCameraPreviewCallbackHost != null)
            mCameraPreviewCallbackHost.unregisterCallback(ipc);
    }

    @Override
    public boolean setCameraTorchOn(boolean openOrClose) {
        if (openOrClose) {
            setFlash(2);
        } else {
            setFlash(0);
        }
        return true;
    }

    @Override
    public boolean isResSupported(int width, int height, int fps, double tolerance) {

        if (width < height) {
            // Swap without a temporary: with 720 and 1280, tmp is 2000, width becomes 1280 and
            // height 2000 - 1280 = 720.
            int tmp = width + height;
            width = tmp - width;
            height = tmp - width;
        }
        AspectRatio aspectRatio = AspectRatio.of(width, height);

        SizeMap resSupportedMap = mPreviewSizes;
        Set<AspectRatio> aspectRatioSet = resSupportedMap.ratios();
        com.yy.mediaframework.camera.util.Size foundSize = new com.yy.mediaframework.camera.util.Size(0, 0);
        if (aspectRatioSet != null && aspectRatioSet.contains(aspectRatio)) {
            YMFLog.info(Camera2.this, "[CCapture]", "mPreviewSizes ratios contains:" +
                    "(x:" + aspectRatio.getX() + " y:" + aspectRatio.getY() + " ratio:" + aspectRatio.toFloat() + ")");
            SortedSet<com.yy.mediaframework.camera.util.Size> sizes = resSupportedMap.sizes(aspectRatio);
            for (com.yy.mediaframework.camera.util.Size size : sizes) {
                if (size.getWidth() >= width && size.getHeight() >= height) {
                    foundSize = size;
                    break;
                }
            }
        }

        if (!(foundSize.getWidth() == width && foundSize.getHeight() == height) &&
                !(foundSize.getWidth() == height && foundSize.getHeight() == width)) {
            return false;
        } else {
            YMFLog.info(Camera2.this, "[CCapture]", "found supported resolution: " + foundSize.getWidth() + "x" + foundSize.getHeight());
            return true;
        }
    }

    /**
     * True only when a reported range has both bounds equal to mDesiredFps; always false for a
     * desired rate of 0 or less.
     */
    private boolean isFoundPerfectMatchFPSRange() {
        boolean found = false;
        if (mDesiredFps > 0) {
            for (Range<Integer> fps : mFpsRanges) {
                if (fps.getUpper() == mDesiredFps && mDesiredFps == fps.getLower()) {
                    found = true;
                    YMFLog.info(Camera2.this, "[CCapture]", "Found perfect matched FPS range, desired FPS: " + (mDesiredFps));
                    break;
                }
            }
            if(!found) {
                YMFLog.error(Camera2.this, "[CCapture]", "Can NOT found perfect matched FPS range, desired FPS: " + (mDesiredFps));
            }
        }
        return found;
    }

    /**
     * Among ranges containing mDesiredFps, picks the one whose lower bound is nearest below it,
     * the first winning ties; with none, the first range. Ranges [15,15], [7,30], [24,30] with
     * desired 25 give [24,30], and since 30 > 25 frame skipping is turned on.
     */
    private Range<Integer> searchBestTargetFpsRange() {
        int minX = Integer.MAX_VALUE, maxX = Integer.MAX_VALUE, minValue = Integer.MAX_VALUE;
        if (mDesiredFps > 0) {
            for (Range<Integer> fps : mFpsRanges) {
                if(fps.getUpper() >= mDesiredFps && mDesiredFps >= fps.getLower())
                if ((mDesiredFps - fps.getLower()) < minValue) {//和下限范围越近
                    minX = fps.getLower();
                    maxX = fps.getUpper();
                    minValue = mDesiredFps - fps.getLower();
                }
            }
            if (minValue == Integer.MAX_VALUE) {
                minX = mFpsRanges[0].getLower();
                maxX = mFpsRanges[0].getUpper();
            }

            mEnableCaptureFpsControl = maxX > mDesiredFps;
            YMFLog.error(Camera2.this, "[CCapture]", "searchBestTargetFpsRange: [" + minX + " " + maxX + "] mDesiredFps:" + mDesiredFps + " captureFpsControl " + mEnableCaptureFpsControl);
            return new Range<Integer>(minX, maxX);
        }
        // With no desired rate the first range is returned and the fps control flag keeps its
        // previous value.
        return mFpsRanges[0];
    }

    /**
     * Called from onConfigured: applies the fps range, auto white balance, continuous video AF, AE
     * on, listed stabilization modes and the remembered zoom crop, then starts the repeating
     * request.
     */
    private void updateVideoPreviewRequest() {
        synchronized (mCamera2Lock) {
            // Strict fps mode in PC tool mode fixes the range to [fps, fps] when the device lists
            // exactly that; otherwise the best containing range is searched.
            if (mEnablePCCameraToolMode && UploadStreamStateParams.mCaptureFpsMode == Constant.CaptureFpsMode.StrictMode && isFoundPerfectMatchFPSRange()) {
                mBestFpsRange = new Range<Integer>(mDesiredFps, mDesiredFps);
            } else {
                mBestFpsRange = searchBestTargetFpsRange();
            }
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mBestFpsRange);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);

            if (mCameraVideoStabilizationModes != null && mCameraVideoStabilizationModes.length > 0) {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            }

            if (mCameraOpticalStabilizationModes != null && mCameraOpticalStabilizationModes.length > 0) {
                mPreviewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            }
            Rect zoomRect = getZoomRect(mResumeZoomValue);
            if (zoomRect != null) {
                mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
            }

            try {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                        null,
                        mHandler.get());
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "setRepeatingRequest cameraCapture failed, errMsg: " + e.getMessage());
            }

            // One second later face detection is switched back on with the face callback attached,
            // if face focus was enabled before the session changed.
            if (mHandler != null && mHandler.get() != null) {
                mHandler.get().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFaceDetectSupport && mFaceFocusEnable) {
                            mPreviewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);
                            try {
                                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                        mFaceFocusCallback,
                                        mHandler.get());
                            } catch (Exception e) {
                                YMFLog.error(this, "[CCapture]", "setRepeatingRequest faceDetect failed, errMsg: " + e.getMessage());
                            }

                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Replaces the reader with a YUV_420_888 one holding a single image, listening on the handler;
     * the old reader is closed under imageReaderLock so a copy in getDataFromImage is not cut off.
     */
    private void prepareImageReader(int w, int h) {
        if (mImageReader != null) {
            synchronized (imageReaderLock) {
                mImageReader.close();
                mImageReader = null;
            }
        }
        mImageReader = ImageReader.newInstance(w, h, ImageFormat.YUV_420_888, 1);
        mImageReader.setOnImageAvailableListener(this, mHandler.get());
    }

    /**
     * The opened, disconnected and error callbacks return the permit that startOpenCamera took.
     */
    public final CameraDevice.StateCallback mCameraDeviceCallback = new CameraDevice.StateCallback() {

        @Override
        public void onOpened(CameraDevice camera) {
            // The permit taken by startOpenCamera is returned first, so a waiting stopCamera can
            // go on.
            mCameraOpenCloseLock.release();

            YMFLog.info(this, "[CCapture]", "onCameraOpened");
            mCamera = camera;
            mCameraOpened = true;

            // In surface mode the camera is now ready for setSurfaceTextureToCamera, so waiters
            // are released here; YUV mode waits for onConfigured instead.
            if (!UploadStreamStateParams.mYuvTextureMode) {
                notifyCountDownLock();
            }

            // A builder or session left from an earlier device belongs to the old camera, so both
            // are dropped and the session flag is cleared before any new session.
            synchronized (mCamera2Lock) {
                if (mPreviewRequestBuilder != null) {
                    mPreviewRequestBuilder = null;
                }
                if (mCaptureSession != null) {
                    mCaptureSession.close();
                    mCaptureSession = null;
                    mPreviewSessionOpened.set(false);

                    YMFLog.info(this, "[CCapture]", "restartPreviewSession...");
                }
            }

            // YUV texture mode needs no outside texture, so its session starts straight away.
            if (UploadStreamStateParams.mYuvTextureMode) {
                startYuvCaptureSession();
            }

            YMFLog.info(this, "[CCapture]", "onCameraOpened mCameraCallback:" + mCameraCallback);
            if (mCameraCallback != null && mCameraCallback.get() != null) {
                YMFLog.info(this, "[CCapture]", "onCameraOpened callback" + mCameraCallback.get());
                mCameraCallback.get().onCameraOpened(mPreviewWidth, mPreviewHeight, mFacing, mCameraResMode, mDisplayOrientation, true);
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            // Returns the permit, releases waiters and informs the listener; the device is only
            // dropped here, not closed.
            mCameraOpenCloseLock.release();
            notifyCountDownLock();

            YMFLog.info(this, "[CCapture]", "onDisconnected");
            if (mCameraCallback != null && mCameraCallback.get() != null) {
                mCameraCallback.get().onCameraDisconnected();
            }
            if (mCamera != null) {
                mCamera = null;
            }
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            // Same handling as a disconnect, with the error code passed on to the listener.
            mCameraOpenCloseLock.release();
            YMFLog.error(this, "[CCapture]", "onError cameraId: " + cameraDevice.getId() + " error(" + error + ")");

            notifyCountDownLock();

            if (mCameraCallback != null && mCameraCallback.get() != null) {
                mCameraCallback.get().onError(true, error);
            }
            if (mCamera != null) {
                mCamera = null;
            }
        }

        @Override
        public void onClosed(CameraDevice camera) {
            YMFLog.info(this, "[CCapture]", "onClosed");
            if (mCameraCallback != null && mCameraCallback.get() != null) {
                mCameraCallback.get().onCameraClosed();
            }
        }
    };

    /**
     * Shared by both session starters; onConfigured stores the session and applies the steady
     * preview request.
     */
    public final CameraCaptureSession.StateCallback mCaptureSessionCallback = new CameraCaptureSession.StateCallback() {

        @Override
        public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
            YMFLog.error(this, "[CCapture]", "onConfigureFailed.");
            // In YUV mode waiters are released on failure too, so they do not wait for a session
            // that never comes.
            if (UploadStreamStateParams.mYuvTextureMode) {
                notifyCountDownLock();
            }
        }

        @Override
        public void onConfigured(CameraCaptureSession cameraCaptureSession) {
            // A session configured after the device was lost is ignored and not stored.
            if (mCamera == null) {
                YMFLog.error(this, "[CCapture]", "onConfigured mCamera is null");
                return;
            }

            mCaptureSession = cameraCaptureSession;

            if (UploadStreamStateParams.mYuvTextureMode) {
                notifyCountDownLock();
            }

            try {
                YMFLog.info(this, "[CCapture]", "CameraCaptureSession.StateCallback onConfigured");
                // Auto focus should be continuous for camera preview.
                updateVideoPreviewRequest();
            } catch (IllegalStateException e) {
                YMFLog.error(this, "[CCapture]", "onConfigured updateVideoPreviewRequest", e);
            }
        }

        @Override
        public void onClosed(CameraCaptureSession session) {
            // Clears the field only for the current session, so a late close of an old one does
            // not wipe a newer session.
            if (mCaptureSession != null && mCaptureSession.equals(session)) {
                YMFLog.info(this, "[CCapture]", "onClosed");
                mCaptureSession = null;
            }
        }
    };

    /**
     * Builds a session with the ImageReader and an off-screen SurfaceTexture as outputs. Without
     * an open camera, or with a session already requested, it releases waiters and returns false.
     * It returns true even when creating the session throws.
     */
    public boolean startYuvCaptureSession() {
        YMFLog.info(Camera2.this, "[CCapture]", "startYuvCaptureSession enter");
        if (!isCameraOpened()) {
            YMFLog.error(Camera2.this, "[CCapture]", "camera closed");
            notifyCountDownLock();
            return false;
        }

        if (mPreviewSessionOpened.get()) {
            YMFLog.error(Camera2.this, "[CCapture]", "camera2 startYuvCaptureSession already ok, return");
            notifyCountDownLock();
            return false;
        }

        calcDisplayOrientation();
        mPreviewSize = chooseOptimalPreviewSize(mPreviewWidth, mPreviewHeight, mDisplayOrientation, mCameraResMode);

        mPreviewWidth = mPreviewSize.getWidth();
        mPreviewHeight = mPreviewSize.getHeight();

        // Stored dimensions follow the display: 0 or 180 keeps width at most height, 90 or 270
        // keeps width at least height. A chosen 1280x720 at orientation 0 is stored as 720 by
        // 1280, while the reader and the fake texture still use 1280x720.
        if (mDisplayOrientation == 0 || mDisplayOrientation == 180) {
            if (mPreviewWidth > mPreviewHeight) {
                final int tmp = mPreviewWidth + mPreviewHeight;
                mPreviewWidth = tmp - mPreviewWidth;
                mPreviewHeight = tmp - mPreviewWidth;
            }
        }
        if (mDisplayOrientation == 90 || mDisplayOrientation == 270) {
            if (mPreviewWidth < mPreviewHeight) {
                final int tmp = mPreviewWidth + mPreviewHeight;
                mPreviewWidth = tmp - mPreviewWidth;
                mPreviewHeight = tmp - mPreviewWidth;
            }
        }

        YMFLog.warn(Camera2.this, "[CCapture]", "preview size (width-height)(" + mPreviewSize.getWidth() + "-" + mPreviewSize.getHeight() + ")");
        //Prepare ImageReader
        prepareImageReader(mPreviewSize.getWidth(), mPreviewSize.getHeight());

        try {
            mPreviewRequestBuilder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            // Texture name 0 and a frame listener that does nothing: the texture serves only as
            // the session's second output.
            mFakeSurfaceTexture = new SurfaceTexture(0);
            mFakeSurfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mFakeSurface = new Surface(mFakeSurfaceTexture);

            YMFLog.info(Camera2.this, "[CCapture]", "camera2 createCaptureSession for TEMPLATE_PREVIEW," + mFakeSurfaceTexture);
            mFakeSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {

                }
            });

            mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
            mPreviewRequestBuilder.addTarget(mFakeSurface);
            mCamera.createCaptureSession(Arrays.asList(mFakeSurface, mImageReader.getSurface()),
                    mCaptureSessionCallback,
                    mHandler.get());
            // Marked as requested right away; configuration finishes later in
            // mCaptureSessionCallback.
            mPreviewSessionOpened.set(true);
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "Failed to start camera session:" + e.getMessage());
        }

        YMFLog.info(Camera2.this, "[CCapture]", "startYuvCaptureSession exit");
        return true;

    }

    public SurfaceTexture mFakeSurfaceTexture = null;
    public Surface mFakeSurface = null;

    /**
     * Uses the first stored preview texture plus the ImageReader as outputs; with no texture it
     * returns true without building anything. It does not count down the latch and leaves
     * mPreviewWidth and mPreviewHeight as requested.
     */
    public boolean startSurfaceCaptureSession() {
        YMFLog.info(Camera2.this, "[CCapture]", "startSurfaceCaptureSession enter");
        if (!isCameraOpened()) {
            YMFLog.error(Camera2.this, "[CCapture]", "camera closed");
            return false;
        }

        if (mPreviewSessionOpened.get()) {
            YMFLog.error(Camera2.this, "[CCapture]", "camera2 startSurfaceCaptureSession already ok, return");
            return false;
        }

        SurfaceTexture texture = null;
        if (mCameraPreviewSurfaceTextures != null && mCameraPreviewSurfaceTextures.get() != null) {
            YMFLog.info(Camera2.this, "[CCapture]", "init SurfaceTexture for camera2:" + Arrays.toString(mCameraPreviewSurfaceTextures.get()));
            //use first camera preview texture for camera2 api.
            texture = mCameraPreviewSurfaceTextures.get()[0];

            Surface previewSurface = new Surface(mCameraPreviewSurfaceTextures.get()[0]);
            calcDisplayOrientation();
            mPreviewSize = chooseOptimalPreviewSize(mPreviewWidth, mPreviewHeight, mDisplayOrientation, mCameraResMode);
            YMFLog.warn(Camera2.this, "[CCapture]", "preview size (width-height)(" + mPreviewSize.getWidth() + "-" + mPreviewSize.getHeight() + ")");

            //Prepare ImageReader
            prepareImageReader(mPreviewSize.getWidth(), mPreviewSize.getHeight());

            // We configure the size of default buffer to be the size of camera preview we want.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

            try {
                YMFLog.info(Camera2.this, "[CCapture]", "camera2 createCaptureSession for TEMPLATE_PREVIEW");
                mPreviewRequestBuilder = mCamera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                mPreviewRequestBuilder.addTarget(previewSurface);
                mPreviewRequestBuilder.addTarget(mImageReader.getSurface());
                mCamera.createCaptureSession(Arrays.asList(previewSurface, mImageReader.getSurface()),
                        mCaptureSessionCallback,
                        mHandler.get());
                mPreviewSessionOpened.set(true);
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "Failed to start camera session:" + e.getMessage());
            }

            YMFLog.info(Camera2.this, "[CCapture]", "startSurfaceCaptureSession exit");
        }
        return true;
    }

    /**
     * Turns face focus off, keeps AE on and sets one AE region, a fifth of the preview width wide,
     * with weight 800 around the point; a missing session shows up as an exception that is logged.
     * The result is always 0.
     */
    public int setTapMetering(float _x, float _y) {
        final int x = (int) _x;
        final int y = (int) _y;
        YMFLog.info(Camera2.this, "[CCapture]", "setTapMetering surfaceW:" + mSurfaceViewWidth + " surfaceH:" + mSurfaceViewHeight + " x:" + x + " y:" + y);
        if (mPreviewRequestBuilder != null) {
            updateTransFormer();
            if (mFaceFocusEnable) {
                mPreviewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);
                mFaceFocusEnable = false;
            }

            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{new MeteringRectangle(calcTapAreaForCamera2(x, y, mPreviewRect.width() / 5, mMeteringArea), 800)});
            try {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "setRepeatingRequest failed, " + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Switches AF to AUTO with a repeating request, then sends one capture carrying the tap region
     * with weight 1000 and an AF start trigger. mAutoFocusCallback sets the trigger back to idle
     * and resubmits, so later repeating requests do not restart the scan. Returns -1 only when no
     * preview rectangle exists.
     */
    public int setTapFocus(float _x, float _y) {
        final int x = (int) _x;
        final int y = (int) _y;
        YMFLog.info(Camera2.this, "[CCapture]", "setTapFocus surfaceW:" + mSurfaceViewWidth + " surfaceH:" + mSurfaceViewHeight + " x:" + x + " y:" + y);
        if (mPreviewRequestBuilder != null) {
            updateTransFormer();

            if (mFaceFocusEnable) {
                mPreviewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);
                mFaceFocusEnable = false;
            }

            if (mPreviewRect == null) {
                return -1;
            }

            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            try {

                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "setRepeatingRequest failed, " + e.getMessage());
            }
            // Region and trigger are put into the builder after the repeating request went out, so
            // until the callback resubmits they reach the device only through the one-shot capture
            // below.
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(calcTapAreaForCamera2(x, y, mPreviewRect.width() / 5, mFocusArea), 1000)});
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            try {
                mCaptureSession.capture(mPreviewRequestBuilder.build(), mAutoFocusCallback,
                        mHandler.get());
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "setRepeatingRequest failed, " + e.getMessage());
            }
        }
        return 0;
    }

    @Override
    public int setCameraFocusLocked(boolean focusLock) {
        // Lock means AF AUTO, where the lens stays put between triggers; unlock goes back to
        // continuous video AF.
        YMFLog.info(Camera2.this, "[CCapture]", "setCameraFocusLocked:" + (focusLock ? "ON" : "OFF"));
        if (mCamera != null) {
            synchronized (mCamera2Lock) {
                if (mPreviewRequestBuilder != null) {
                    if (focusLock) {
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                    } else {
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    }
                    if (mCaptureSession != null) {
                        try {
                            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                    null, mHandler.get());
                        } catch (Exception e) {
                            YMFLog.error(Camera2.this, "[CCapture]", "setCameraFocusLocked failed," + e.getMessage());
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int setCameraExposureLocked(boolean exposureLock) {
        // AE is kept on and only CONTROL_AE_LOCK toggles; without a session only the builder
        // changes.
        YMFLog.info(Camera2.this, "[CCapture]", "setCameraExposureLocked:" + (exposureLock ? "ON" : "OFF"));
        if (mCamera != null) {
            synchronized (mCamera2Lock) {
                if (mPreviewRequestBuilder != null) {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                    if (exposureLock) {
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);
                    } else {
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                    }
                    if (mCaptureSession != null) {
                        try {
                            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                    null, mHandler.get());
                        } catch (Exception e) {
                            YMFLog.error(Camera2.this, "[CCapture]", "setCameraExposureLocked failed," + e.getMessage());
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int setCameraAWBLocked(boolean awbLock) {
        // AWB is kept in AUTO and only CONTROL_AWB_LOCK toggles; without a session only the
        // builder changes.
        YMFLog.info(Camera2.this, "[CCapture]", "setCameraAWBLocked:" + (awbLock ? "ON" : "OFF"));
        if (mCamera != null) {
            synchronized (mCamera2Lock) {
                if (mPreviewRequestBuilder != null) {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
                    if (awbLock) {
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, true);
                    } else {
                        mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, false);
                    }
                    if (mCaptureSession != null) {
                        try {
                            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                    null, mHandler.get());
                        } catch (Exception e) {
                            YMFLog.error(Camera2.this, "[CCapture]", "setCameraAWBLocked failed," + e.getMessage());
                        }
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int setCameraFocusAndExposureModeLocked(boolean focusLock) {
        if (mCamera != null) {
            try {
                synchronized (mCamera2Lock) {
                    if (mPreviewRequestBuilder != null) {
                        if (focusLock) {
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, true);
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, true);

                            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                    null,
                                    mHandler.get());
                            mFocusAndExposureModeLocked.set(true);
                        } else {
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);

                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_LOCK, false);

                            mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                    null,
                                    mHandler.get());
                            mFocusAndExposureModeLocked.set(false);
                        }
                    }
                }
                YMFLog.info(Camera2.this, "[CCapture]", "setCameraFocusAndExposureModeLocked," + focusLock);
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "setCameraAutoFocusFaceMode," + e.toString());
            }
        }
        return 0;
    }

    @Override
    public int setCameraAutoFocusFaceMode(boolean enableAutoFocusFace) {
        mFocusAndExposureModeLocked.set(false);
        if (mCamera != null) {
            try {
                if (isCameraAutoFocusFaceModeSupported()) {
                    YMFLog.error(Camera2.this, "[CCapture]", "setCameraAutoFocusFaceMode:" + enableAutoFocusFace);
                    synchronized (mCamera2Lock) {
                        if (mPreviewRequestBuilder != null && mCaptureSession != null) {
                            if (!enableAutoFocusFace && mFaceFocusEnable) {
                                mPreviewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);
                                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                        null,
                                        mHandler.get());
                                mFaceFocusEnable = false;
                            } else if (enableAutoFocusFace && !mFaceFocusEnable) {
                                mPreviewRequestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);
                                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(),
                                        mFaceFocusCallback,
                                        mHandler.get());
                                mFaceFocusEnable = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                YMFLog.error(Camera2.this, "[CCapture]", "setCameraAutoFocusFaceMode," + e);
                mFaceFocusEnable = false;
                return -1;
            }
        }
        return 0;
    }

    /**
     * Maps a fraction to a device step as (int)((max - min) * c + min), so 0.25 on [-12, 12] gives
     * -6. The cached step and fraction change only after the request is accepted; any exception,
     * including a missing range, is logged and 0 returned as on success.
     */
    @Override
    public int setCameraExposureCompensation(float compensation) {
        try {
            synchronized (mCamera2Lock) {
                int min = mAECompensationRange.getLower();
                int max = mAECompensationRange.getUpper();
                YMFLog.info(Camera2.this, "[CCapture]", "ExposureCompensation," + min + ":" + max);
                int value = (int) ((max - min) * compensation + min);
                if(mPreviewRequestBuilder != null && mCaptureSession != null) {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
                    mCameraExposureCompensation = value;
                    mExposureCompensation = compensation;
                    YMFLog.info(Camera2.this, "[CCapture]", "setCameraExposureCompensation," + mCameraExposureCompensation);
                }
            }
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "setCameraExposureCompensation," + e.toString());
            return 0;
        }
        return 0;
    }


    /**
     * Switches AE off, which needs both exposure time and ISO in the request, so the ISO is the
     * manual value if set, otherwise the last auto value. Seconds become nanoseconds, 0.02 giving
     * 20,000,000. The manual ISO cache is seeded when still 0.
     */
    @Override
    public int setCameraExposureDuration(float exposureDuration) {
        try {
            synchronized (mCamera2Lock) {
                if(mPreviewRequestBuilder != null && mCaptureSession != null) {
                    int exposureISO = 0;
                    Integer aeMode = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AE_MODE);
                    if (aeMode != null) {
                        exposureISO = ((aeMode == CaptureRequest.CONTROL_AE_MODE_OFF) && (mCameraExposureISONotAE!=0)) ? mCameraExposureISONotAE : mCameraExposureISO;
                    }

                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                    long value = (long) (1E09F * exposureDuration);
                    mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, value);
                    mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, exposureISO);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
                    mCameraExposureDurationNotAE = value;
                    if(mCameraExposureISONotAE==0){
                        mCameraExposureISONotAE = exposureISO;
                    }
                    YMFLog.info(Camera2.this, "[CCapture]", "setCameraExposureDuration: " + exposureDuration);
                }
            }
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "setCameraExposureDuration," + e.toString());
            return 0;
        }
        return 0;
    }

    @Override
    public int setCameraExposureISO(float exposureISO) {
        try {
            synchronized (mCamera2Lock) {
                if(mPreviewRequestBuilder != null && mCaptureSession != null) {
                    long exposureDuration = 0;
                    Integer aeMode = mPreviewRequestBuilder.get(CaptureRequest.CONTROL_AE_MODE);
                    if (aeMode != null) {
                        exposureDuration = ((aeMode == CaptureRequest.CONTROL_AE_MODE_OFF) && (mCameraExposureDurationNotAE != 0)) ? mCameraExposureDurationNotAE : mCameraExposureDuration;
                    }

                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_OFF);
                    int value = (int) exposureISO;
                    mPreviewRequestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, value);
                    mPreviewRequestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, exposureDuration);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
                    mCameraExposureISONotAE = value;
                    if(mCameraExposureDurationNotAE==0){
                        mCameraExposureDurationNotAE = exposureDuration;
                    }
                    YMFLog.info(Camera2.this, "[CCapture]", "setCameraExposureISO: " + exposureISO);
                }
            }
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "setCameraExposureISO," + e.toString());
            return 0;
        }
        return 0;
    }

    @Override
    public int setCameraLensPosition(float lensPosition) {
        try {
            synchronized (mCamera2Lock) {
                if(mPreviewRequestBuilder != null && mCaptureSession != null) {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
                    float value = minFocusDistance * lensPosition;
                    mPreviewRequestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, value);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
                    mCameraLensPositionNotAF = lensPosition;
                    YMFLog.info(Camera2.this, "[CCapture]", "setCameraLensPosition: " + lensPosition);
                }
            }
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "setCameraLensPosition failed, " + e.toString());
            return 0;
        }
        return 0;
    }

    @Override
    public int setCameraWhiteBalance(float whiteBalance) {
        try {
            synchronized (mCamera2Lock) {
                if(mPreviewRequestBuilder != null && mCaptureSession != null) {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_OFF);
                    mPreviewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE, CaptureRequest.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                    mPreviewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, colorTemperature2RGB(whiteBalance));
                    if (mColorSpaceTransform == null) {
                        int[] colorTransformParam = {1, 1, 0, 1, 0, 1, 0, 1, 1, 1, 0, 1, 0, 1, 0, 1, 1, 1};
                        mColorSpaceTransform = new ColorSpaceTransform(colorTransformParam);
                    }
                    mPreviewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_TRANSFORM, mColorSpaceTransform);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
                    mCameraWhiteBalanceNotAWB = whiteBalance;
                    YMFLog.info(Camera2.this, "[CCapture]", "setCameraWhiteBalance: " + whiteBalance);
                }
            }
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "setCameraWhiteBalance failed, " + e.toString());
            return 0;
        }
        return 0;
    }

    /**
     * The crop shrinks linearly from the full area at zoom 1 to 1/maxZoom of each side at maxZoom;
     * values outside [1, maxZoom] give the full area. For a 4000x3000 array, maxZoom 4 and zoom 2:
     * difW is 3000, cropW = 3000 * 1 / 3 / 2 = 500, cropH = 375, giving (500, 375, 3500, 2625).
     */
    private Rect getZoomRect(float zoom) {
        Rect zoomRect = mActiveArraySize;
        if (zoomRect == null) {
            return null;
        }

        if (!(zoom <= maxZoom && zoom >= 1.f)) {
            zoomRect = new Rect(0, 0, mActiveArraySize.width(), mActiveArraySize.height());
        } else {
            int minW = (int) (mActiveArraySize.width() / maxZoom);
            int minH = (int) (mActiveArraySize.height() / maxZoom);
            int difW = mActiveArraySize.width() - minW;
            int difH = mActiveArraySize.height() - minH;

            // With maxZoom 1 and zoom 1 the float 0/0 is NaN, which casts to 0, so the full area
            // results.
            int cropW = (int) (difW * (zoom - 1) / (maxZoom - 1) / 2);
            int cropH = (int) (difH * (zoom - 1) / (maxZoom - 1) / 2);
            zoomRect = new Rect(cropW, cropH, mActiveArraySize.width() - cropW, mActiveArraySize.height() - cropH);
        }
        return zoomRect;
    }

    @Override
    public float setZoom(float zoom) {
        YMFLog.info(Camera2.this, "[CCapture]", "setZoom " + zoom);
        Rect zoomRect = getZoomRect(zoom);
        if (zoomRect != null) {
            try {
                synchronized (mCamera2Lock) {
                    if (mPreviewRequestBuilder != null && mCaptureSession != null) {
                        mPreviewRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
                        mCaptureSession.setRepeatingRequest(
                                mPreviewRequestBuilder.build(), null, mHandler.get());
                    }
                }
            } catch (Exception e) {
                YMFLog.error(this, "[CCapture]", "Error setCurrentZoom: ", e);
                return -1.0f;
            }
            mResumeZoomValue = zoom;
        }
        return mResumeZoomValue;
    }

    @Override
    public void resumeZoomValue(float zoom) {
        // Only records the value; it reaches the device the next time a session is configured.
        mResumeZoomValue = zoom;
    }

    @Override
    public void setRotation(int rotation) {
        //noop
    }

    @Override
    public int openCamera() {
        YMFLog.info(Camera2.this, "[CCapture]", "openCamera...");
        if (!chooseCameraIdByFacing()) {
            YMFLog.error(Camera2.this, "[CCapture]", "chooseCameraIdByFacing not found");
            return -1;
        }

        prepareCameraInfo();

        startOpenCamera();

        mFocusAndExposureModeLocked.set(false);
        mExposureCompensation = 0.5f;
        mCameraExposureCompensation = 0;
        mCameraExposureDurationNotAE = 0;
        mCameraExposureISONotAE = 0;
        return 0;
    }

    @Override
    public void reset() {
        YMFLog.info(Camera2.this, "[CCapture]", "reset.");
        mResumeZoomValue = 1.0f;
        mFocusAndExposureModeLocked.set(false);

        mExposureCompensation = 0.5f;
        mCameraExposureCompensation = 0;
        mCameraExposureDurationNotAE = 0;
        mCameraExposureISONotAE = 0;
        mCameraPreviewCallbackHost.reset();
    }

    @Override
    public int restartCamera() {
        stopCamera();

        YMFLog.info(Camera2.this, "[CCapture]", "restartCamera...");
        if (!chooseCameraIdByFacing()) {
            YMFLog.error(Camera2.this, "[CCapture]", "chooseCameraIdByFacing not found");
            return -1;
        }
        if (mCameraCharacteristics != null) {
            prepareCameraInfo();
            startOpenCamera();
            mFocusAndExposureModeLocked.set(false);

            mExposureCompensation = 0.5f;
            mCameraExposureCompensation = 0;
            mCameraExposureDurationNotAE = 0;
            mCameraExposureISONotAE = 0;
        }
        return 0;
    }

    /**
     * Returns to continuous video AF and AE on with no AE regions, resubmitting under
     * mCamera2Lock; a missing session is caught and logged.
     */
    private void resetFocusAndMetering() {
        synchronized (mCamera2Lock) {
            try {
                if (mPreviewRequestBuilder != null) {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, null);
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
                }
            } catch (Exception e) {
                YMFLog.error(this, "[CCapture]", "setRepeatingRequest failed, " + e.getMessage());
            }
        }
    }

    /**
     * Updates the internal state of camera update flash.
     */
    public void updateFlash() {
        // Update the builder with flash mode
        switch (mFlash) {
            // Only 0 (off) and 2 (torch) change the request, both keeping AE ON; any other value
            // leaves the request as it is.
            case 0:
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                break;
            case 2:
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                mPreviewRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                break;
        }
    }


    /**
     * Updates the internal state of auto-focus to {@link #mAutoFocus}.
     */
    public void updateAutoFocus() {
        // Needs mCameraCharacteristics; a camera with no usable AF modes forces mAutoFocus to
        // false and AF OFF.
        if (mPreviewRequestBuilder != null) {
            if (mAutoFocus) {
                int[] modes = mCameraCharacteristics.get(
                        CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                // Auto focus is not supported
                if (modes == null || modes.length == 0 ||
                        (modes.length == 1 && modes[0] == CameraCharacteristics.CONTROL_AF_MODE_OFF)) {
                    mAutoFocus = false;
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_OFF);
                } else {
                    mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                }
            } else {
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_OFF);
            }
        }
    }

    @Override
    public void stopCamera() {
        try {
            mCameraOpenCloseLock.acquire();
            mCameraOpened = false;
            YMFLog.info(this, "[CCapture]", "doStopCamera.");

            if (mImageReader != null) {
                synchronized (imageReaderLock) {
                    mImageReader.setOnImageAvailableListener(null, mHandler.get());
                    mImageReader.close();
                    mImageReader = null;
                }
            }

            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }

            if (mCamera != null) {
                mCamera.close();
                mCamera = null;
            }

            {
                if (mFakeSurfaceTexture != null) {
                    mFakeSurfaceTexture.release();
                    mFakeSurfaceTexture = null;
                }

                if (mFakeSurface != null) {
                    mFakeSurface.release();
                    mFakeSurface = null;
                }
            }

            mPreviewSessionOpened.set(false);
            mFlash = 0;

            if (mCameraTimer != null) {
                mCameraTimer.cancel();
                mCameraTimer = null;
            }
            if (mGetParamsTimerTask != null) {
                mGetParamsTimerTask.cancel();
                mGetParamsTimerTask = null;
            }
        } catch (InterruptedException e) {
            YMFLog.error(this, "[CCapture]", "stopCamera exception:" + e);
        } finally {
            mCameraOpenCloseLock.release();
        }
    }


    @Override
    public void switchCamera() {
        if (mFacing == 0) {
            mFacing = 1;
        } else {
            mFacing = 0;
        }
        YMFLog.info(Camera2.this, "[CCapture]", "switchCamera to CameraFacing:" + ((mFacing == 0) ? "Front" : "Back"));
        if (isCameraOpened()) {
            mFaceFocusEnable = false;
            restartCamera();
        }
    }

    @Override
    public void setDisplayOrientation(int orientation) {
        YMFLog.info(Camera2.this, "[CCapture]", "setDisplayOrientation:" + orientation);
        mDisplayOrientation = orientation;
    }

    @Override
    public void setSurfaceViewSize(int surfaceViewWidth, int surfaceViewHeight) {
        YMFLog.info(Camera2.this, "[CCapture]", "setSurfaceViewSize width:" + surfaceViewWidth + " height:" + surfaceViewHeight);
        if (mSurfaceViewWidth != surfaceViewWidth || mSurfaceViewHeight != surfaceViewHeight) {
            mSurfaceViewWidth = surfaceViewWidth;
            mSurfaceViewHeight = surfaceViewHeight;
            updateTransFormer();
        }
    }

    @Override
    public void setPreviewSize(com.yy.mediaframework.camera.util.Size size) {
        if (size != null) {
            mPreviewWidth = size.getWidth();
            mPreviewHeight = size.getHeight();
            YMFLog.info(Camera2.this, "[CCapture]", "setPreviewSize mPreviewWidth:" + mPreviewWidth + " mPreviewHeight:" + mPreviewHeight);
            if (mCaptureSession != null) {
                mCaptureSession.close();
                mCaptureSession = null;
            }
        }
    }

    @Override
    public boolean isCameraFocusAndExposureModeLocked() {
        return mFocusAndExposureModeLocked.get();
    }

    /**
     * Caches lens, exposure and white balance values reported by the capture results.
     */
    public CameraCaptureSession.CaptureCallback mPreviewCaptureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session,
                                       CaptureRequest request,
                                       TotalCaptureResult result) {
            // Each value is cached only when its static support flag is set and the result carries
            // it; the exposure, ISO, lens and white balance getters read these caches.
            super.onCaptureCompleted(session, request, result);
            if(result == null){
                return;
            }
            try {
                if(supportMinFocusDistanceFeature) {
                    Float lensPosition = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                    if(lensPosition != null) {
                        mCameraLensPosition = lensPosition;
                    }
                }

                if(supportExposureFeature) {
                    Long exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
                    if(exposureTime != null) {
                        mCameraExposureDuration = exposureTime;
                    }
                }

                if(supportISOFeature) {
                    Integer ISO = result.get(CaptureResult.SENSOR_SENSITIVITY);
                    if(ISO != null) {
                        mCameraExposureISO = ISO;
                    }
                }

                if(supportManualWhiteBalanceFeature) {
                    RggbChannelVector rggbChannelVector = result.get(CaptureResult.COLOR_CORRECTION_GAINS);
                    if(rggbChannelVector != null) {
                        mRggbChannelVector = rggbChannelVector;
                    }
                    ColorSpaceTransform colorSpaceTransform = result.get(CaptureResult.COLOR_CORRECTION_TRANSFORM);
                    if(colorSpaceTransform != null) {
                        mColorSpaceTransform = colorSpaceTransform;
                    }
                }
            } catch (Exception e) {
                YMFLog.error(this, "[CCapture]", "cameraCaptureParameter failed, errMsg: " + e.getMessage());
            }
        }
    };

    /**
     * While face focus is on, reports each detected face's bounds, mapped from sensor to UI space,
     * as a focus-area change, so several faces give several callbacks per frame. The first result
     * that carries STATISTICS_FACES sets the static support flag.
     */
    public CameraCaptureSession.CaptureCallback mFaceFocusCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session,
                                       CaptureRequest request,
                                       TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            if(result == null){
                return;
            }
            if (mFaceFocusEnable) {
                if(!mFaceFocusSupport) {
                    try {
                        mFaceFocusSupport = result.getKeys().contains(CaptureResult.STATISTICS_FACES);
                    } catch (Exception e) {
                        YMFLog.error(this, "[CCapture]", "result.getKeys failed, errMsg: " + e.getMessage());
                    }
                }
                if (mFaceFocusSupport) {
                    Face[] faces = result.get(CaptureResult.STATISTICS_FACES);
                    if (faces != null) {
                        updateTransFormer();
                        if (mTransformer != null) {
                            for (Face face : faces) {
                                RectF rectF = new RectF(face.getBounds());
                                RectF focusArea = mTransformer.toUiSpace(rectF);
                                // A new RectF per face, so the listener gets its own copy of the
                                // box.
                                RectF newFocusArea = new RectF(focusArea.left,
                                        focusArea.top,
                                        focusArea.right,
                                        focusArea.bottom);
                                if (mCameraCallback != null) {
                                    CameraCallback callback = mCameraCallback.get();
                                    if (callback != null) {
                                        callback.onCameraFocusAreaChanged(newFocusArea);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * Ends a tap-focus trigger: once results are known to carry AF state, the trigger goes back to
     * idle and the repeating request is resubmitted; a failed capture does the same without that
     * check. An AF state of 0 (INACTIVE) is only logged.
     */
    public CameraCaptureSession.CaptureCallback mAutoFocusCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            YMFLog.info(this, "[CCapture]", "onCaptureCompleted");
            if (result == null) {
                return;
            }
            if(!supportAF) {
                try {
                    supportAF = result.getKeys().contains(CaptureResult.CONTROL_AF_STATE);
                } catch (Exception e) {
                    YMFLog.error(this, "[CCapture]", "result.getKeys failed, errMsg: " + e.getMessage());
                }
            }

            if (supportAF) {
                Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                YMFLog.warn(this, "[CCapture]", "af state:" + afState);
                if (afState != null && afState == 0) {
                    YMFLog.warn(this, "[CCapture]", "manual af not support.");
                }

                YMFLog.info(this, "[CCapture]", "onAFReady...");
                mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                try {
                    mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
                } catch (Exception e) {
                    YMFLog.error(this, "[CCapture]", "setRepeatingRequest failed, errMsg: " + e.getMessage());
                }
            }


        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            YMFLog.info(this, "[CCapture]", "onCaptureFailed" + failure.toString());
            mPreviewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            try {
                mCaptureSession.setRepeatingRequest(mPreviewRequestBuilder.build(), null, mHandler.get());
            } catch (Exception e) {
                YMFLog.error(this, "[CCapture]", "setRepeatingRequest failed, errMsg: " + e.getMessage());
            }
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            super.onCaptureProgressed(session, request, partialResult);
        }
    };


    /**
     * Sets the static AE state flag when results carry the state and logs it, warning on 0
     * (INACTIVE); no request is changed.
     */
    public CameraCaptureSession.CaptureCallback mAutoExposureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            if (result == null) {
                return;
            }

            if(!supportAE) {
                try {
                    supportAE = result.getKeys().contains(CaptureResult.CONTROL_AE_STATE);
                } catch (Exception e) {
                    YMFLog.error(this, "[CCapture]", "result.getKeys failed, errMsg: " + e.getMessage());
                }
            }

            if (supportAE) {
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                YMFLog.warn(this, "[CCapture]", "ae state:" + aeState);
                if (aeState != null && aeState == 0) {
                    YMFLog.warn(this, "[CCapture]", "manual ae not support.");
                }
            }
        }
    };

    /**
     * Copies the cropped YUV_420_888 planes into mYuvCaptureBuffer: plane 0 in full, then planes 1
     * and 2 at half width and height, dropping row padding and pixel stride. For 1280x720, 12 bits
     * per pixel gives 1,382,400 bytes: 921,600 for luma and 230,400 per chroma plane. A crop
     * differing from mPreviewSize returns null.
     */
    private byte[] getDataFromImage(Image imgShot) {
        try {
            synchronized (imageReaderLock) {
                Rect imgRect = imgShot.getCropRect();
                // The format is recorded from each image and passed on with the frame to the
                // callback host.
                mImageFormat = imgShot.getFormat();
                int w = imgRect.width();
                int h = imgRect.height();
                if (w != mPreviewSize.getWidth() || h != mPreviewSize.getHeight()) {
                    YMFLog.error(Camera2.this, "[CCapture]", "getDataFromImage mismatch (width height:" + w + " " + h + ")" + "(mPreviewWidth mPreviewHeight:" + mPreviewWidth + " " + mPreviewHeight + ")");
                    return null;
                }

                Image.Plane[] planes = imgShot.getPlanes();
                int size = w * h;
                int bufSize = (size * ImageFormat.getBitsPerPixel(mImageFormat)) / 8;

                if (mYuvCaptureBuffer == null || (mYuvCaptureBuffer != null && mYuvCaptureBuffer.length != bufSize)) {
                    mYuvCaptureBuffer = new byte[(size * ImageFormat.getBitsPerPixel(mImageFormat)) / 8];
                }

                // Scratch row sized from the luma row stride, used only on the strided copy path.
                byte[] rowData = new byte[planes[0].getRowStride()];

                int outIndex = 0;

                for (int i = 0; i < planes.length; i++) {
                    ByteBuffer buffer = planes[i].getBuffer();
                    int rowStride = planes[i].getRowStride();
                    int pixelStride = planes[i].getPixelStride();
                    // chroma planes are subsampled by two in both directions
                    int shift = (i == 0) ? 0 : 1;

                    YMFLog.debug(Camera2.this, "[CCapture]", " planes:" + i + " format:" + mImageFormat + " pixelStride " + pixelStride + " rowStride " + rowStride);
                    YMFLog.debug(Camera2.this, "[CCapture]", " width " + w + " height " + h);

                    int newW = imgRect.width() >> shift;
                    int newH = imgRect.height() >> shift;
                    // Byte offset of the crop's top-left sample in this plane, with coordinates
                    // halved for chroma.
                    int startOffset = ((imgRect.top >> shift) * rowStride) + ((imgRect.left >> shift) * pixelStride);

                    buffer.position(startOffset);

                    for (int row = 0; row < newH; row++) {
                        // For YUV_420_888, 12 / 8 in integer math is 1, so a pixel stride of 1
                        // takes the bulk copy path.
                        int bytesPerPixel = ImageFormat.getBitsPerPixel(mImageFormat) / 8;
                        int length;
                        if (pixelStride == bytesPerPixel) {
                            // Special case: optimized read of the entire row
                            length = newW * bytesPerPixel;
                            buffer.get(mYuvCaptureBuffer, outIndex, length);
                            outIndex += length;
                        } else {
                            // Generic case: should work for any pixelStride but slower.
                            // Use intermediate buffer to avoid read byte-by-byte from
                            // DirectByteBuffer, which is very bad for performance
                            length = (newW - 1) * pixelStride + bytesPerPixel;
                            // Reads only up to the last needed sample: width 640 at stride 2 reads
                            // 1279 bytes, so the final row never runs past the end of the plane.
                            buffer.get(rowData, 0, length);
                            for (int col = 0; col < newW; col++) {
                                mYuvCaptureBuffer[outIndex++] = rowData[col * pixelStride];
                            }
                        }
                        // No seek follows the last row, since the plane may end right after its
                        // final sample.
                        if (row < newH - 1) {
                            // Move the filePos to start of next row
                            buffer.position(buffer.position() + rowStride - length);
                        }
                    }
                }
                return mYuvCaptureBuffer;
            }
        } catch (Exception e) {
            YMFLog.error(Camera2.this, "[CCapture]", "getDataFromImage crash:" + e);
            // On an exception null is returned, and the frame is not delivered.
            return null;
        }
    }

    /**
     * Picks a supported size in three steps: the same aspect ratio and at least as large; else the
     * nearest ratio and, within it, the size with the smallest |dw| + |dh|; else the first
     * SurfaceTexture size saved by prepareCameraInfo.
     */
    private com.yy.mediaframework.camera.util.Size chooseOptimalPreviewSize(int width, int height, int displayOrientation, CameraConstants.CameraResolutionMode cameraResMode) {

        // 960x540 has ratio 1.78, nearer 16:9 than 4:3, so it becomes 1280x720; 540x960 has ratio
        // 0.5625 and becomes 720x1280.
        if (cameraResMode == CameraConstants.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE) {
            float ratio = 1.0f * width / height;
            YMFLog.info(Camera2.this, "[CCapture]", "prefer previewWidth: " + width + " previewHeight:" + height + " ratio:" + ratio + " CameraConstants.RATIO_16_9:" + 1.7777778f);
            if (width > height) {
                if (Math.abs(ratio - 1.7777778f) < Math.abs(ratio - 1.3333334f)) {
                    YMFLog.info(Camera2.this, "[CCapture]", "prefer width:1280 height:720 in RANGE_MODE");
                    width = 1280;//set max prefer width and height
                    height = 720;
                } else {
                    YMFLog.info(Camera2.this, "[CCapture]", "prefer width:640 height:480 in RANGE_MODE");
                    width = 640;//set max prefer width and height
                    height = 480;
                }
            } else {
                if (Math.abs(ratio - 0.5625f) > Math.abs(ratio - 0.75f)) {
                    YMFLog.info(Camera2.this, "[CCapture]", "prefer width:480 height:640 in RANGE_MODE");
                    width = 480;
                    height = 640;
                } else {
                    YMFLog.info(Camera2.this, "[CCapture]", "prefer width:720 height:1280 in RANGE_MODE");
                    width = 720;
                    height = 1280;
                }
            }
        }

        // Camera sizes are listed landscape, so a portrait request is swapped before matching.
        if (width < height) {//portrait screen
            int tmp = width + height;
            width = tmp - width;
            height = tmp - width;
            YMFLog.info(Camera2.this, "[CCapture]", "in PORTRAIT mode, exchange preview width and height, previewWidth:" + width + " previewHeight:" + height);
        }

        //find the Preview Size Optimal
        AspectRatio targetPixelAspectRatio = AspectRatio.of(width, height);

        SizeMap resSupportedMap = mPreviewSizes;
        Set<AspectRatio> aspectRatioSet = resSupportedMap.ratios();
        float requestRatio = (width * 1.0f) / (height * 1.0f);
        if (aspectRatioSet != null && aspectRatioSet.contains(targetPixelAspectRatio)) {
            YMFLog.info(Camera2.this, "[CCapture]", "mPreviewSizes ratios contains:" +
                    "(x:" + targetPixelAspectRatio.getX() + " y:" + targetPixelAspectRatio.getY() + " ratio:" + targetPixelAspectRatio.toFloat() + ")");
            SortedSet<com.yy.mediaframework.camera.util.Size> sizes = resSupportedMap.sizes(targetPixelAspectRatio);
            for (com.yy.mediaframework.camera.util.Size size : sizes) {
                if (size.getWidth() >= width && size.getHeight() >= height) {
                    YMFLog.info(Camera2.this, "[CCapture]", "actually choose PreviewSize width:" + size.getWidth() + " height:" + size.getHeight());
                    return size;
                }
            }
        }

        // Nearest ratio by absolute difference of width over height; only a strictly smaller delta
        // replaces the current pick, so the first of two equal ratios wins.
        float minDelta = 127.0f;
        AspectRatio minimalAspectRatio = null;
        if (aspectRatioSet != null) {
            for (AspectRatio aspectRatio : aspectRatioSet) {
                float currentRatio = aspectRatio.toFloat();
                float deltaRatio = Math.abs(currentRatio - requestRatio);
                if (deltaRatio < minDelta) {
                    minDelta = deltaRatio;
                    minimalAspectRatio = aspectRatio;
                }
            }
        }

        if (minimalAspectRatio != null) {
            YMFLog.info(Camera2.this, "[CCapture]", "mPreviewSizes min nearest:AspectRatio:" +
                    "(x:" + minimalAspectRatio.getX() + " y:" + minimalAspectRatio.getY() + " ratio:" + minimalAspectRatio.toFloat() + ")");
            SortedSet<com.yy.mediaframework.camera.util.Size> sizes = resSupportedMap.sizes(minimalAspectRatio);
            if (sizes != null) {
                int minImageDelta = Integer.MAX_VALUE;
                Iterator<com.yy.mediaframework.camera.util.Size> itor = sizes.iterator();
                // Request 1280x720 with sizes 1280x800 and 1920x1200 gives differences 80 and
                // 1120, so 1280x800 is chosen.
                com.yy.mediaframework.camera.util.Size bestResolution = itor.next();
                minImageDelta = Math.abs(bestResolution.getWidth() - width) + Math.abs(bestResolution.getHeight() - height);
                while (itor.hasNext()) {
                    com.yy.mediaframework.camera.util.Size newRes = itor.next();
                    int differ = Math.abs(newRes.getWidth() - width) + Math.abs(newRes.getHeight() - height);
                    if (differ < minImageDelta) {
                        bestResolution = newRes;
                        minImageDelta = differ;
                    }
                }
                YMFLog.info(Camera2.this, "[CCapture]", "actually choose PreviewSize width:" + bestResolution.getWidth() + " height:" + bestResolution.getHeight());
                return bestResolution;
            }
        }

        // Reached only when no ratio could be picked.
        YMFLog.error(Camera2.this, "[CCapture]", "use default size:" + defaultPreviewSize.getWidth() + "*" + defaultPreviewSize.getHeight());
        return new com.yy.mediaframework.camera.util.Size(defaultPreviewSize.getWidth(), defaultPreviewSize.getHeight());

    }
}
