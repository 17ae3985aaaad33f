/*
 * Wraps a caller-owned Android Surface so that a YMFPlayerAPI instance can render remote video
 * streams into it. The owner forwards the surface lifecycle through createExternalSurface,
 * changeExternalSurface and destoryExternalSurface. createExternalSurface also stores the surface,
 * and the link, unlink, scale, mirror, layout and screenshot calls target that stored surface.
 * Those calls do nothing, or return -1, until a surface is stored and while the player exists.
 * mStreamId holds the link made by the single-argument linkToStream, while the indexed overloads
 * forward to the player without touching it.
 */
package com.pelmezo.livesdk.video;

import android.graphics.Bitmap;
import android.view.Surface;

import com.pelmezo.livesdk.log.ThunderLog;
import com.yy.mediaframework.Constant;
import com.yy.mediaframework.YYVideoSDK;
import com.yy.videoplayer.YMFPlayerAPI;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.view.YMFLayoutParams;
import com.yy.videoplayer.view.YMFVideoPosition;

public class ThunderExternalSurfaceView implements ThunderVideoPlayer {

    /**
     * The hex hash code in the tag lets log lines from several instances be told apart.
     */
    final public String TAG = "ThunderExternalSurfaceView " + Integer.toHexString(hashCode());
    /**
     * Holds the stream linked by linkToStream(long), where 0 means none; isViewLinkedToStream
     * reads only this field.
     */
    public long mStreamId = 0;
    /**
     * Created in the constructor and cleared only by release(), so every method null-checks it
     * before using it.
     */
    public YMFPlayerAPI mYMFPlayerInstance = null;

    /**
     * Holds the last converted scale mode, even when there was no player or surface to apply it
     * to.
     */
    public VideoConstant.ScaleMode mScaleMode = VideoConstant.ScaleMode.AspectFit;

    /**
     * Set only by createExternalSurface; most player calls are skipped while it is null.
     */
    public Surface mExternalSurface;
    public VideoConstant.MirrorMode mMirrorMode = VideoConstant.MirrorMode.Disabled;

    public ThunderExternalSurfaceView() {
        mYMFPlayerInstance = YMFPlayerAPI.newInstance();
    }

    /**
     * The layout is stored before it is applied, so it is kept even without a surface. A null
     * layout is stored and forwarded as it is, which is how leaveMultiVideoViewMode clears the
     * layout.
     */
    private void setUseMultiVideoView(YMFLayoutParams ymfLayoutParams) {
        if (ThunderLog.isInfoValid()) {
            ThunderLog.info(TAG, "setUseMultiVideoView");
        }
        mYMFLayoutParams = ymfLayoutParams;
        if (mYMFPlayerInstance != null && mExternalSurface != null) {
            mYMFPlayerInstance
                .setViewLayout(mExternalSurface, ymfLayoutParams);
        }
    }

    /**
     * Only notifies the player of the new size; the stored surface is not replaced.
     */
    public void changeExternalSurface(Surface surface, int width, int height) {
        if(mYMFPlayerInstance != null) {
            mYMFPlayerInstance.onExternalSurfaceChanged(surface, width, height);
        }
    }

    public void clearLastFrame() {
        if (mYMFPlayerInstance != null && mExternalSurface != null) {
            mYMFPlayerInstance.releaseRenderImage(mExternalSurface);
        }
    }

    /**
     * The surface is stored even after release(), so getExternalSurface still returns it.
     */
    public void createExternalSurface(Surface surface) {
        mExternalSurface = surface;
        if(mYMFPlayerInstance != null) {
            mYMFPlayerInstance.onExternalSurfaceCreated(surface);
        }
    }

    public void destoryExternalSurface(Surface surface) {
        if(mYMFPlayerInstance != null) {
            mYMFPlayerInstance.onExternalSurfaceDestroyed(surface);
        }
    }

    /**
     * With null params, a one-slot layout is built and applied without changing the lianmai mode,
     * and lianmaiMode is ignored. Otherwise the global YYVideoSDK mode and this view's layout are
     * set together under this object's lock.
     */
    public void enterMultiVideoViewMode(YMFLayoutParams multiVideoViewParams, Constant.MultiLianmaiMode lianmaiMode) {
        if (ThunderLog.isInfoValid()) {
            ThunderLog.info(TAG, "enterMultiVideoViewMode multiVideoViewParams = [" + multiVideoViewParams
                + "], lianmaiMode=" + lianmaiMode);
        }
        if (multiVideoViewParams == null) {
            YMFLayoutParams ymfLayoutParams = new YMFLayoutParams(1);
            YMFVideoPosition position0 = new YMFVideoPosition();
            position0.mIndex = 0;
            position0.mX = 0;
            position0.mY = 0;
            position0.mHeight = -2;//ViewGroup.LayoutParams.WRAP_CONTENT表示X高度由内部来控制
            position0.mWidth = -2;
            ymfLayoutParams.mDrawPosition[0] = position0;
            setUseMultiVideoView(ymfLayoutParams);
        } else {
            synchronized (this) {
                YYVideoSDK yyVideoSDK = YYVideoSDK.getInstance();
                yyVideoSDK.setMultiVideoLianmaiMode(lianmaiMode);
                setUseMultiVideoView(multiVideoViewParams);
            }
        }
    }

