/*
 * A view that renders remote video through a YMFPlayerAPI instance, using a texture-based child
 * view. Each constructor calls createVideoView, which creates the player, asks it for the render
 * view mUniformView and adds that view as a child. The link, scale, mirror, layout and screenshot
 * methods then forward to the player with mUniformView as the target. mStreamId records the
 * single-stream link, and the indexed overloads leave it alone. mUniformView, mScaleMode,
 * mMirrorMode, mPrepared and the two convert methods are inherited, not declared here.
 */
package com.pelmezo.livesdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.pelmezo.livesdk.log.ThunderLog;
import com.yy.mediaframework.Constant;
import com.yy.mediaframework.YYVideoSDK;
import com.yy.videoplayer.YMFPlayerAPI;
import com.yy.videoplayer.decoder.VideoConstant;
import com.yy.videoplayer.view.YMFLayoutParams;
import com.yy.videoplayer.view.YMFVideoPosition;

public class ThunderPlayerTextureView extends VideoPlayerView implements ThunderVideoPlayer {

    /**
     * The hex hash code in the tag tells instances apart in the logs.
     */
    final public String TAG = "ThunderPlayerView " + Integer.toHexString(hashCode());
    public long mStreamId = 0;
    /**
     * Created in createVideoView only when it is null, so later calls reuse the same player.
     */
    public YMFPlayerAPI mYMFPlayerInstance = null;
    /**
     * Passed as the index argument of the player calls when no video slot is given.
     */
    final public int INVALID_STREAM_ID = -1;

    public ThunderPlayerTextureView(Context context) {
        super(context);
        createVideoView();
    }

