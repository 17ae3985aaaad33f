/*
 * Fans captured video frames out to a list of VideoCaptureFrameObserver instances using
 * copy-on-write. addObserver and removeObserver change observers while holding its lock, then
 * publish a fresh copy in the volatile observersSnapshot, and onCaptureVideoFrame iterates only
 * that copy without locking. Each observer gets the frame's size, YUV buffer, render flag, index
 * and camera flag. Observers that also implement VideoCaptureCallback receive a second call that
 * adds the image format.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.video.ThunderVideoCaptureObserver;
import com.pelmezo.livesdk.video.ThunderVideoFrame;

import java.util.ArrayList;
import java.util.List;

import app.thunder.bridge.ThunderLog2;

import m.thunder.core.media.base.VideoCaptureCallback;
import m.thunder.core.media.base.VideoCaptureFrameObserver;

/**
 *  视频采集数据旁路抛出
 *
 */
public class VideoCaptureObserverImpl extends ThunderVideoCaptureObserver {

    public final String tag = "AthVideoCaptureObserverImpl";

    /**
     * Guarded by synchronizing on the list itself, and it holds each observer at most once.
     */
    public List<VideoCaptureFrameObserver> observers = new ArrayList<>();
    /** Copy of {@link #observers} iterated when a frame arrives. */
    public volatile List<VideoCaptureFrameObserver> observersSnapshot;

    public void addObserver(VideoCaptureFrameObserver observer) {
        synchronized (observers) {
            // A duplicate add, judged by equals, changes nothing, so neither the snapshot nor the
            // log is touched.
            if (!observers.contains(observer)) {
                observers.add(observer);
                // A new copy is published after each change, so a frame loop already walking the
                // old copy is not disturbed.
                observersSnapshot = new ArrayList<>(observers);
                ThunderLog2.log(tag,"addObserver " + observers.size());
            }
        }
    }

    public void removeObserver(VideoCaptureFrameObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
            // The snapshot is rebuilt even when the observer was not in the list.
            observersSnapshot = new ArrayList<>(observers);
            ThunderLog2.log(tag,"removeObserver " + observers.size());
        }
    }


    @Override
    public void onCaptureVideoFrame(ThunderVideoFrame frame) {
        // observersSnapshot stays null until the first addObserver. Reading it once into a local and
        // checking that keeps the loop from walking it before then.
        List<VideoCaptureFrameObserver> snapshot = observersSnapshot;
        if (snapshot == null || snapshot.isEmpty()) return;
        for (VideoCaptureFrameObserver observer : snapshot) {
            // mWillBeRendered is read through get() when present and treated as false when it is
            // null.
            observer.onCaptureVideoFrame(frame.mYuvWidth, frame.mYuvHeight, frame.mYUVCaptureBuffer, frame.mWillBeRendered != null ? frame.mWillBeRendered.get() : false, frame.mIndex, frame.isCameraFrame);

            // An observer implementing VideoCaptureCallback gets both calls for the same frame,
            // the plain one first.
            if (observer instanceof VideoCaptureCallback) {
                VideoCaptureCallback frameObserver = (VideoCaptureCallback) observer;
                frameObserver.onVideoFrameCaptured(frame.mYuvWidth, frame.mYuvHeight, frame.mYUVCaptureBuffer, frame.mWillBeRendered != null ? frame.mWillBeRendered.get() : false,
                        frame.mIndex, frame.isCameraFrame, frame.mImageFormat);
            }
        }
    }
}
