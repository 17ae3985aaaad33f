package m.thunder.core.media.model;

/**
 * The two encoder modes set on the engine.
 */
public class VideoEncoderConfig {
    public int dimensions;
    public int frameRate;
}
