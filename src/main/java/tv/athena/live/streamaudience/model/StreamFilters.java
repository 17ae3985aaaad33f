/*
 * Reduces a list of candidate streams to at most one stream per video gear, choosing by video
 * encode. filterByPreference asks an A/B test service found through ServiceLocator whether to use
 * its V2 filter. If the service is absent or declines, it falls back to filterV12. filterV12
 * buckets the input with groupByEncode, then fills a map keyed by videoGearInfo in a fixed order:
 * H.264 first, then H.265 (which overrides only when replaceExisting allows), then AV1 (which
 * always overrides when allowed).
 */
package tv.athena.live.streamaudience.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.service.ServiceLocator;
import app.log4.LogFacade;
import tv.athena.live.streamaudience.api.IDescGearAbTestApi;

public final class StreamFilters {

    public static final class EncodePreferenceFilter implements FilterRule {

        /**
         * Controls whether the fallback filter admits AV1 streams; it is passed through to both
         * the V2 filter and filterV12.
         */
        public final boolean canUseAV1;
        /**
         * When true, an H.265 stream replaces whatever H.264 stream already holds its gear; when
         * false, H.265 only fills gears left empty.
         */
        public final boolean replaceExisting;

        public EncodePreferenceFilter(boolean cUseAV1, boolean replace) {
            canUseAV1 = cUseAV1;
            replaceExisting = replace;
        }

        /**
         * Ties go to the existing stream: with organic 800 and existing 800, existing is returned;
         * a null existing always yields organic.
         */
        public final StreamInfo pickHigherBitrate(StreamInfo organic, StreamInfo existing) {
            if (existing == null) {
                return organic;
            }
            if (organic.video.codeRate <= existing.video.codeRate) {
                return existing;
            }
            return organic;
        }

        // Groups streams by video encode: 100 = H.264, 101 = H.265, 110 = AV1
        public final Map<Integer, List<StreamInfo>> groupByEncode(List<StreamInfo> originals) {
            // The initializer block pre-creates all three buckets, so the get calls in filterV12
            // never return null; streams with a null video or any other encode are silently
            // dropped.
            HashMap<Integer, List<StreamInfo>> encodeMap = new HashMap<Integer, List<StreamInfo>>() {
                {
                    put(100, new ArrayList<StreamInfo>());
                    put(101, new ArrayList<StreamInfo>());
                    put(110, new ArrayList<StreamInfo>());
                }
            };

            for (StreamInfo item : originals) {
                if (item.video != null && item.video.encode == 100) {
                    encodeMap.get(100).add(item);
                }
                if (item.video != null && item.video.encode == 101) {
                    encodeMap.get(101).add(item);
                }
                if (item.video != null && item.video.encode == 110) {
                    encodeMap.get(110).add(item);
                }
            }
            return encodeMap;
        }

        public List<StreamInfo> filterByPreference(List<StreamInfo> originals) {
            IDescGearAbTestApi api = ServiceLocator.getService(IDescGearAbTestApi.class);
            if (api == null) {
                return filterV12(canUseAV1, originals);
            }
            final boolean shouldUseV2 = api.shouldUseV2(originals);
            if (shouldUseV2) {
                return api.filterStreamInfo(canUseAV1, originals);
            } else {
                return filterV12(canUseAV1, originals);
            }
        }

        /**
         * The canUseAV1 parameter shadows the field and is the one consulted here, while
         * replaceExisting is read from the field.
         */
        public final List<StreamInfo> filterV12(boolean canUseAV1, List<StreamInfo> originals) {
            LogFacade.info("StreamFilters", "filterV1() called with: canUseAV1 = [" + canUseAV1 + "], originals = [" + originals + "]");
            Map<Integer, List<StreamInfo>> map = groupByEncode(originals);
            Map<Object, StreamInfo> mixtures = new HashMap<>();
            for (StreamInfo h264 : map.get(100)) {
                // A mix stream beats a non-mix stream at the same gear regardless of bitrate: with
                // a stored mix at 1000 and a new origin stream at 1500, the pick is the origin
                // stream, type 2 > 0 triggers continue, and the mix stays.
                StreamInfo hikingStream = pickHigherBitrate(h264, mixtures.get(h264.video.videoGearInfo));
                if (hikingStream.type == StreamInfo.MixStream) {
                    mixtures.put(h264.video.videoGearInfo, hikingStream);
                } else {
                    StreamInfo topStream = mixtures.get(h264.video.videoGearInfo);
                    if (topStream != null && topStream.type < hikingStream.type) {
                        continue;
                    }
                    mixtures.put(h264.video.videoGearInfo, hikingStream);
                }
            }
            LogFacade.info("StreamFilters", "filterV1 finish 264: mixtures = [" + mixtures + "]");
            // With replaceExisting false, the first H.265 stream at a gear wins; with it true, the
            // last one does.
            for (StreamInfo h265 : map.get(101)) {
                if (mixtures.containsKey(h265.video.videoGearInfo) && !replaceExisting) {
                    continue;
                }
                mixtures.put(h265.video.videoGearInfo, h265);
            }
            LogFacade.info("StreamFilters", "filterV1 finish 265: mixtures = [" + mixtures + "]");
            if (canUseAV1) {
                // No containsKey check here, so each AV1 stream overwrites its gear and the last
                // AV1 per gear wins.
                for (StreamInfo av1 : map.get(110)) {
                    mixtures.put(av1.video.videoGearInfo, av1);
                }
                LogFacade.info("StreamFilters", "filterV1 finish AV1: mixtures = [" + mixtures + "]");
            }
            // The order of the result follows HashMap iteration, not input order.
            return new ArrayList<>(mixtures.values());
        }

    }

    /**
     * Has no members; EncodePreferenceFilter implements it only as a type tag.
     */
    public interface FilterRule {
    }


}
