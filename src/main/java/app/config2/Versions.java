/*
 * Collects version strings and an app key used to describe the running client. The constructor
 * fills every field: two from arguments, two fixed values, one from the ThunderManager singleton,
 * and two from the Context. update later replaces only the host and client versions, and sets
 * osVersion only if it is still null.
 */
package app.config2;

import android.content.Context;

import app.monitor.DeviceInfo;
import tv.athena.live.streambase.thunder.ThunderManager;

public class Versions {

	/**
	 * context must be non-null here, since both the package lookup and the string resource read
	 * call it directly.
	 */
	public Versions(Context context, String hostVersion, String clientVersion) {
		this.hostVersion = hostVersion;
		this.clientVersion = clientVersion;
		this.liveKitVersion = "2.8.105-yy";
		this.cdnPlayerVersion = "empty";
		// Read once at construction; update does not refresh it.
		this.thunderVersion = ThunderManager.getInstance().getThunderVersion();
		this.osVersion = DeviceInfo.getPackageName(context);
		this.appKey = context.getString(com.yy.mshowpro.R.string.found_app_key);
	}

	public void update(Context context, String hostVersion, String clientVersion) {
		this.hostVersion = hostVersion;
		this.clientVersion = clientVersion;
		// The null check keeps a value that is already set, so repeated updates do not look the
		// package up again.
		if (this.osVersion == null) {
			this.osVersion = DeviceInfo.getPackageName(context);
		}
	}

	public String hostVersion;
	public String clientVersion;
	public String cdnPlayerVersion;
	public String thunderVersion;
	public String liveKitVersion;
	public String osVersion;
	/** The app's key from the settings, which the signal SDK is started with. */
	public String appKey;

	@Override
	public String toString() {
		return "Versions{" +
				"hostVersion='" + hostVersion + '\'' +
				"clientVersion='" + clientVersion + '\'' +
				", cdnPlayerVersion='" + cdnPlayerVersion + '\'' +
				", thunderVersion='" + thunderVersion + '\'' +
				", liveKitVersion='" + liveKitVersion + '\'' +
				'}';
	}
}