    public Surface getExternalSurface() {
        return mExternalSurface;
    }

    /**
     * Returns null when the player has been released or no surface is stored; videoIndex selects
     * the slot.
     */
    public Bitmap getVideoScreenshot(int videoIndex) {
        synchronized (this) {
            if(mYMFPlayerInstance != null && mExternalSurface != null) {
                return mYMFPlayerInstance.getVideoScreenshot(mExternalSurface, videoIndex);
            }
        }
        return null;
    }

    /**
     * True after linkToStream(long) with a non-zero id, until an unLinkFromStream overload without
     * an index clears it.
     */
    public boolean isViewLinkedToStream() {
        return mStreamId != 0;
    }

    /**
     * Clears the layout and then resets the global lianmai mode to NormalMode, both under the
     * lock.
     */
    public void leaveMultiVideoViewMode() {
        if (ThunderLog.isInfoValid()) {
            ThunderLog.info(TAG, "leaveMultiVideoViewMode ");
        }
        synchronized (this) {
            setUseMultiVideoView(null);

            YYVideoSDK yyVideoSDK = YYVideoSDK.getInstance();
            yyVideoSDK.setMultiVideoLianmaiMode(Constant.MultiLianmaiMode.NormalMode);
        }
    }

    /**
     * Layout last given to setUseMultiVideoView or updateMultiViewLayout; null after leaving
     * multi-view mode or after release.
     */
    public YMFLayoutParams mYMFLayoutParams;

    /**
     * The id is recorded even when no player or surface exists, so isViewLinkedToStream can report
     * true before anything is linked. Index -1 means no particular slot.
     */
    public void linkToStream(long streamId) {
        synchronized (this) {
            if(mYMFPlayerInstance != null && mExternalSurface != null) {
                mYMFPlayerInstance.linkStream(mExternalSurface, streamId, -1);
            }
            mStreamId = streamId;
        }
        ThunderLog.release("yvideo-Java",TAG + " linkToStream " + streamId);
    }

    /**
     * Maps 0 to Disabled and 1 to Enabled. Any other value, for example 5, logs a warning and
     * falls back to Disabled.
     */
    public VideoConstant.MirrorMode mirrorModeConvert(int mirrorMode) {
        switch (mirrorMode) {
            case 0:
                return VideoConstant.MirrorMode.Disabled;
            case 1:
                return VideoConstant.MirrorMode.Enabled;
            default:
                ThunderLog.warn("yvideo-Java", "invalid mirror mode %d", mirrorMode);
                return VideoConstant.MirrorMode.Disabled;
        }
    }

    /**
     * Runs under the lock, so the player cannot be released in the middle of a synchronized link,
     * unlink or screenshot call. The stored surface and mStreamId are kept.
     */
    public void release() {
        synchronized (this) {
            mYMFLayoutParams = null;
            if (mYMFPlayerInstance != null) {
                mYMFPlayerInstance.release();
                mYMFPlayerInstance = null;
            }
        }
    }

    /**
     * Maps 0 to FillParent, 1 to AspectFit, 2 to ClipToBounds and 3 to Original. Any other value,
     * for example 7, logs a warning and returns AspectFit.
     */
    public VideoConstant.ScaleMode scaleModeConvert(int scaleMode) {
        switch (scaleMode) {
            case 0:
                return VideoConstant.ScaleMode.FillParent;
            case 1:
                return VideoConstant.ScaleMode.AspectFit;
            case 2:
                return VideoConstant.ScaleMode.ClipToBounds;
            case 3:
                return VideoConstant.ScaleMode.Original;
            default:
                ThunderLog.warn("yvideo-Java", "invalid scale mode %d", scaleMode);
                return VideoConstant.ScaleMode.AspectFit;
        }
    }

    /**
     * The converted mode is stored even when it cannot be applied yet.
     */
    public void setMirrorMode(int videoIndex, int mirrorMode) {
        mMirrorMode = mirrorModeConvert(mirrorMode);
        if(mYMFPlayerInstance != null && mExternalSurface != null) {
            mYMFPlayerInstance.setMirrorMode(mExternalSurface, mMirrorMode, videoIndex);
        }
    }

