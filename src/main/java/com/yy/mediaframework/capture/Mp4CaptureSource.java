/*
 * Replaces camera capture with frames read from a local file, either an MP4/MOV video decoded
 * through MediaExtractor and MediaCodec or a still image decoded with BitmapFactory, and hands
 * each frame as NV21 bytes to preview callbacks. setReplaceCaptureVideoSource starts a worker
 * thread with its own Looper, and start then posts MSG_START so initCapture opens the file on that
 * thread. Each MSG_Push handles one frame through pushToDecode and posts the next MSG_Push, so
 * frames are paced by the handler rather than by the file's timestamps. stop and quit post
 * MSG_STOP, whose deinit releases the decoder and extractor, and quit then also ends the Looper.
 * The push methods and deinit share the instance monitor, so releasing never overlaps a frame
 * being decoded.
 */
package com.yy.mediaframework.capture;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mediaframework.gpuimage.custom.YMFVideoFrame;
import com.yy.mediaframework.model.YMFImageBuffer;
import com.yy.mediaframework.utils.ImageUtil;
import com.yy.mediaframework.utils.TimeUtil;
import com.yy.mediaframework.utils.YMFLog;

import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fields are read and written both by callers and by the worker thread; only instance, mIsNeedWait
 * and the two AtomicBoolean fields are volatile or atomic, and the rest rely on the instance
 * monitor or mStartLock where the methods take them.
 */
@TargetApi(16)
public class Mp4CaptureSource
{
    public static final String TAG = "Mp4CaptureSource";

    public static final int MSG_STOP = 0;
    public static final int MSG_START = 1;
    public static final int MSG_Push = 2;

    /// 解码器相关的参数
    public static final int COLOR_QCOM_FormatYUV420SemiPlanar32m = 0x7FA30C04;
    /**
     * Opened and released on the worker thread: initExtractor creates it and deinit releases it
     * and sets it to null, which pushMp4ToDecode checks before reading.
     */
    public MediaExtractor mMediaExtractor;
    public MediaCodec mOuterDecoder;
    /**
     * Tightly packed copy of the decoded frame with row padding removed, cropWidth * cropHeight *
     * 3 / 2 bytes, filled by sendFrame before conversion to NV21.
     */
    public byte[] mDecodeYUVBuffer;
    /**
     * Raw copy of the decoder output buffer including stride padding, reallocated only when the
     * computed padded size changes.
     */
    public byte[] mDecodeOriginYUVBuffer;
    public ByteBuffer[] mInputBuffers;
    public ByteBuffer[] mOutputBuffers;
    public MediaCodec.BufferInfo mBufferInfo;
    public MediaFormat mFormat;

    public MediaFormat mMediaFormat;
    public ByteBuffer mSPS;
    public ByteBuffer mPPS;
    public int mSpsSize = 0;
    public int mPpsSize = 0;
    public int mDecoderWidth;
    public int mDecoderHight;

    public FileInputStream inputStream;
    /**
     * Holds one compressed sample from the extractor, sized width * height * 4 bytes, e.g. 720 *
     * 1280 * 4 = 3,686,400 bytes.
     */
    public ByteBuffer mVideoFrame;
    public String mPath = null;
    public volatile static Mp4CaptureSource instance;
    public String mMime;

    public boolean mp4Mode = true;
    /**
     * End-of-file behaviour: 0 stops after one pass, 1 rewinds and loops, and any other value
     * keeps returning at end of file without rewinding.
     */
    public int mPlayMode = 0;

    public int mColorFormat = 0;
    public int mRotaion = 0;
    /**
     * Replaced by the decoder's output format in drainDecoder and by the image bounds in
     * decodeBitmap.
     */
    public int mWidth = 720;
    public int mHeight = 1280;
    public int mStride = 720;
    /**
     * Counts polls that found no decoded frame ready; it only feeds the log.
     */
    public int mNoFrameCnt = 0;

    public boolean mIsRunning = false;
    public boolean mIsPushing = false;
    public boolean mIsPausing = false;
    public boolean mIsSetStarted = false;

    public WorkerThread mThread = null;
    public Handler mHandler;
    public Thread mLooperThread;

    public final Object mHandlerLock = new Object();
    public long mIndex = 0;
    /**
     * True while quit is waiting for deinit; deinit notifies mHandlerLock and clears it, so
     * threadQuit skips the wait if deinit already ran.
     */
    public volatile boolean mIsNeedWait = true;
    /**
     * Set to true by the worker thread once mHandler exists; initThread waits on this monitor
     * until then, and start synchronizes on it so it never races the worker's innerStart.
     */
    public AtomicBoolean mStartLock = new AtomicBoolean(false);
    /**
     * The same AtomicBoolean instance is stored into every outgoing frame, so consumers share one
     * flag rather than a per-frame copy.
     */
    public AtomicBoolean mMp4DataUsed = new AtomicBoolean(true);
    /**
     * Milliseconds spent on the last push; MainHandler subtracts it from the frame interval when
     * scheduling the next push.
     */
    public int frameProcessDuration = 0;
    public int mFrameRate = 0;
    /**
     * Interval between pushes in milliseconds, set by setFrameRate; while it stays 0, pushes are
     * spaced 68 ms apart.
     */
    public int mFrameDuratuon = 0;


