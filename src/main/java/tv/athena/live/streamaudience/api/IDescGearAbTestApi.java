package tv.athena.live.streamaudience.api;

import java.util.List;

import tv.athena.live.streamaudience.model.StreamInfo;

/**
 * The A/B switch for picking one stream per video gear: whether the newer filter applies to these
 * streams, and that filter.
 */
public interface IDescGearAbTestApi {
    boolean shouldUseV2(List<StreamInfo> originals);

    List<StreamInfo> filterStreamInfo(boolean canUseAV1, List<StreamInfo> originals);
}
