package m.thunder.core.media.model;

/**
 * The encoder figures the engine reports for a configuration.
 */
public class VideoEncoderParam {
    public int width;
    public int height;
    public int frameRate;
    public int codeRate;
    public int codecType;
    public int encodedType;
    public int previewFrameRate;
}