    /**
     * A single frame object reused for every frame, so consumers see its fields overwritten on the
     * next push.
     */
    public YMFVideoFrame mYMFVideoFrame = new YMFVideoFrame();

    /**
     * Held weakly, so once the caller drops its list, delivery to those callbacks stops without
     * any unregister call.
     */
    public WeakReference<List<IYMFPreviewFrameCallback>> mExternalCameraConsumerClientList = null;
    public WeakReference<IYMFPreviewFrameCallback> mInnerCameraConsumerClient = null;

    // Bitmap 用
    public Bitmap mBitmap = null;
    public byte[] mNV21YUVBuffer;
    public byte[] mI420YUVBuffer;
    public YMFImageBuffer mImageBuffer = null;

    /** 将NV12格式转化为NV21格式 **/
    public static void NV12ToNV21(byte[] inputNV12, byte[] outputNV21, int imageWidth, int imageHeight) {
        int frameSize = imageWidth * imageHeight;

        ByteBuffer outputNV21Buffer = ByteBuffer.wrap(outputNV21, 0, frameSize);
        ByteBuffer outputNV21WuBuffer =
                ByteBuffer.wrap(outputNV21, frameSize, frameSize / 2);

        outputNV21Buffer.put(inputNV12, 0, frameSize); // Y

        // i steps over the frameSize / 2 chroma bytes two at a time, and each step writes the V
        // byte before the U byte.
        for (int i = 0; i < frameSize / 2; i += 2) {
            outputNV21WuBuffer.put(inputNV12[i + frameSize + 1]);
            outputNV21WuBuffer.put(inputNV12[i + frameSize]);
        }
    }

    /**
     * Converts mBitmap into NV21 in two steps, pixels to I420 through ImageUtil and then I420 to
     * NV21, and emits it with format code 17. Any failed step clears the buffers it touched and
     * returns, so the next push reallocates them and no frame is emitted for this one.
     */
    private void bitmapToNv21()
    {
        if (mBitmap == null) {
            return;
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();

        // Reused across pushes while the bitmap size stays the same, which avoids a direct
        // allocation on every image push.
        if (mImageBuffer == null || mImageBuffer.mWidth != w || mImageBuffer.mHeight != h) {
            mImageBuffer = new YMFImageBuffer(w, h,
                    36, false);
            mImageBuffer.mData = ByteBuffer.allocateDirect(mBitmap.getByteCount());
        }

        // Bitmap 到 Buffer
        try {
            // Rewinding before the copy makes it start at offset 0, and rewinding after leaves the
            // buffer readable from the start.
            mImageBuffer.mData.rewind();
            mBitmap.copyPixelsToBuffer(mImageBuffer.mData);
            mImageBuffer.mData.rewind();
        } catch (Exception e) {
            mImageBuffer = null;
            YMFLog.error(this, TAG, "Bitmap to Buffer Exception: " + e.getMessage());
            return;
        }

        // Buffer 到 byte[]
        if (mI420YUVBuffer == null || mNV21YUVBuffer == null || mWidth != w || mHeight != h) {
            // Full-size Y plane plus quarter-size U and V planes, e.g. 720 * 1280 * 3 / 2 =
            // 1,382,400 bytes.
            mI420YUVBuffer = new byte[w * h * 3 / 2];
            mNV21YUVBuffer = new byte[w * h * 3 / 2];
        }

        byte[] input = mImageBuffer.mData.array();
        int ret = 0;

        ret = ImageUtil.ABGRToI420(input, mImageBuffer.mWidth, mImageBuffer.mHeight,
                mI420YUVBuffer, 0, false);
        if (ret != 0) {
            YMFLog.error(this, "[Preproce]", " ABGRToI420 failed, return " + ret);
            mI420YUVBuffer = null;
            mImageBuffer = null;
            return;
        }

        ret = ImageUtil.I420ToNV21(mI420YUVBuffer, mNV21YUVBuffer, w, h, false);
        if (ret != 0) {
            YMFLog.error(this, "[Preproce]", " I420ToNV21 failed, return " + ret);

            mI420YUVBuffer = null;
            mNV21YUVBuffer = null;
            mImageBuffer = null;
            return;
        }

        // Width and height come from the bitmap itself, not from mWidth and mHeight.
        onPreviewFrame(mNV21YUVBuffer, w, h, 17);
    }

    /**
     * 单例模式
     * @return
     */
    public static Mp4CaptureSource getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check under the class lock stops two threads from both
        // creating one.
        if (null == instance) {
            synchronized (Mp4CaptureSource.class)
            {
                if (null == instance) {
                    instance = new Mp4CaptureSource();
                }
            }
        }
        return instance;
    }

