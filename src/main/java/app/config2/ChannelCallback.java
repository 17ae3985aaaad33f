/*
 * Callback interface for channel joins: start, in progress, failure with a code and message,
 * success, and leave.
 */
package app.config2;

public interface ChannelCallback {

	void onJoinStart(ChannelInfo2 channel);

	void onJoining();

	void onJoinFailed(int code, String msg);

	void onJoinSuccess(ChannelInfo2 channel);

	void onLeave();
}
