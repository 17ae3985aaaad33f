/*
 * Declares how the anchor kit is set up and queried: a deprecated parameterless init beside the
 * YLKInitParams overload, a quality-update listener setter, and a lookup of LiveConfig qualities
 * for an anchor level mode.
 */
package tv.athena.live.streamanagerchor.api;

import java.util.List;

import app.player.listener.PublisherTypes;

import tv.athena.live.streamanagerchor.bean.AnchorLiveConfigMode;
import tv.athena.live.streamanagerchor.bean.LiveConfig;
import tv.athena.live.streambase.model.YLKInitParams;

public interface IAnchorKitApi {

    @Deprecated
    void init();

    void init(YLKInitParams params);

    void setQualityUpdateListener(PublisherTypes.Listener listener);

    List<LiveConfig> getQualities(AnchorLiveConfigMode ylkAnchorLevelType);

}