    public ThunderPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createVideoView();
    }

    public ThunderPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createVideoView();
    }

    /**
     * Stores the layout so createVideoView can apply it again; a null layout clears it.
     */
    private void setUseMultiVideoView(YMFLayoutParams ymfLayoutParams) {
        if (ThunderLog.isInfoValid()) {
            ThunderLog.info(TAG, "setUseMultiVideoView");
        }
        mYMFLayoutParams = ymfLayoutParams;
        if (mYMFPlayerInstance != null) {
            mYMFPlayerInstance
                .setViewLayout(mUniformView, ymfLayoutParams);
        }
    }

    public boolean mUseTextureView = false;

    public void clearLastFrame() {
        if (mYMFPlayerInstance != null && mUniformView != null) {
            mYMFPlayerInstance.releaseRenderImage(mUniformView);
        }
    }

    /**
     * When called from a constructor, mYMFLayoutParams is still null, so the stored layout is
     * applied only on later calls. mPrepared becomes true only when the player returns a non-null
     * view, but the method returns true on every path.
     */
    public boolean createVideoView() {

        if(mYMFPlayerInstance == null) {
            mYMFPlayerInstance = YMFPlayerAPI.newInstance();
        }
        // This is set before createView so that the view the player creates follows the setting.
        mYMFPlayerInstance.setUseTextureView(true);

        mUniformView = mYMFPlayerInstance.createView(getContext());
        if (mUniformView != null) {
            addView(mUniformView);
            if (mYMFLayoutParams != null) {
                mYMFPlayerInstance.setViewLayout(mUniformView, mYMFLayoutParams);
            }
            // Applies the current scale mode to the whole view, because INVALID_STREAM_ID is
            // passed as the index.
            mYMFPlayerInstance.setScaleMode(mUniformView, mScaleMode, INVALID_STREAM_ID);
            mPrepared = true;
        }
        ThunderLog.release("yvideo-Java", "createUnityVideoView: size " + getWidth() + "x" + getHeight());
        return true;
    }


    /**
     * With null params, a one-slot wrap-content layout is applied and lianmaiMode is ignored.
     * Otherwise the global mode and the layout are set together under the lock.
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

    /**
     * Returns null only when there is no player; videoIndex selects the slot.
     */
    public Bitmap getVideoScreenshot(int videoIndex) {
        synchronized (this) {
            if(mYMFPlayerInstance != null) {
                return mYMFPlayerInstance.getVideoScreenshot(mUniformView, videoIndex);
            }
        }
        return null;
    }

    public boolean isViewLinkedToStream() {
        return mStreamId != 0;
    }

    /**
     * True once createVideoView has obtained a non-null render view.
     */
    public boolean isViewPrepared() {
        return mPrepared;
    }

    /**
     * Clears the layout, then resets the global lianmai mode to NormalMode under the lock.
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

    public YMFLayoutParams mYMFLayoutParams;

    /**
     * Records the id even if the player call was skipped, which is what isViewLinkedToStream
     * reports.
     */
    public void linkToStream(long streamId) {
        synchronized (this) {
            if(mYMFPlayerInstance != null && mUniformView != null) {
                mYMFPlayerInstance.linkStream(mUniformView, streamId, INVALID_STREAM_ID);
            }
            mStreamId = streamId;
        }
        ThunderLog.release("yvideo-Java",TAG + " linkToStream " + streamId);
    }

    /**
     * The converted mode is stored before the player is checked.
     */
    public void setMirrorMode(int videoIndex, int mirrorMode) {
        mMirrorMode = mirrorModeConvert(mirrorMode);
        if(mYMFPlayerInstance != null) {
            mYMFPlayerInstance.setMirrorMode(mUniformView, mMirrorMode, videoIndex);
        }
    }

    /**
     * Returns -1 without a player, otherwise 0. A videosmooth of 0 selects a black last frame.
     */
    public int setRemoteVideoStreamLastFrameMode(int videosmooth) {
        if (mYMFPlayerInstance == null) {
            return -1;
        } else {
            // mode 0 renders the last frame black
            if (videosmooth == 0) {
                mYMFPlayerInstance.setLastFrameRenderBlack(mUniformView, true);
            } else {
                mYMFPlayerInstance.setLastFrameRenderBlack(mUniformView, false);
            }
            return 0;
        }
    }

    /**
     * Applies the mode to the whole view and returns false on every path.
     */
    public boolean setScaleMode(int scaleMode) {
        mScaleMode = scaleModeConvert(scaleMode);
        if(mYMFPlayerInstance != null) {
            mYMFPlayerInstance.setScaleMode(mUniformView, mScaleMode, INVALID_STREAM_ID);
        }
        return false;
    }

    /**
     * Returns -1 for a zero uid or a missing view or player; otherwise returns the player's
     * result.
     */
    public int switchDualVideoView(long uid1, long uid2, int index) {
        if (uid1 == 0 || uid2 == 0 || mUniformView == null || mYMFPlayerInstance == null
                || mUniformView == null) {
            return -1;
        }
        return mYMFPlayerInstance.switchDualVideoView(mUniformView, uid1, uid2, index);
    }

    /**
     * A streamId of 0, a negative index or no view gives -1, and a missing player gives 0.
     * mStreamId is not changed.
     */
    public int unLinkFromStream(long streamId, int index) {
        ThunderLog.release("yvideo-Java",TAG +
            " unLinkFromStream mUniformView " + mUniformView + " linkToStream " + streamId + " videoIndex " + index);
        if (streamId == 0 || index < 0 || mUniformView == null) {
            return -1;
        }

        if (mYMFPlayerInstance != null) {
            return mYMFPlayerInstance.unLinkStream(mUniformView, streamId, index);
        }
        return 0;
    }

    public void updateMultiViewLayout(YMFLayoutParams ymfLayoutParams) {
        mYMFLayoutParams = ymfLayoutParams;
        if (mYMFPlayerInstance != null) {
            mYMFPlayerInstance.setViewLayout(mUniformView, ymfLayoutParams);
        }
    }

    /**
     * mScaleMode keeps the mode last set for any slot.
     */
    public boolean setScaleMode(int videoIndex, int scaleMode) {
        synchronized (this) {
            mScaleMode = scaleModeConvert(scaleMode);
            if (mYMFPlayerInstance != null) {
                mYMFPlayerInstance.setScaleMode(mUniformView, mScaleMode, videoIndex);
            }
            return false;
        }
    }

    /**
     * Resets mStreamId to 0 whichever id is passed.
     */
    public void unLinkFromStream(long streamId) {
        synchronized (this) {
            if(mYMFPlayerInstance != null && mUniformView != null) {
                mYMFPlayerInstance.unLinkStream(mUniformView, streamId, INVALID_STREAM_ID);
            }
            mStreamId = 0;
        }
        ThunderLog.release("yvideo-Java",TAG + " unLinkFromStream " + streamId);
    }

    /**
     * Indexed linking that leaves mStreamId untouched and uses the same checks and return codes as
     * the indexed unlink.
     */
    public int linkToStream(long streamId, int index) {
        ThunderLog.release("yvideo-Java", TAG +
            " linkToStream mUniformView " + mUniformView + " linkToStream " + streamId + " videoIndex " + index);
        if (streamId == 0 || index < 0 || mUniformView == null) {
            return -1;
        }
        if (mYMFPlayerInstance != null) {
            return mYMFPlayerInstance.linkStream(mUniformView, streamId, index);
        }
        return 0;
    }

    /**
     * Unlinks the recorded mStreamId, passing 0 when nothing is linked.
     */
    public void unLinkFromStream() {
        if(mYMFPlayerInstance != null && mUniformView != null) {
            mYMFPlayerInstance.unLinkStream(mUniformView, mStreamId, INVALID_STREAM_ID);
        }
        mStreamId = 0;
        ThunderLog.release("yvideo-Java",TAG + " unLinkFromStream() ");
    }
}
