/*
 * Tracks camera frame rates, paces capture to a target fps, and trims a queue of SEI data. The In
 * and Out counters each count frames in one-second windows, publish the latest count to
 * mCameraYuvFps and log every five windows. skipCurrentFrame drops frames on a fixed time grid
 * whose step comes from setTargetFps. clear resets the counters and the pacing anchor, and the
 * constructor calls it first.
 */
package com.yy.mediaframework.camera.util;

import com.yy.mediaframework.Constant;
import com.yy.mediaframework.YMFLiveAPI;
import com.yy.mediaframework.extra.YYSeiData;
import com.yy.mediaframework.utils.YMFLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CameraFrameUtils {

    public static final String TAG = "CameraFrameProvider";

    /** 1e9: nanoseconds in one second */
    public static final long ONE_SECOND  = 1000000000L;

    // 帧间隔采样，纳秒
    public long mStepNanos = 0;

    public long mLastTimestampNanos = 0;
    public long mFrameCounter = 0;
    public long mLastPrintTime = -1;       //上次打印时间

    public long mLastPrintTime2 = -1;
    public long mFrameCounter2 = 0;

    public List<Long>		mCaptureRateList	= new ArrayList<Long>();
    public List<Long>		mCaptureRateList2	= new ArrayList<Long>();

    public AtomicInteger mCameraYuvFps = new AtomicInteger(0);//camera 输出 yuv帧率 fps
    public AtomicBoolean skipFlag = new AtomicBoolean(false);//是否跳过当前帧

    public boolean mFirstGetIn = true ;

    public CameraFrameUtils() {
        clear();
    }

    /**
     * Example: if 31 frames arrive before a second has passed since the window start, 31 is
     * recorded and published, the counter restarts and the window start moves to now. The fifth
     * such count triggers a log line and empties the list.
     */
    public void calculateCameraCaptureFrameRateIn() {
        try {
            if (-1 == mLastPrintTime) {
                mLastPrintTime = System.currentTimeMillis();
            }
            mFrameCounter++;
            long diffTime = System.currentTimeMillis();
            if (diffTime - mLastPrintTime >= 1000) {
                mCaptureRateList.add(mFrameCounter);
                mCameraYuvFps.set((int)mFrameCounter);
                if (5<=mCaptureRateList.size()) {
                    printFrameRate(mCaptureRateList, "Input");
                    mCaptureRateList.clear();
                }
                mFrameCounter = 0;
                mLastPrintTime = diffTime;
            }
        } catch (Exception e) {
            YMFLog.error(this,"[CCapture]","printCameraCaptureFrameRate exception:"+e.toString());
        }
    }

    public void calculateCameraCaptureFrameRateOut() {
        try {
            if (-1 == mLastPrintTime2) {
                mLastPrintTime2 = System.currentTimeMillis();
            }
            mFrameCounter2++;
            long diffTime = System.currentTimeMillis();
            if (diffTime - mLastPrintTime2 >= 1000) {
                mCaptureRateList2.add(mFrameCounter2);
                // Writes the same mCameraYuvFps as the input counter, so its value is whichever
                // side closed a window last.
                mCameraYuvFps.set((int)mFrameCounter2);
                if (5<=mCaptureRateList2.size()) {
                    printFrameRate(mCaptureRateList2, "Output");
                    mCaptureRateList2.clear();
                }
                mFrameCounter2 = 0;
                mLastPrintTime2 = diffTime;
            }
        } catch (Exception e) {
            YMFLog.error(this,"[CCapture]","printCameraCaptureFrameRate exception:"+e.toString());
        }
    }

    public void attachSei(YYSeiData seiData, Queue<YYSeiData> mSeiData) {
        if (null != seiData.data) {
            if (YMFLiveAPI.getInstance().getEncodeStreamFlag() == Constant.EncodedStream.CameraStream) {
                // Polling one entry when more than two are queued, then offering, keeps at most
                // three entries with the oldest dropped first. A null data payload leaves the
                // queue untouched, and a non-camera stream flag empties it.
                if (mSeiData.size() > 2) {
                    // should remove header first
                    mSeiData.poll();
                }
                mSeiData.offer(seiData);
            } else {
                mSeiData.clear();
            }
        }
    }

    public void clear() {
        mLastPrintTime = -1;
        mFrameCounter = 0;
        mCaptureRateList.clear();


        mLastPrintTime2 = -1;
        mFrameCounter2 = 0;
        mCaptureRateList2.clear();

        // Zeroing the anchor makes the next skipCurrentFrame keep its frame and restart pacing;
        // mStepNanos and mFirstGetIn are not reset here.
        mLastTimestampNanos = 0;
    }

    public void printFrameRate(List<Long> datas, String inOut){
        if(datas == null){
            return;
        }
        String rateInfo = " ";
        for (int i = 0; i < datas.size(); i++){
            rateInfo += String.valueOf(datas.get(i)) + ":";
        }
        YMFLog.info(this,"[CCapture]",inOut+" capture frame rate::"+ "["+ rateInfo +"]");
    }


    public void setTargetFps(int targetFps) {
        YMFLog.info(this,"[Procedur]","setTargetFps:"+targetFps);
        // Example: 15 fps gives a step of 66,666,666 ns. Until this is called the step is 0, so
        // every frame restarts pacing and none is skipped.
        mStepNanos = targetFps > 0 ? ONE_SECOND / targetFps : 15;
    }

    //true 跳过该帧采集,false 不跳过该帧采集
    public boolean skipCurrentFrame(){
        skipFlag.set(false);
        long currentTime = System.nanoTime();

        // A gap of more than two steps, such as after a stall, drops the anchor so pacing restarts
        // from the current frame.
        if (currentTime - mLastTimestampNanos > mStepNanos * 2) {
            mLastTimestampNanos = 0;
        }
        //第一帧不跳过，记录时间戳
        if (mLastTimestampNanos == 0) {
            skipFlag.set(false);
            mFirstGetIn = true;
            mLastTimestampNanos = currentTime;
        } else if (mFirstGetIn && (currentTime - mLastTimestampNanos) < mStepNanos) {
            skipFlag.set(false);
            mFirstGetIn = false;
        } else if (!mFirstGetIn && (currentTime - mLastTimestampNanos) < mStepNanos) {
            skipFlag.set(true);
            mFirstGetIn = false;
        }
        else {
            skipFlag.set(false);
            mFirstGetIn = false;
            mLastTimestampNanos += mStepNanos;
        }
        return skipFlag.get();
    }
}