    /**
     * Capture模块销毁
     */
    public void quit()
    {
        // Does nothing unless the worker thread is running, so repeated calls are harmless.
        if (!mIsRunning)
        {
            return;
        }
        mIsPushing = false;
        mIsRunning = false;
        YMFLog.info(TAG, "[CCapture]", "quit");
        // Set before MSG_STOP is posted so threadQuit waits for deinit to signal that resources
        // are released.
        mIsNeedWait = true;

        // Drops pending pushes first so MSG_STOP runs next instead of queuing behind a push.
        mHandler.removeCallbacksAndMessages(null);
        Message message = mHandler.obtainMessage();
        message.what = MSG_STOP;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 0);
        }
        // Runs on the caller's thread: it waits up to one second for deinit and then ends the
        // Looper.
        threadQuit();
    }

    /**
     *  视频本地资源文件替换视频数据源,并获取基本信息
     */
    public void setReplaceCaptureVideoSource(String path, int playMode)
    {
        // A null path shuts capture down; a non-null path starts the worker thread only if none is
        // running, and while one runs the new path is used the next time MSG_START runs
        // initCapture.
        YMFLog.info(TAG, "[CCapture]", "setReplaceCaptureVideoSource:" + path + " playMode:" + playMode);
        mPath = path;
        mPlayMode = playMode;
        if (mPath == null) {
            quit();
        }

        if (mPath != null && !mIsRunning) {
            initThread();
        }
    }

    /**
     * Capture模块初始化判断
     */
    private void initCapture()
    {
        // Chooses video or image mode by a case-insensitive file suffix, e.g. "clip.MOV" selects
        // video and "cover.png" selects image, then schedules the first push. When opening a video
        // fails, initExtractor has already set mPath to null, so later frames are dropped in
        // onPreviewFrame.
        if (mPath == null) return;

        if (mPath.toLowerCase().endsWith("mp4") || mPath.toLowerCase().endsWith("mov")) {
            mp4Mode = true;
        } else {
            mp4Mode = false;
        }

        boolean success = false;
        if (mp4Mode) {
            success = initExtractor(mPath);
        }

        // Both branches post the same first MSG_Push; pushToDecode then picks the video or image
        // path from mp4Mode.
        if (mp4Mode && success) {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_Push;
            mHandler.sendMessageDelayed(msg, 0);
        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_Push;
            mHandler.sendMessageDelayed(msg, 0);
        }
    }

    /**
     * Mp4 Extractor初始化
     * @param path
     * @return
     */
    private boolean initExtractor(String path)
    {
        // Selects the first track whose MIME type starts with "video" and reads its codec config
        // data, rotation and size, then creates the decoder if none exists. Any exception sets
        // mPath to null and returns false.
        if (mMediaExtractor == null) {
            mMediaExtractor = new MediaExtractor();
        }
        try {
            mMediaExtractor.setDataSource(path);
            mPath = path;

            for (int i = 0; i < mMediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mMediaExtractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video"))   {
                    mMediaExtractor.selectTrack(i);
                    mMime = mime;
                    mMediaFormat = format;
                    //VP8没有sps、pps
                    if (!"video/x-vnd.on2.vp8".equals(mMime)) {
                        // csd-0 holds the first codec config block; its remaining bytes, limit
                        // minus position, are recorded so initDecoder can copy it out.
                        mSPS = format.getByteBuffer("csd-0").order(ByteOrder.nativeOrder());
                        if (mSPS == null) {
                            YMFLog.error(TAG, "[CCapture]", "initExtractor csd-0 error, csd-0: null");
                            mPath = null;
                            return false;
                        }
                        mSpsSize = mSPS.limit() - mSPS.position();
                    }
                    // Only AVC streams read a second config block, csd-1; other codecs keep
                    // mPpsSize at its current value.
                    if ("video/avc".equals(mMime)) {
                        mPPS = format.getByteBuffer("csd-1").order(ByteOrder.nativeOrder());
                        if (mPPS == null) {
                            YMFLog.error(TAG, "[CCapture]", "initExtractor csd-1 error, csd-1:" + mPPS);
                            mPath = null;
                            return false;
                        }
                        mPpsSize = mPPS.limit() - mPPS.position();
                    }
                    if (mMediaFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                        mRotaion = mMediaFormat.getInteger(MediaFormat.KEY_ROTATION);
                    }
                    mDecoderWidth = format.getInteger(MediaFormat.KEY_WIDTH);
                    mDecoderHight = format.getInteger(MediaFormat.KEY_HEIGHT);
                    // Sized as four bytes per pixel of the track so one compressed sample fits in
                    // it.
                    mVideoFrame = ByteBuffer.allocateDirect(mDecoderWidth * mDecoderHight * 4).order(ByteOrder.nativeOrder());
                    break;
                }
            }
        } catch (Exception e) {
            YMFLog.error(TAG, "[CCapture]", "initExtractor " +e.toString());
            mPath = null;
            return false;
        }

        // 创建解码器
        if (mOuterDecoder == null) {
            initDecoder();
        }
        return true;
    }

    /**
     * 工作线程上的Handler
     */
    public static class MainHandler extends Handler
    {
        /**
         * Weak so that a queued message does not keep the capture source reachable; messages are
         * ignored once it is collected.
         */
        public WeakReference<Mp4CaptureSource> mWeakWay;

        public MainHandler(Mp4CaptureSource source)
        {
            mWeakWay = new WeakReference<Mp4CaptureSource>(source);
        }

        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
            Mp4CaptureSource source = mWeakWay.get();
            if (source == null) {
                return;
            }

            switch (what) {
                case MSG_START:
                    source.initCapture();
                    break;
                case MSG_STOP:
                    source.deinit();
                    break;
                case MSG_Push:
                    // Each push reschedules the next one, forming the frame loop. The delay is the
                    // frame interval minus the last processing time, e.g. an interval of 40 ms and
                    // 15 ms of work give 25 ms; when the work takes the whole interval or longer,
                    // or no rate is set, the delay is 68 ms.
                    source.pushToDecode();
                    if (source.mHandler == null) {
                        return;
                    }
                    Message message = source.mHandler.obtainMessage();
                    message.what = MSG_Push;
                    int dur = source.mFrameDuratuon;
                    int processDur = source.frameProcessDuration;
                    processDur = processDur > 0 ? processDur: 0;
                    int delay = dur > processDur ? dur - processDur : 68;
                    // Removing pending pushes first keeps at most one MSG_Push queued, so the loop
                    // never doubles its rate.
                    source.mHandler.removeMessages(MSG_Push);
                    source.mHandler.sendMessageDelayed(message, delay);
                    break;
            }
        }
    }

    /**
     * Parent Thread Runnable线程
     */
    public class WorkerThread implements Runnable
    {
        public WeakReference<Mp4CaptureSource> mWeakWay;

        public WorkerThread(Mp4CaptureSource source)
        {
            this.mWeakWay = new WeakReference<Mp4CaptureSource>(source);
        }

        @Override
        public void run()
        {
            // Runs on the new thread: it prepares a Looper, creates the handler bound to it,
            // signals initThread and then blocks in Looper.loop until threadQuit ends the loop.
            YMFLog.error(TAG, "[CCapture]", "Mp4WorkerThread start:" + Thread.currentThread().getId());
            Looper.prepare();
            mHandler = new Mp4CaptureSource.MainHandler(mWeakWay.get());

            /// unlock start lock
            synchronized (mStartLock){
                mStartLock.set(true);
                mStartLock.notifyAll();
                mIsRunning = true;
                innerStart();
            }
            Looper.loop();
            YMFLog.error(TAG, "[CCapture]", "Mp4WorkerThread end:" + Thread.currentThread().getId());
        }
    }

    /**
     * 建立Looper线程
     */
    private void initThread()
    {
        // Blocks the caller until the worker has created mHandler, because quit, start and stop
        // use mHandler right away. Checking the flag before waiting under the same monitor avoids
        // missing a notify that already happened.
        mThread = new WorkerThread(this);
        mLooperThread = new Thread(mThread, "yrtcMp4Cap");
        mLooperThread.setPriority(Thread.NORM_PRIORITY);
        mLooperThread.start();
        synchronized (mStartLock) {
            if (!mStartLock.get()) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException e) {
                    YMFLog.error(this, "[CCapture]", "Thread construct exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Capture模块销毁
     */
    public void deinit()
    {
        // Runs on the worker thread through MSG_STOP. It releases the decoder, extractor, stream
        // and bitmap under the instance monitor, which the push methods also take, so a release
        // never overlaps a frame being processed. mIndex returns to 0, so frame numbering restarts
        // at 1.
        YMFLog.info(TAG, "[CCapture]", "deinit start");
        synchronized (this) {
            mIndex = 0;
            if (mOuterDecoder != null) {
                mOuterDecoder.stop();
                mOuterDecoder.release();
                mOuterDecoder = null;
            }
            if (mMediaExtractor != null) {
                mMediaExtractor.release();
                mMediaExtractor = null;
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    YMFLog.error(TAG, "[CCapture]", "inputStream:" + e.toString());
                } finally {
                    inputStream = null;
                }
            }
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
            // Wakes a quit blocked in threadQuit; clearing the flag lets threadQuit skip its wait
            // if this already ran.
            if (mIsNeedWait) {
                notifyLock();
                mIsNeedWait = false;
            }
            mNV21YUVBuffer = null;
            mI420YUVBuffer = null;
            mImageBuffer = null;
        }
        YMFLog.info(TAG, "[CCapture]", "deinit end");
    }

    /**
     * Capture模块开始
     */
    private void innerStart()
    {
        // Called only from the worker thread's startup; it posts MSG_START if start() arrived
        // before the thread was running.
        boolean isSetStarted = mIsSetStarted;
        if (isSetStarted && mIsRunning){
            if (!mIsPushing) {
                mIsPushing = true;
                YMFLog.info(TAG, "[CCapture]", "onStart:" + mIsPushing);
                Message message = mHandler.obtainMessage();
                message.what = MSG_START;
                mHandler.sendMessageDelayed(message, 0);
            }
            // A start also clears an earlier pause.
            if (mIsPushing && mIsPausing) {
                mIsPausing = false;
            }
        }
    }

    /**
     * onStart外部调用
     * @return
     */
    public boolean start()
    {
        // When the worker runs, it posts MSG_START unless pushing is already on; otherwise it
        // records the request in mIsSetStarted for innerStart. Always returns true.
        synchronized (mStartLock) {
            if (mIsRunning) {
                if (!mIsPushing) {
                    mIsPushing = true;
                    YMFLog.info(TAG, "[CCapture]", "onStart:" + mIsPushing);
                    Message message = mHandler.obtainMessage();
                    message.what = MSG_START;
                    mHandler.sendMessageDelayed(message, 0);
                }
                if (mIsPushing && mIsPausing) {
                    mIsPausing = false;
                }
            } else {
                mIsSetStarted = true;
                YMFLog.info(TAG, "[CCapture]", " thread no runing");
            }
        }
        return true;
    }

    /**
     * onStop外部调用
     * @return
     */
    public boolean stop()
    {
        // Ends pushing and releases decoder and extractor through MSG_STOP while the worker thread
        // and Looper stay alive, so a later start can reopen the file. Always returns true.
        synchronized (this)
        {
            if (mIsRunning) {
                mIsPushing = false;
                YMFLog.info(TAG, "[CCapture]", "onStop");

                /// remove previous messages
                mHandler.removeCallbacksAndMessages(null);

                Message message = mHandler.obtainMessage();
                message.what = MSG_STOP;
                if (mHandler != null) {
                    mHandler.sendMessageDelayed(message, 0);
                }
            }
        }
        return true;
    }

    /**
     * onPause
     * @param isPausing
     * @return
     */
    public boolean pause(boolean isPausing)
    {
        // Only sets the flag; MSG_Push keeps firing, but each push returns at once while paused.
        // Ignored if the worker is not running.
        synchronized (this)
        {
            if (mIsRunning) {
                mIsPausing = isPausing;
                YMFLog.info(TAG, "[CCapture]", "onPause");
            }
        }
        return true;
    }

    /**
     * 退出线程
     */
    private void threadQuit()
    {
        // Waits for deinit to release resources before the Looper stops; the wait ends after one
        // second even without a signal.
        if (mIsNeedWait) {
            waitLock();
        }
        if (mHandler != null){
            try {
                YMFLog.info(TAG, "[CCapture]", "threadQuit start");
                // quitSafely, available from API 18, still delivers messages already due, such as
                // a pending MSG_STOP, while quit drops them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    mHandler.getLooper().quitSafely();
                } else {
                    mHandler.getLooper().quit();
                }

                mLooperThread = null;
                // Clearing mHandler also stops MainHandler from rescheduling pushes, because it
                // checks for null after each push.
                mHandler = null;
                YMFLog.info(TAG, "[CCapture]", "threadQuit end");
            } catch (Exception e) {
                YMFLog.info(TAG, "[CCapture]", e.toString());
            }
        }
    }

    private void waitLock()
    {
        synchronized (mHandlerLock) {
            try {
                // Bounded to 1000 ms so quit cannot hang if MSG_STOP never runs.
                mHandlerLock.wait(1000);
            } catch (Exception e) {
                YMFLog.error(TAG, "[CCapture]", "waitLock exception:" + e.getMessage());
            }
        }
    }

    private void notifyLock()
    {
        synchronized (mHandlerLock) {
            mHandlerLock.notifyAll();
        }
    }

    /**
     *  读取mp4文件数据到解码器
     */
    private void pushMp4ToDecode()
    {
        // Reads one compressed sample, passes it to the decoder and advances the extractor.
        // Skipped while stopped, paused, or after deinit has released the extractor.
        synchronized (this) {
            if (!mIsPushing || mIsPausing) {
                return;
            }
            if (mMediaExtractor == null || mVideoFrame == null) {
                return;
            }

            long startTime = System.currentTimeMillis();
            mVideoFrame.rewind();
            int chunkSize = mMediaExtractor.readSampleData(mVideoFrame, 0);
            // A size of -1 marks the end of the track. Mode 0 turns pushing off, rewinds and posts
            // MSG_STOP to release everything; mode 1 rewinds so the next push starts over from the
            // first sync frame.
            if (chunkSize == -1) {
                YMFLog.info(TAG, "[CCapture]", "mp4 end");
                if (mPlayMode == 0) {
                    mIsPushing = false;
                    mMediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    mHandler.sendEmptyMessage(MSG_STOP);
                } else if (mPlayMode == 1){
                    mMediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }
                return;
            }
            // A fresh array of exactly the sample size, so the decoder input receives no stale
            // bytes.
            byte[] mp4Buf = new byte[chunkSize];
            mVideoFrame.rewind();
            mVideoFrame.get(mp4Buf);
            drainDecoder(mp4Buf, chunkSize, false, mMediaExtractor.getSampleTime());
            mMediaExtractor.advance();
            // Measured across read, decode and conversion, so a slow frame shortens the wait
            // before the next push.
            frameProcessDuration = (int)(System.currentTimeMillis() - startTime);
        }
    }

    /**
     *  读取图片文件数据并转换为NV21
     */
    private void pushImageToDecode()
    {
        // Decodes the whole image file again on every push and emits it as one frame, with
        // rotation forced to 0 since image mode has no track rotation.
        synchronized (this) {
            if (!mIsPushing || mIsPausing) {
                return;
            }
            if (mPath == null) {
                return;
            }
            mRotaion = 0;
            long startTime = System.currentTimeMillis();
            mBitmap =  decodeBitmap(mPath);
            if (mBitmap != null) {
                bitmapToNv21();
            }
            frameProcessDuration = (int)(System.currentTimeMillis() - startTime);
        }
    }

    /**
     *  读取 mp4 或者 image文件数据
     */
    private void pushToDecode() {
        // mp4Mode is set in initCapture from the file suffix.
        if (mp4Mode) {
            pushMp4ToDecode();
        } else {
            pushImageToDecode();
        }
    }

    /**
     * 解码
     *
     * @param data
     * @param len
     * @param config
     * @param time
     */
    public void drainDecoder(byte[] data, int len, boolean config, long time)
    {
        // Feeds one input buffer and pulls at most one decoded frame. It waits up to 500,000 µs
        // (half a second) for a free input slot; if none frees up, this sample is not queued.
        // Output is polled without waiting, so a frame not yet ready is picked up on a later push.
        // Any exception sets mPath to null, which stops frame delivery.
        try
        {
            int decInputIndex = mOuterDecoder.dequeueInputBuffer(500 * 1000);
            if (decInputIndex >= 0) {
                ByteBuffer buffer = mInputBuffers[decInputIndex];
                buffer.clear();
                buffer.put(data);
                // Codec config data is flagged so the decoder treats it as stream parameters
                // rather than a picture.
                if (config) {
                    YMFLog.info(this, "[Decoder ]", "HardDecRender PushFrame config video");
                    mOuterDecoder.queueInputBuffer(decInputIndex, 0, len, time * 1000, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                } else {
                    mOuterDecoder.queueInputBuffer(decInputIndex, 0, len, time * 1000, 0);
                }
            }
            int decOutIndex = -1;
            // Loops only over buffer-changed and format-changed events; it stops after one frame,
            // when nothing is ready, or on any other code.
            for (;;) {
                decOutIndex = mOuterDecoder.dequeueOutputBuffer(mBufferInfo, 0);
                if (decOutIndex >= 0) {
                    long timeStamp = mBufferInfo.presentationTimeUs / 1000;
                    ByteBuffer outputBuffer = mOutputBuffers[decOutIndex];
                    onDecoderToYUVBuffer(mWidth, mHeight, outputBuffer, mBufferInfo.size, timeStamp, mBufferInfo.flags, mColorFormat, mFormat);
                    mOuterDecoder.releaseOutputBuffer(decOutIndex, false);
                    break;
                } else if (decOutIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    mOutputBuffers = mOuterDecoder.getOutputBuffers();
                    YMFLog.info(this, "[Decoder ]", "drainDecoder INFO_OUTPUT_BUFFERS_CHANGED");
                    mOuterDecoder.getOutputBuffers();
                } else if (decOutIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Records the colour format and the padded size and stride that sendFrame
                    // needs to read the raw buffer.
                    mFormat = mOuterDecoder.getOutputFormat();
                    int newColorFormat = mFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                    if (mColorFormat != newColorFormat) {
                        YMFLog.warn(this, "[Decoder ]", "FORMAT change " + mColorFormat + ">" + newColorFormat);
                        mColorFormat = newColorFormat;
                    }
                    mWidth = mFormat.getInteger(MediaFormat.KEY_WIDTH);
                    mHeight = mFormat.getInteger(MediaFormat.KEY_HEIGHT);
                    mStride = mFormat.getInteger(MediaFormat.KEY_STRIDE);
                    YMFLog.info(this, "[Decoder ]", "drainDecoder INFO_OUTPUT_FORMAT_CHANGED format " + mOuterDecoder.getOutputFormat()
                            + " width " + mWidth + " height " + mHeight + " mStride " + mStride);
                } else if (decOutIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    mNoFrameCnt++;
                    YMFLog.info(this, "[Decoder ]", "drainDecoder INFO_TRY_AGAIN_LATER, no frame count:" + mNoFrameCnt);
                    break;
                }else {
                    YMFLog.info(this, "[Decoder ]", "HardDecRender...");
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            YMFLog.error(TAG, "[CCapture]", "drainDecoder " + e.getMessage());
            mPath = null;
        }
    }

    /**
     * Mp4Decoder
     * @param width
     * @param height
     * @param frame
     * @param len
     * @param time
     * @param flags
     * @param colorFormat
     * @param format
     */
    public void onDecoderToYUVBuffer(int width, int height, ByteBuffer frame, int len, long time, int flags, int colorFormat, MediaFormat format)
    {
        // A null output buffer is skipped, so no frame is emitted for it.
        if (frame == null) {
            return;
        }
        sendFrame(width, height, frame, time, colorFormat, format);
    }

    /**
     * 送缓存
     * @param width
     * @param height
     * @param frame
     * @param time
     * @param colorFormat
     * @param format
     */
    private void sendFrame(int width, int height, ByteBuffer frame, long time , int colorFormat, MediaFormat format)
    {
        // Planar output, and any unknown format, is handled as three planes and converted with
        // I420ToNV21; semi-planar, flexible and the Qualcomm 32m format are handled as interleaved
        // chroma and converted with NV12ToNV21.
        boolean isNV12 = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        boolean isNV21 = colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                || colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
                || colorFormat == COLOR_QCOM_FormatYUV420SemiPlanar32m;

        int colorFormatSign = 0;
        if (isNV12) {
            colorFormatSign = 2;
        } else if (isNV21) {
            colorFormatSign = 1;
        } else {
            colorFormatSign = 2;
            YMFLog.error(this, "[Decoder ]", "unsupported colorFormat:" + colorFormat);
        }

        int cropWidth = width;
        int cropHeight = height;
        // 按裁剪区域计算实际宽高
        if (format != null && format.containsKey(MediaFormat.KEY_CROP_RIGHT)) {
            // Crop bounds are inclusive, so right 719 and left 0 give a width of 720.
            int right = format.getInteger(MediaFormat.KEY_CROP_RIGHT);
            int left = format.getInteger(MediaFormat.KEY_CROP_LEFT);
            int top = format.getInteger(MediaFormat.KEY_CROP_TOP);
            int bottom = format.getInteger(MediaFormat.KEY_CROP_BOTTOM);
            cropWidth = right - left + 1;
            cropHeight = bottom - top + 1;
        }

        // A packed frame of the cropped size, e.g. 720 * 1280 * 3 / 2 = 1,382,400 bytes.
        int yuvLength = cropWidth * cropHeight * 3/2;
        // Rows are stride bytes apart and the chroma plane starts after sliceHeight rows.
        int stride = mStride > width ? mStride : width;
        // Padding below the picture moves the chroma start down; taking the maximum keeps it at
        // least the picture height.
        int sliceHeight = height;
        if (format != null && format.containsKey(MediaFormat.KEY_SLICE_HEIGHT)) {
            sliceHeight = Math.max(format.getInteger(MediaFormat.KEY_SLICE_HEIGHT), height);
        }
        // Full decoded size, e.g. 720 * 1280 * 3 / 2 = 1,382,400 bytes when rows are unpadded.
        int originLegth = stride * sliceHeight * 3/2;
        // With a stride of 768 and a slice height of 1280 this is 768 * 1280 * 3 / 2 = 1,474,560
        // bytes.
        if (mDecodeOriginYUVBuffer == null || originLegth != mDecodeOriginYUVBuffer.length) {
            mDecodeOriginYUVBuffer = new byte[originLegth];
        }
        if (mDecodeYUVBuffer == null || yuvLength != mDecodeYUVBuffer.length) {
            mDecodeYUVBuffer = new byte[yuvLength];
        }
        if (mNV21YUVBuffer == null || yuvLength != mNV21YUVBuffer.length) {
            mNV21YUVBuffer = new byte[yuvLength];
        }

        int strideOffset = stride;
        int sliceOffset = stride * sliceHeight;

        frame.rewind();
        // Copies at most the computed padded size, or less when the decoder buffer holds fewer
        // bytes.
        frame.get(mDecodeOriginYUVBuffer, 0, Math.min(originLegth, frame.remaining()));

        // 拷贝 I420 或者 NV12 的Y分量
        for (int i = 0; i < cropHeight; i++) {
            System.arraycopy(mDecodeOriginYUVBuffer, strideOffset * i, mDecodeYUVBuffer, i * cropWidth, cropWidth);
        }

        // 拷贝 I420 或者 NV12 的UV分量
        if (colorFormatSign == 2) {
            // Planar: the U plane, then the V plane, each with rows stride / 2 bytes apart and
            // sliceHeight / 2 rows.
            int chromaStride = stride / 2;
            // The V plane follows the U plane, which holds sliceHeight / 2 rows. For stride 768
            // and slice height 1280, U starts at 983,040 and V at 983,040 + 384 * 640 = 1,228,800;
            // in a 720x1280 output U starts at 921,600 and V at 921,600 + 360 * 640 = 1,152,000.
            int vOffset = sliceOffset + chromaStride * (sliceHeight / 2);
            int chromaWidth = cropWidth / 2;
            int dstV = cropWidth * cropHeight + chromaWidth * (cropHeight / 2);
            for (int i = 0; i < cropHeight / 2; i++) {
                System.arraycopy(mDecodeOriginYUVBuffer, sliceOffset + chromaStride * i, mDecodeYUVBuffer, cropWidth * cropHeight + i * chromaWidth, chromaWidth);
                System.arraycopy(mDecodeOriginYUVBuffer, vOffset + chromaStride * i, mDecodeYUVBuffer, dstV + i * chromaWidth, chromaWidth);
            }
        } else {
            // Interleaved chroma has full-width rows of U,V pairs, so each of the cropHeight / 2
            // rows copies cropWidth bytes spaced by the luma stride.
            for (int i = 0; i < cropHeight/ 2; i++) {
                System.arraycopy(mDecodeOriginYUVBuffer, sliceOffset + strideOffset * i, mDecodeYUVBuffer, cropWidth * cropHeight + i * cropWidth, cropWidth);
            }
        }

        switch (colorFormatSign) {
            case 1: // 半平面格式
                NV12ToNV21(mDecodeYUVBuffer, mNV21YUVBuffer, cropWidth, cropHeight);
                break;
            case 2: // 平面格式或未知格式
                ImageUtil.I420ToNV21(mDecodeYUVBuffer, mNV21YUVBuffer, cropWidth, cropHeight, false);
                break;
        }

        // Sends the cropped size, not the padded decoder size.
        onPreviewFrame(mNV21YUVBuffer, cropWidth, cropHeight, 17);
    }

    /**
     * 创建解码器
     */
    private void initDecoder()
    {
        try {
            // Configured without a Surface, so decoded frames arrive in ByteBuffers that sendFrame
            // copies out.
            mOuterDecoder = MediaCodec.createDecoderByType(mMime);
            mOuterDecoder.configure(mMediaFormat, null, null, 0);
            mOuterDecoder.start();
            mInputBuffers = mOuterDecoder.getInputBuffers();
            mOutputBuffers = mOuterDecoder.getOutputBuffers();
            mBufferInfo = new MediaCodec.BufferInfo();

            if (mSPS != null) {
                // Joins csd-0 and csd-1 into one array and queues it as codec config with time 0
                // before any sample. Reading the config buffers moves their positions forward.
                byte[] sps_pps = new byte[mSpsSize + mPpsSize];
                mSPS.get(sps_pps, 0, mSpsSize);
                if (mPPS != null) {
                    mPPS.get(sps_pps, mSpsSize, mPpsSize);
                }
                //config video
                drainDecoder(sps_pps, mSpsSize, true,0);
            }
        } catch (Exception e) {
            mPath = null;
            YMFLog.error(TAG, "[CCapture]", "initDecoder   "+e.toString());
        }
    }

    /**
     * @param srcData
     * @param w
     * @param h
     * @param fmt
     */
    public void onPreviewFrame(byte[] srcData, int w, int h, int fmt)
    {
        // Drops frames once mPath is null, which happens after a null source or any open, decode
        // or config error. The shared frame object is filled and passed to each non-null external
        // callback first, then to the inner one. The timestamp is the current tick count, not the
        // decoder's presentation time.
        if (mPath == null) {
            return ;
        }
        mYMFVideoFrame.mImageFormat = fmt;
        mYMFVideoFrame.mYUVCaptureBuffer = srcData;
        mYMFVideoFrame.mYuvCaptureYYPtsMillions = TimeUtil.getTickCountLong();

        // Size is updated whenever the stored dimensions differ from the incoming frame.
        if (mYMFVideoFrame.mYuvWidth != w || mYMFVideoFrame.mYuvHeight != h) {
            mYMFVideoFrame.mYuvWidth = w;
            mYMFVideoFrame.mYuvHeight = h;
        }

        mYMFVideoFrame.mRotation = mRotaion;
        mYMFVideoFrame.mCamera = null;
        // Pre-increment makes the first frame after a reset number 1.
        mYMFVideoFrame.mIndex = ++mIndex;
        mYMFVideoFrame.mWillBeRendered = mMp4DataUsed;
        mYMFVideoFrame.mCameraInstance = null;

        if (mExternalCameraConsumerClientList != null
                && mExternalCameraConsumerClientList.get() != null
                && mExternalCameraConsumerClientList.get().size() > 0) {

            for (IYMFPreviewFrameCallback item : mExternalCameraConsumerClientList.get()) {
                if (item != null) {
                    item.onPreviewFrameAvailable(mYMFVideoFrame);
                }
            }
        }

        if (mInnerCameraConsumerClient != null
                && mInnerCameraConsumerClient.get() != null) {
            mInnerCameraConsumerClient.get().onPreviewFrameAvailable(mYMFVideoFrame);
        }
    }

    public void setExternalPreviewCallbackClient(List<IYMFPreviewFrameCallback> callbacks){
        mExternalCameraConsumerClientList = new WeakReference<>(callbacks);
    }

    public void setInnderPreviewCallback(IYMFPreviewFrameCallback callback) {
        mInnerCameraConsumerClient = new WeakReference<>(callback);
    }

    public boolean isMp4Capture(){

        // True for any non-null path, image files included; it turns false after errors clear the
        // path.
        return mPath != null;
    }

    public void setFrameRate(int frameRate) {
        // One is added to the requested rate before dividing, e.g. 24 becomes 25 and gives a 40 ms
        // interval; a request of -1 or lower leaves the interval unchanged.
        this.mFrameRate = frameRate + 1;
        if (this.mFrameRate > 0) {
            this.mFrameDuratuon = 1000 / this.mFrameRate ;
        }

    }


    public Bitmap decodeBitmap(String imgPath) {
        Bitmap bmp = null;
        try {
            // 获得图片的宽高
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // The first decode only reads the bounds, returns no bitmap and stores the image size
            // in mWidth and mHeight; the second pass decodes the pixels. Returns null when
            // decoding fails.
            bmp = BitmapFactory.decodeFile(imgPath, opts);
            mWidth = opts.outWidth;
            mHeight = opts.outHeight;
            opts.inJustDecodeBounds = false;
            bmp = BitmapFactory.decodeFile(imgPath, opts);
        } catch (Exception e) {
            YMFLog.error(TAG, "[CCapture]", "decodeFile err:" + e);
        }
        return bmp;
    }
}
