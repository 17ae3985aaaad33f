package tv.athena.live.streambase.config.system.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Audio config: a default entry and entries by template key.
 */
@Keep
public class AudioConfigEntity {

    /**
     * Default audio config
     */

    @SerializedName("default")
    public JsonObject defaultConfig;

    /**
     * Audio configs by template key
     */
    @SerializedName("template")
    public Map<String, JsonObject> configMap;

    /**
     * Either field is null when the JSON lacks "default" or "template", because Gson leaves
     * missing fields unset.
     */
    @Override
    public String toString() {
        return "AudioConfigEntity{" +
                "configEntry=" + configMap +
                ", defaultConfig='" + defaultConfig + '\'' +
                '}';
    }
}
