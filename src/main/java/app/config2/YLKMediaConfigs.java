/*
 * Plain mutable holder of media codec settings: threshold lists for two codecs, their decode
 * enable flags, a gear-to-encoder map and the config source. No field has an initializer, so the
 * lists, map and source start null and the ints start at 0 until a caller assigns them. toString
 * prints every field, nulls included.
 */
package app.config2;

import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.model.YLKMediaConfigSource;

public class YLKMediaConfigs {
    public List<Integer> h264Thresholds;
    public List<Integer> h265Thresholds;
    public int h265DecodeEnable;
    public int h264DecodeEnable;
    public Map<Integer, Integer> gearEncoderConf;
    public YLKMediaConfigSource source;

    @Override
    public String toString() {
        return "YLKMediaConfigs{" +
                "h264Thresholds=" + h264Thresholds +
                ", h265Thresholds=" + h265Thresholds +
                ", h265DecodeEnable=" + h265DecodeEnable +
                ", h264DecodeEnable=" + h264DecodeEnable +
                ", gearEncoderConf=" + gearEncoderConf +
                ", source=" + source +
                '}';
    }
}
