/*
 * Value type naming a channel by two string ids, plus a delayJoin flag that is carried along but
 * plays no part in equality. isValid requires both ids to be non-empty. equals and hashCode use
 * only topSid and subSid.
 */
package app.config2;

import app.service.launch.Channel2;
import app.util3.CommonUtils;
import org.jetbrains.annotations.NotNull;

public class ChannelInfo2 implements Channel2 {

	public ChannelInfo2(String topStr, String subStr) {
		// The two-argument form always sets delayJoin to false.
		this(topStr, subStr, false);
	}

	public ChannelInfo2(String topStr, String subStr, boolean delayJoin) {
		this.topSid = topStr;
		this.subSid = subStr;
		this.delayJoin = delayJoin;
	}

	public final String topSid;

	public final String subSid;

	public final boolean delayJoin;

	@Override
	@NotNull
	public String getSubSid() {
		return subSid;
	}

	@Override
	@NotNull
	public String getTopSid() {
		return topSid;
	}

	public boolean isValid() {
		// Both ids must pass the CommonUtils.isEmpty check; one empty id makes the whole channel
		// invalid.
		return !CommonUtils.isEmpty(topSid) &&
				!CommonUtils.isEmpty(subSid);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The exact class comparison means a subclass instance never equals a ChannelInfo2, even
		// with the same ids.
		if (o == null || ChannelInfo2.class != o.getClass()) return false;

		final ChannelInfo2 channel = (ChannelInfo2) o;

		if (topSid != null ? !topSid.equals(channel.topSid) : channel.topSid != null) return false;
		return subSid != null ? subSid.equals(channel.subSid) : channel.subSid == null;
	}

	@Override
	public int hashCode() {
		// Null ids hash as 0, so a channel with both ids null has hash 31*0+0 = 0.
		int result = topSid != null ? topSid.hashCode() : 0;
		result = 31 * result + (subSid != null ? subSid.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "Channel{" +
				"topStr=" + topSid +
				", subStr=" + subSid +
				", delayJoin=" + delayJoin +
				'}';
	}
}
