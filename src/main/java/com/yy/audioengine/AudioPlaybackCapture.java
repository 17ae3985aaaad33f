/*
 * Captures audio that other apps play, using Android's playback capture (API 29 and up), and hands
 * it to a notifier in fixed 10 ms packets of 16-bit PCM. Static setters store the MediaProjection,
 * capture mode, app uids, sample rate and channel count, and every instance shares them.
 * initAudioPlaybackCapture turns these into an AudioPlaybackCaptureConfiguration and an
 * AudioRecord. startAudioPlaybackCapture runs a worker thread that reads the recorder and feeds
 * UpdateAudioPlaybackCaptureBuffer, which regroups the reads into 10 ms packets and pushes each
 * one through IAudioPlayBackCaptureNotify. Calls go constructor, setters, init, start, stop; the
 * constructor sets the static notifier that all logging uses.
 */
package com.yy.audioengine;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Process;

import java.util.HashSet;
import java.util.Set;

public class AudioPlaybackCapture {
    public static final String TAG = "AudioPlaybackCapture ";
    public static final int BUFFER_SIZE_FACTOR = 4;

    /**
     * Passed as the id argument of every pushAudioPlayBackCaptureData call made here.
     */
    public static final int AUDIOPLAYBACKCAPTURE_ID = Integer.MAX_VALUE;
    public static final int MODE_ALLSUPPORTEDAPP = 0;
    public static final int MODE_SUPPORTEDGAMEAPP = 1;
    /**
     * These three values go unchanged to AudioManager.setAllowedCapturePolicy, so they must equal
     * the platform's AudioAttributes capture-policy constants.
     */
    public static final int ALLOW_CAPTURE_BY_ALL = 1;
    public static final int ALLOW_CAPTURE_BY_SYSTEM = 2;
    public static final int ALLOW_CAPTURE_BY_NONE = 3;
    public final Set<Long> mThreadIds = new HashSet<Long>();
    /**
     * The default mode captures only the uids given to setAudioPlaybackCaptureUid, so init fails
     * in this mode until positive uids are set.
     */
    public static int mCaptureMode = MODE_SUPPORTEDGAMEAPP;
    public static AudioManager mAudioManager;
    public static MediaProjection mMediaProjection;
    public static IAudioPlayBackCaptureNotify mCaptureNotify;
    public static int[] mUids;
    /**
     * Defaults used to size buffers and build the AudioFormat unless setAudioPlaybackCaptureParam
     * runs before init.
     */
    public static int mSampleRate = 44100;
    public static int mChannelCount = 2;

    public AudioPlaybackCaptureThread mAudioPlaybackCaptureThread = null;
    public AudioRecord mAudioRecord = null;
    public AudioPlaybackCaptureConfiguration.Builder mCaptureConfigBuilder = null;
    public AudioPlaybackCaptureConfiguration mCaptureConfig = null;
    public int mBufferSizeInBytes = 0;
    /**
     * Byte size of one 10 ms packet; e.g. 2 channels at 44100 Hz give 2*44100*2*10/1000 = 1764.
     */
    public int mBufferSize10msBytes = 0;
    public byte[] mBufferData10Ms;
    /**
     * Number of bytes already filled in mBufferData10Ms; it stays below mBufferSize10msBytes
     * between reads.
     */
    public int mOffsetSizeBufferData10Ms = 0;
    public boolean mIsNeedPushBuffer = false;

    /**
     * MediaProjection object from MediaProjectionManager after permission granted.
     * @param  projection mediaProjection
     */
    public static void setAudioPlaybackCaptureProjection(MediaProjection projection) {
        // Stored statically, so one projection serves every instance, and both capture modes
        // refuse to init while it is null.
        mMediaProjection = projection;
    }

    public static MediaProjection getAudioPlaybackCaptureProjection() {
        return mMediaProjection;
    }

    /*api level29 AudioPlaybackCapture Usage*/
    public static final int USAGE_MEDIA = 0;
    public static final int USAGE_GAME = 1;
    public static final int USAGE_ALL = 2;

    public static void setAudioPlaybackCaptureMode(int mode) {
        mCaptureMode = mode;
    }
    
    private void removeThreadId(){
    	mThreadIds.remove(Thread.currentThread().getId());
    	mCaptureNotify.releaseLog(TAG +"removeThreadId threadIds: "+ mThreadIds +" (#threads="+mThreadIds.size()+ ")");
    }

    public static String getThreadInfo() {
        return ("@[name=" + Thread.currentThread().getName()
                + ", id=" + Thread.currentThread().getId() + "]");
    }

