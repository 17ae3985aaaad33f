/*
 * Builds the set of configuration key strings, each one either a fixed default or a business name
 * prefix followed by a fixed suffix. Field initializers run first, so every key starts at its
 * default. The ServiceSpi constructor then overwrites the prefixed keys, and the no-argument
 * constructor leaves them unchanged.
 */
package app.config2;

import app.log4.LogFacade;
import app.spi.ServiceSpi;

public class LiveConfigAppKeys {

	public LiveConfigAppKeys() {

		prefix = "mob_";
		LogFacade.info("LiveConfigAppKeys", "LiveConfigAppKeys default");
	}

	public LiveConfigAppKeys(ServiceSpi businessInfo) {

		if (businessInfo == null) {
			// With a null businessInfo the constructor returns before logging, so every field
			// keeps its initializer value, including prefix.
			return;
		}

		// keys are built from the business prefix
		prefix = businessInfo.getName();
		// The name is joined with no separator: a name of "abc_" gives "abc_anchor_stream_thd",
		// while "abc" gives "abcanchor_stream_thd".
		anchorStream = prefix + "anchor_stream_thd";
		liveConfigThd = prefix + "live_config_thd";

		// viewerConfig is reset to its fixed default rather than prefixed; sysParam and
		// commonConfig are never touched by either constructor.
		viewerConfig = "mob_viewer_config";

		vodPlayerConfig = prefix + "vodplayer_config_thd";

		audioHqConfigThd = prefix + "audio_hq_thd";

		LogFacade.infof("LiveConfigAppKeys", "LiveConfigAppKeys: %s", this);
	}

	@Override
	public String toString() {
		// Only five keys are printed; sysParam, commonConfig and prefix are left out.
		return "LiveConfigAppKeys{" +
				"anchorStream='" + anchorStream + '\'' +
				", liveConfigThd='" + liveConfigThd + '\'' +
				", audioHqConfigThd='" + audioHqConfigThd + '\'' +
				", viewerConfig='" + viewerConfig + '\'' +
				", vodPlayerConfig='" + vodPlayerConfig + '\'' +
				'}';
	}

	public String anchorStream = "mob_anchor_stream_thd";
	public String liveConfigThd = "mob_live_config_thd";

	public String audioHqConfigThd = "mob_audio_hq_thd";

	public String viewerConfig = "mob_viewer_config";

	public String vodPlayerConfig = "mob_vodplayer_config_thd";

	public String sysParam = "sysparam";

	public String commonConfig = "common_config_mob";

	public String prefix = "mob_";
}