    /**
     * Returns -1 only when the player has been released, otherwise 0. A videosmooth of 0 asks for
     * a black last frame, and any other value asks for none.
     */
    public int setRemoteVideoStreamLastFrameMode(int videosmooth) {
        if (mYMFPlayerInstance == null) {
            return -1;
        } else {
            // mode 0 renders the last frame black
            if (videosmooth == 0) {
                mYMFPlayerInstance.setLastFrameRenderBlack(mExternalSurface, true);
            } else {
                mYMFPlayerInstance.setLastFrameRenderBlack(mExternalSurface, false);
            }
            return 0;
        }
    }

    /**
     * Applies the mode to the whole surface (index -1) and returns false on every path.
     */
    public boolean setScaleMode(int scaleMode) {
        mScaleMode = scaleModeConvert(scaleMode);
        if(mYMFPlayerInstance != null && mExternalSurface != null) {
            mYMFPlayerInstance.setScaleMode(mExternalSurface, mScaleMode, -1);
        }
        return false;
    }

    /**
     * Returns -1 if either uid is 0 or there is no surface or player; otherwise returns the
     * player's result.
     */
    public int switchDualVideoView(long uid1, long uid2, int index) {
        if (uid1 == 0 || uid2 == 0 || mExternalSurface == null || mYMFPlayerInstance == null
                || mExternalSurface == null) {
            return -1;
        }
        return mYMFPlayerInstance.switchDualVideoView(mExternalSurface, uid1, uid2, index);
    }

    /**
     * A streamId of 0, a negative index or no surface gives -1, and a missing player gives 0.
     * Unlike the single-argument overload, this leaves mStreamId unchanged.
     */
    public int unLinkFromStream(long streamId, int index) {
        ThunderLog.release("yvideo-Java", TAG +
            " unLinkFromStream mUniformView " + mExternalSurface + " linkToStream " + streamId + " videoIndex " + index);
        if (streamId == 0 || index < 0 || mExternalSurface == null) {
            return -1;
        }
        if (mYMFPlayerInstance != null) {
            return mYMFPlayerInstance.unLinkStream(mExternalSurface, streamId, index);
        }
        return 0;
    }

    public void updateMultiViewLayout(YMFLayoutParams ymfLayoutParams) {
        mYMFLayoutParams = ymfLayoutParams;
        if (mYMFPlayerInstance != null && mExternalSurface != null) {
            mYMFPlayerInstance.setViewLayout(mExternalSurface, ymfLayoutParams);
        }
    }

    /**
     * mScaleMode is shared by all slots, so it holds the mode last set for any index.
     */
    public boolean setScaleMode(int videoIndex, int scaleMode) {
        synchronized (this) {
            mScaleMode = scaleModeConvert(scaleMode);
            if (mYMFPlayerInstance != null && mExternalSurface != null) {
                mYMFPlayerInstance.setScaleMode(mExternalSurface, mScaleMode, videoIndex);
            }
            return false;
        }
    }

    /**
     * Clears mStreamId whichever id is passed, even when the player call was skipped.
     */
    public void unLinkFromStream(long streamId) {
        synchronized (this) {
            if(mYMFPlayerInstance != null && mExternalSurface != null) {
                mYMFPlayerInstance.unLinkStream(mExternalSurface, streamId, -1);
            }
            mStreamId = 0;
        }
        ThunderLog.release("yvideo-Java",TAG + " unLinkFromStream " + streamId);
    }

    /**
     * Validates its arguments like the indexed unLinkFromStream and does not record mStreamId.
     */
    public int linkToStream(long streamId, int index) {
        ThunderLog.release("yvideo-Java", TAG +
            " linkToStream mExternalSurface " + mExternalSurface + " linkToStream " + streamId + " videoIndex " + index);
        if (streamId == 0 || index < 0 || mExternalSurface == null) {
            return -1;
        }
        if (mYMFPlayerInstance != null) {
            return mYMFPlayerInstance.linkStream(mExternalSurface, streamId, index);
        }
        return 0;
    }

    /**
     * Unlinks the id recorded by linkToStream(long); if nothing is linked, 0 is passed.
     */
    public void unLinkFromStream() {
        if(mYMFPlayerInstance != null && mExternalSurface != null) {
            mYMFPlayerInstance.unLinkStream(mExternalSurface, mStreamId, -1);
        }
        mStreamId = 0;
        ThunderLog.release("yvideo-Java",TAG + " unLinkFromStream() ");
    }
}
