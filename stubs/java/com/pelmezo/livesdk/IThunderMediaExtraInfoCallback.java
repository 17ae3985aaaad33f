// Stand-in for the video engine's IThunderMediaExtraInfoCallback: extra data and mix layouts that
// arrive with remote streams.
package com.pelmezo.livesdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public interface IThunderMediaExtraInfoCallback {
    void onRecvMediaExtraInfo(String uid, ByteBuffer data, int dataLen);

    void onRecvMixAudioInfo(String uid, ArrayList<ThunderEventHandler.MixAudioInfo> infos);

    void onRecvMixVideoInfo(String uid, ArrayList<ThunderEventHandler.MixVideoInfo> infos);

    void onRecvVideoCustomExtraInfo(String uid, ArrayList<ThunderVideoCustomExtraData> datas);

    void onSendMediaExtraInfoFailedStatus(int status);

    void onSendVideoCustomExtraInfoFailedStatus(int status);
}
