/*
 * Immutable set of three heartbeat intervals in seconds, one for video and two for audio-only
 * cases.
 */
package app.heartbeat;

public class HeartbeatIntervalSec {

	public final long video;
	public final long baseAudioOnly;
	public final long audioOnly;

	/**
	 * The argument order is video, audioOnly, baseAudioOnly, which differs from the field
	 * declaration order, so callers must pass audioOnly second.
	 */
	public HeartbeatIntervalSec(long video, long audioOnly, long baseAudioOnly) {
		this.video = video;
		this.audioOnly = audioOnly;
		this.baseAudioOnly = baseAudioOnly;
	}

	@Override
	public String toString() {
		// Each value is printed with an "s" suffix, so a video value of 30 appears as "video =
		// 30s".
		return "HeartbeatIntervalSec{" +
				"video = " + video + "s" +
				", " +
				"audioOnly = " + audioOnly + "s" +
				", " +
				"baseAudioOnly=" + baseAudioOnly + "s" +
				" }";
	}

}
