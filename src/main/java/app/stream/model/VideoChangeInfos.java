/*
 * Groups three mutable holders for video changes: a per-uid map from VideoGearInfo to an integer
 * code rate, a single code-rate change for a uid with its quality, and a new encode width, height
 * and type. None validates its fields, and each toString lists them all.
 */
package app.stream.model;

import java.util.Map;

import tv.athena.live.streamaudience.model.VideoGearInfo;

/**
 * video changed info.
 */
public class VideoChangeInfos {
    /**
     * video code rate info.
     */
    public static class VideoCodeRateInfo {
        public long uid;
        /**
         * Lookups depend on how VideoGearInfo defines equals and hashCode; the map is null until
         * assigned.
         */
        public Map<VideoGearInfo, Integer> codeRateList;

        @Override
        public String toString() {
            return "VideoCodeRateInfo{" +
                    "uid=" + uid +
                    ", codeRateList=" + codeRateList +
                    '}';
        }
    }

    /**
     * video code rate changed info.
     */
    public static class VideoCodeRateChange {
        public long uid;
        public int codeRate;
        public VideoGearInfo quality;

        @Override
        public String toString() {
            return "VideoCodeRateChange{" +
                    "uid=" + uid +
                    ", codeRate=" + codeRate +
                    ", quality=" + quality +
                    '}';
        }
    }

    public static class VideoEncodeInfoChange {
        public int width;
        public int height;
        public int encodeType;

        @Override
        public String toString() {
            return "VideoEncodeInfoChange{" +
                    "width=" + width +
                    ", height=" + height +
                    ", encodeType=" + encodeType +
                    '}';
        }
    }
}
