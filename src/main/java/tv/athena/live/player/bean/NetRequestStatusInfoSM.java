/*
 * Holds the status of one network request made for a player. Callers fill it through direct field
 * writes, and toString renders it as a single line. @Keep stops code shrinking from renaming or
 * removing it.
 */
package tv.athena.live.player.bean;

import androidx.annotation.Keep;

@Keep
public class NetRequestStatusInfoSM {

    public String mUrl;

    public String mServerIp = "";

    public boolean mConnected = false;

    /**
     * Starts at -1, as does mIsColdStream, so an unset value prints as -1 rather than 0.
     */
    public int mHttpCode = -1;

    public String mClientIp = "";

    public int mIsColdStream = -1;

    public long mTimeStamp = 0;

    public String mPlayerId = null;

    @Override
    public String toString() {
        return "NetRequestStatusInfoSM{" +
                "mPlayerId=" + mPlayerId +
                ", mTimeStamp=" + mTimeStamp +
                ", mIsColdStream=" + mIsColdStream +
                ", mServerIp='" + mServerIp + '\'' +
                ", mConnected=" + mConnected +
                ", mHttpCode=" + mHttpCode +
                ", mClientIp=" + mClientIp +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
