package tv.athena.live.streamaudience.api;

import app.stream.player.CdnInitParams;

import tv.athena.live.streambase.model.YLKInitParams;

/**
 * cdn sdk初始化
 *
 */

public interface IAudienceKitApi {

    /**
     * cdn sdk初始化
     */
    public int init(final YLKInitParams ylkInitParams, final CdnInitParams cdnInitParams);
}
