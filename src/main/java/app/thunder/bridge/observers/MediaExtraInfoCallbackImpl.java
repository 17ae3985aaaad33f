/*
 * Bridges the SDK's media extra-info callbacks to one MediaExtraInfoCallback and does nothing at
 * all while that observer is null. Raw extra-info buffers and failure statuses pass straight
 * through. Mixed audio and video info lists are rebuilt element by element with StatsMapper, and
 * custom video extra data is rewrapped into VideoCustomExtraData carrying the sender uid. Each
 * list the observer receives is newly built, never the SDK's own list and never null, and null
 * elements are dropped.
 */
package app.thunder.bridge.observers;

import com.pelmezo.livesdk.IThunderMediaExtraInfoCallback;
import com.pelmezo.livesdk.ThunderEventHandler;
import com.pelmezo.livesdk.ThunderVideoCustomExtraData;
import com.yy.mediaframework.utils.FP;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.thunder.bridge.ThunderLog2;
import app.thunder.mapper.StatsMapper;

import m.thunder.core.media.base.MediaExtraInfoCallback;
import m.thunder.core.media.model.VideoCustomExtraData;

import tv.athena.live.thunderapi.AthThunderEventHandler;

public class MediaExtraInfoCallbackImpl implements IThunderMediaExtraInfoCallback {

    public MediaExtraInfoCallback observer;

    public MediaExtraInfoCallbackImpl(MediaExtraInfoCallback mediaExtraInfoCallback) {
        this.observer = mediaExtraInfoCallback;
    }

    @Override
    public void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLength) {
        if (observer != null) {
            observer.onRecvMediaExtraInfo(uid, data, dataLength);
        }
    }

    @Override
    public void onRecvMixAudioInfo(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> info) {
        if (observer != null) {
            ArrayList<AthThunderEventHandler.RoomStatsInfo> list;
            // When FP.empty reports the input empty, the else branch hands the observer a new
            // empty list instead of the input.
            if (!FP.empty(info)) {
                // Presized to the input size. Null elements are skipped, so the result can be
                // shorter: [a, null, b] gives two converted entries in the same order.
                list = new ArrayList<>(info.size());
                for (ThunderEventHandler.MixAudioInfo stat : info) {
                    if (stat != null) {
                        list.add(StatsMapper.Companion.convert(stat));
                    }
                }
            } else{
                list = new ArrayList<>();
            }

            observer.onRecvMixAudioInfo(uid, list);
        }
    }

    @Override
    public void onRecvMixVideoInfo(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> info) {
        if (observer != null) {
            // Same shape as the audio path, with MixVideoInfo converted to ParamsInfo by its
            // StatsMapper overload.
            ArrayList<AthThunderEventHandler.ParamsInfo> list;
            if (!FP.empty(info)) {
                list = new ArrayList<>(info.size());
                for (ThunderEventHandler.MixVideoInfo stat : info) {
                    if (stat != null) {
                        list.add(StatsMapper.Companion.convert(stat));
                    }
                }
            } else {
                list = new ArrayList<>();
            }

            observer.onRecvMixVideoInfo(uid, list);
        }

    }

    @Override
    public void onRecvVideoCustomExtraInfo(String uid, ArrayList<ThunderVideoCustomExtraData> data) {

        if (observer != null) {
            // Created before the emptiness check, so an empty input or one holding only nulls
            // still yields an empty list.
            ArrayList<VideoCustomExtraData> dest = new ArrayList<VideoCustomExtraData>();

            if (!FP.empty(data)) {
                for (ThunderVideoCustomExtraData videoCustomExtraData : data) {
                    if (videoCustomExtraData != null) {
                        // Each entry is rewrapped with the callback's uid plus the entry's
                        // extraData and payloadData, whose references are passed as they are.
                        dest.add(new VideoCustomExtraData(uid, videoCustomExtraData.extraData, videoCustomExtraData.payloadData));
                    }
                }
            }
            observer.onRecvVideoCustomExtraInfo(uid, dest);
        }
    }

    @Override
    public void onSendMediaExtraInfoFailedStatus(int status) {
        if (observer != null) {
            observer.onSendMediaExtraInfoFailedStatus(status);
        }

    }

    @Override
    public void onSendVideoCustomExtraInfoFailedStatus(int status) {
        // Logged before the null check, so the failure status is recorded even when no observer is
        // set.
        ThunderLog2.log("AthThunderMediaExtraInfoCallbackImpl", "onSendVideoCustomExtraInfoFailedStatus " + status);
        if (observer != null) {
            observer.onSendVideoCustomExtraInfoFailedStatus(status);
        }
    }

}