    /**
     * SDK version is greater than or equal to build.version_code.q
     * @return support&unsupported
     */
    public static boolean isSDKSupportAudioPlaybackCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { return true; }
        return false;
    }

    /**
     * Overwrites the static notifier and AudioManager, so the last instance constructed decides
     * where every instance logs and pushes data.
     */
    public AudioPlaybackCapture(Context context,IAudioPlayBackCaptureNotify captureNotify) {
        mCaptureNotify = captureNotify;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The array is copied, so later changes to the caller's array have no effect; null input is
     * logged through the notifier and leaves any earlier uids in place.
     */
    public static void setAudioPlaybackCaptureUid(int[] appUids) {
        if (appUids == null) {
            mCaptureNotify.errorLog(TAG +"captureAppUids is null");
            return;
        }
        mUids = new int[appUids.length];
        System.arraycopy(appUids, 0, mUids, 0, mUids.length);
    }

    /**
     * Takes effect only at the next init, where it sizes the 10 ms packet and picks the channel
     * mask; it always logs, so an instance must have been constructed first.
     */
    public static void setAudioPlaybackCaptureParam(int sampleRate, int channelCount) {
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        mCaptureNotify.releaseLog(TAG +"setParam sampleRate:" + mSampleRate +
                " channelCount:" + mChannelCount);
    }

    /**
     * Adds audio-usage filters to the builder; below API 29 it does nothing, and an unknown usage
     * value adds no filter.
     */
    private void updateMatchingUsage(AudioPlaybackCaptureConfiguration.Builder captureBuilder,
                                     int usage) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        switch (usage) {
            case USAGE_MEDIA:
                captureBuilder.addMatchingUsage(AudioAttributes.USAGE_MEDIA);
                break;
            case USAGE_GAME:
                captureBuilder.addMatchingUsage(AudioAttributes.USAGE_GAME);
                break;
            case USAGE_ALL:
                // USAGE_ALL also matches USAGE_UNKNOWN, so streams that set no usage are captured
                // too.
                captureBuilder.addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                        .addMatchingUsage(AudioAttributes.USAGE_GAME)
                        .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses an existing builder or creates one from the projection; below API 29 the builder
     * stays null and init later fails its null check.
     */
    private boolean updateAllSupportedAppMode() {
        if (mMediaProjection == null) {
            mCaptureNotify.errorLog(TAG +"MediaProjection is null");
            return false;
        }

        if (null == mCaptureConfigBuilder) {
            mCaptureNotify.releaseLog(TAG +"projection:" + mMediaProjection);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mCaptureConfigBuilder = new AudioPlaybackCaptureConfiguration.Builder(mMediaProjection);
            }
        }

        updateMatchingUsage(mCaptureConfigBuilder, USAGE_ALL);
        mCaptureNotify.releaseLog(TAG +"updateAllSupportedAppMode");
        return true;
    }

    private boolean updateSupportedGameApp() {
        if (mMediaProjection == null) {
            mCaptureNotify.errorLog(TAG +"MediaProjection is null");
            return false;
        }

        if (mUids == null) {
            mCaptureNotify.errorLog(TAG +"appUids is null, please set valid app uids");
            return false;
        }

        if (null == mCaptureConfigBuilder) {
            mCaptureNotify.releaseLog(TAG +"projection:" + mMediaProjection);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mCaptureConfigBuilder = new AudioPlaybackCaptureConfiguration.Builder(mMediaProjection);
            }
        }

        // Only positive uids count and are added as matching uids; e.g. {0, -1} adds none and init
        // fails, while {0, 10123} adds one.
        int validUids = 0;
        for (int index = 0; index < mUids.length; index++) {
            if (mUids[index] > 0) {
                validUids++;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    mCaptureConfigBuilder.addMatchingUid(mUids[index]);
                }
                mCaptureNotify.releaseLog(TAG +"updateCaptureUid appUids[" + index + "]:" + mUids[index]);
            }
        }

        if (validUids == 0) {
            mCaptureNotify.errorLog(TAG +"appUids is invalid, please set valid app uids");
            return false;
        }

        return true;
    }

    public boolean initAudioPlaybackCapture() {
        // An existing recorder counts as success and nothing is rebuilt; to apply new rate,
        // channel or uid settings, stop capture first so the recorder is cleared.
        if (null != mAudioRecord) {
            mCaptureNotify.releaseLog(TAG +"already init");
            return true;
        }

        // Dropping the old builder makes sure uids or usages from an earlier init do not pile up
        // on the new configuration.
        if (mCaptureConfigBuilder != null) { mCaptureConfigBuilder = null; }
        if (mCaptureConfig != null) { mCaptureConfig = null; }
        // Any mode other than these two leaves the builder null, so init fails at the check that
        // follows.
        if ((mCaptureMode == MODE_ALLSUPPORTEDAPP) && !updateAllSupportedAppMode()) {
            return false;
        }
        if ((mCaptureMode == MODE_SUPPORTEDGAMEAPP) && !updateSupportedGameApp()) {
            return false;
        }
        if (null == mCaptureConfigBuilder) {
            mCaptureNotify.errorLog(TAG +"mCaptureConfigBuilder is null");
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                mCaptureConfig = mCaptureConfigBuilder.build();
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
                mCaptureNotify.errorLog(TAG +"mCaptureConfigBuilder.build failed: invalid parameters");
                return false;
            }
        }

        // Any channel count other than 2 selects mono.
        int channelConfig = (2 == mChannelCount ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO);
        final int bytesPerSample = 2; //Assume it is always PCM 16

        // Calculate number of audio bytes for 10ms.
        mBufferSize10msBytes =
                mChannelCount * mSampleRate * bytesPerSample * 10 / 1000;
        // A fresh packet buffer and zero fill level make sure no partial packet from an earlier
        // session is pushed.
        mBufferData10Ms = new byte[mBufferSize10msBytes];
        mOffsetSizeBufferData10Ms = 0;
        mIsNeedPushBuffer = false;
        final int minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
        try {
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        } catch (Exception e) {
            mCaptureNotify.errorLog(TAG +"initialized fail: "+ e.getMessage());
            // it keeps going!
        }
        // Use a larger buffer size than the minimum required when creating the
        // AudioRecord instance.
        mBufferSizeInBytes = BUFFER_SIZE_FACTOR * minBufferSize;
        mCaptureNotify.releaseLog(TAG +"sampleRate:" + mSampleRate
                + ", bufferSizeInBytes: " + mBufferSizeInBytes
                + ", minBufferSize: " + minBufferSize);
        	
        if (null != mCaptureConfig) {
            try {
                mAudioRecord = new AudioRecord.Builder()
                        .setAudioFormat( new AudioFormat.Builder()
                                .setEncoding( AudioFormat.ENCODING_PCM_16BIT )
                                .setSampleRate( mSampleRate )
                                .setChannelMask( channelConfig )
                                .build()
                        )
                        .setBufferSizeInBytes( mBufferSizeInBytes )
                        .setAudioPlaybackCaptureConfig( mCaptureConfig )
                        .build();
            }
                        catch (UnsupportedOperationException e) {
                e.printStackTrace();
                mCaptureNotify.errorLog(TAG +"mAudioRecord.build failed: invalid parameters");
                return false;
            }

            if(mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED){
                mCaptureNotify.errorLog(TAG +"initialized fail");
            }

            // log the channels and format
            mCaptureNotify.releaseLog(TAG +"audio format: " + mAudioRecord.getAudioFormat()
                    + ", channels: " + mAudioRecord.getChannelCount()
                    + ", sample rate: " + mAudioRecord.getSampleRate()
            );
            return true;
        } else {
            mCaptureNotify.errorLog(TAG +"mCaptureConfig is null");
            return false;
        }
    }

    public boolean setAllowedCapturePolicy( int capturePolicy ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
            if (mAudioManager != null) {
                switch (capturePolicy) {
                    case ALLOW_CAPTURE_BY_ALL:
                    case ALLOW_CAPTURE_BY_NONE:
                    case ALLOW_CAPTURE_BY_SYSTEM:
                        mAudioManager.setAllowedCapturePolicy(capturePolicy);
                        return true;
                    default:
                        mCaptureNotify.errorLog(TAG +"invalid capturePolicy:" + capturePolicy);
                        return false;
                }
            } else {
                mCaptureNotify.errorLog(TAG +"mAudioManager is null");
            }
        } else {
            mCaptureNotify.errorLog(TAG +"current androidsdk don't support AudioPlaybackCapture");
        }
        return  false;
    }

    /**
     * Splits each read into chunks that fill the 10 ms buffer. For example, with 1764-byte
     * packets, 1000 bytes already held and a 1764-byte read, the first chunk of 764 completes a
     * packet, which is pushed, and the second chunk of 1000 starts the next one. Several packets
     * can be pushed from a single read.
     */
    private void UpdateAudioPlaybackCaptureBuffer(byte[] buffer, int bytesRead) {
        int size4Record = bytesRead;
        int pos = 0;  // buffer[] data from position 0
        int chunkSize = 0;

        while (size4Record > 0) {
            // The chunk is the space left in the packet when the new data would fill it, otherwise
            // everything that remains.
            chunkSize = ((mOffsetSizeBufferData10Ms + size4Record) >= mBufferSize10msBytes) ?
                            (mBufferSize10msBytes - mOffsetSizeBufferData10Ms) :
                            size4Record;
            System.arraycopy(buffer, pos, mBufferData10Ms, mOffsetSizeBufferData10Ms, chunkSize);
            pos += chunkSize;
            mOffsetSizeBufferData10Ms += chunkSize;
            if (mOffsetSizeBufferData10Ms >= mBufferSize10msBytes) {
                // a full 10ms packet is ready
                mOffsetSizeBufferData10Ms = 0;
                mIsNeedPushBuffer = true;
            } else {
                mIsNeedPushBuffer = false;
            }
            size4Record -= chunkSize;
            if (mIsNeedPushBuffer) {

                // The same array is passed on every push and is overwritten by the next read, so a
                // receiver that keeps the data must copy it before returning.
                mCaptureNotify.pushAudioPlayBackCaptureData(
                    AUDIOPLAYBACKCAPTURE_ID, mBufferData10Ms, mSampleRate, mChannelCount);

            }
        }
    }

    /**
     * Worker that owns the read loop; keepAlive is volatile so that a stop request from another
     * thread is seen by the loop.
     */
    public class AudioPlaybackCaptureThread extends Thread {
        public volatile boolean keepAlive = true;

        public AudioPlaybackCaptureThread(String name) {
            super(name);
        }

        /**
         * Clears keepAlive and then waits until the thread ends, retrying join after any
         * interrupt; since read blocks, this can wait for the read in progress to return.
         */
        public void joinThread() {
            keepAlive = false;
            while (isAlive()) {
                try {
                    join();
                } catch (InterruptedException e) {
                    // Do nothing.
                }
            }
        }

        @Override
        public void run() {
            // Urgent-audio priority helps the reads keep pace with the recorder.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            mCaptureNotify.releaseLog(TAG +"AudioPlaybackCaptureThread:" + getThreadInfo());
            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                mCaptureNotify.errorLog(TAG +"AudioRecord.startRecording failed:"
                        + e.getMessage());
                return;
            }

            // Each read asks for at most one packet's worth of bytes, but a read may return fewer,
            // which the regrouping step handles.
            byte[] audioData = new byte[mBufferSize10msBytes];
            while (keepAlive) {
                int audioDataSize = mAudioRecord.read(audioData, 0, mBufferSize10msBytes);
                // A negative result is an AudioRecord error code and ends the loop; a zero-byte
                // read just loops again.
                if (audioDataSize < 0) {
                    mCaptureNotify.errorLog(TAG +"AudioRecord.read failed:" + audioDataSize);
                    break;
                }
                UpdateAudioPlaybackCaptureBuffer(audioData, audioDataSize);
            }
            // final push once the capture loop has ended
            mCaptureNotify.pushAudioPlayBackCaptureData(AUDIOPLAYBACKCAPTURE_ID, mBufferData10Ms ,  mSampleRate , 999);
            removeThreadId();
        }
    }

    /**
     * Returns -14 when init has not built a recorder and -16 when a capture thread already exists;
     * 0 otherwise.
     */
    public int startAudioPlaybackCapture() {
        if (null == mAudioRecord) {
            mCaptureNotify.errorLog(TAG +"start() called before init()");
            return -14;
        }

        if (null != mAudioPlaybackCaptureThread) {
            mCaptureNotify.releaseLog(TAG +"start() was already called");
            return -16;
        }

        // Start the thread that will handle AudioPlaybackCapture
        mAudioPlaybackCaptureThread = new AudioPlaybackCaptureThread("yrtcAudPlayCap");
        try {
        	mAudioPlaybackCaptureThread.start();
        } catch (Exception e) {
        	mCaptureNotify.releaseLog(TAG +"startAudioPlaybackCapture exception:"+ e.getMessage());
        }
        
        mCaptureNotify.releaseLog(TAG +"Create a Thread name:yrtcAudPlayCap");
        return 0;
    }

    /**
     * Returns true even when capture was never started. The thread is joined before the recorder
     * is stopped and released, so the read loop no longer uses it when it goes away.
     */
    public boolean stopAudioPlaybackCapture() {
        if (null == mAudioPlaybackCaptureThread) {
            mCaptureNotify.releaseLog(TAG +"start() was never called, or stop() was already called");
            return true;
        }

        mAudioPlaybackCaptureThread.joinThread();
        mAudioPlaybackCaptureThread = null;
        try {
            if (mAudioRecord != null) {
                // Clearing the recorder, builder and config lets the next init build everything
                // again from the current static settings.
                mCaptureConfigBuilder = null;
                mCaptureConfig = null;
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
        } catch (Exception e) {
            mCaptureNotify.errorLog(TAG +"stopCapture  fail: "+ e.getMessage());
            // it keeps going!
        }

        mCaptureNotify.releaseLog(TAG +"stopAudioPlaybackCapture");
        return true;
    }
}
