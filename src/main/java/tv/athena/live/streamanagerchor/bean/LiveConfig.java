/*
 * Describes one publishing quality level: resolution, rates, push and play modes, gear, name,
 * encoder type and free-form extras. The identity fields are final and fixed at construction.
 * Resolution, rates, encoder type and degradation strategy stay mutable for later tuning.
 * copyLiveConfig builds a new instance from another one, and setExtend adds keys to the extras
 * map.
 */
package tv.athena.live.streamanagerchor.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@Keep
public class LiveConfig {

    public final int key;

    public final int isDefault;

    public int width;

    public int height;

    public int codeRate;

    public int currate;

    public int frameRate;

    public final int maxrate;

    /**
     * Gson reads and writes this field under the JSON key thunder_pubmode rather than the Java
     * name.
     */
    @SerializedName(value = "thunder_pubmode")
    public final int thunderPubmode;

    @SerializedName(value = "thunder_playtype")
    public final int thunderPlayType;

    public final int gear;

    public final String name;

    // live level encoded type
    public VideoEncoderType encodeType = VideoEncoderType.DEFAULT;

    /**
     * Has no constructor parameter, so it stays 0 until setDegradationStrategy is called.
     */
    public int degradationStrategy;

    /**
     * Each instance creates its own map, but copyLiveConfig hands the same map to the copy, so
     * entries added through setExtend on either object show up in both.
     */
    public HashMap<String, Object> extend = new HashMap<>();

    public LiveConfig(int key, int isDefault, int width, int height, int codeRate, int currate, int frameRate, int maxrate, int thunderPubmode, int thunderPlayType, int gear, String name) {
        this.key = key;
        this.isDefault = isDefault;
        this.width = width;
        this.height = height;
        this.currate = currate;
        this.codeRate = codeRate;
        this.maxrate = maxrate;
        this.frameRate = frameRate;
        this.thunderPubmode = thunderPubmode;
        this.thunderPlayType = thunderPlayType;
        this.gear = gear;
        this.name = name;
    }

    /**
     * Builds the copy only from the argument's fields and never reads the receiver's own state, so
     * any instance can be used to call it.
     */
    public LiveConfig copyLiveConfig(LiveConfig liveConfig) {
        LiveConfig newLiveConfig = new LiveConfig(liveConfig.key,
                liveConfig.isDefault,
                liveConfig.width,
                liveConfig.height,
                liveConfig.codeRate,
                liveConfig.currate,
                liveConfig.frameRate,
                liveConfig.maxrate,
                liveConfig.thunderPubmode,
                liveConfig.thunderPlayType,
                liveConfig.gear,
                liveConfig.name);

        // These are set after construction because the constructor takes neither the encoder type
        // nor the extras map.
        newLiveConfig.encodeType = liveConfig.encodeType;
        newLiveConfig.extend = liveConfig.extend;

        return newLiveConfig;
    }

    public VideoEncoderType getEncodeType() {
        return encodeType;
    }

    public void setDegradationStrategy(int strategy) {
        this.degradationStrategy = strategy;
    }

    public void setEncodeType(VideoEncoderType encodeType) {
        this.encodeType = encodeType;
    }

    public void setExtend(String key, Object value) {
        extend.put(key, value);
    }

    @Override
    public String toString() {
        return "LiveConfig{" +
                "key=" + key +
                ", isDefault=" + isDefault +
                ", width=" + width +
                ", height=" + height +
                ", codeRate=" + codeRate +
                ", currate=" + currate +
                ", frameRate=" + frameRate +
                ", maxrate=" + maxrate +
                ", thunderPubmode=" + thunderPubmode +
                ", thunderPlayType=" + thunderPlayType +
                ", gear=" + gear +
                ", name='" + name + '\'' +
                ", encodeType=" + encodeType +
                ", degradationStrategy=" + degradationStrategy +
                ", extend=" + extend +
                '}';
    }
}
