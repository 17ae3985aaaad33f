package tv.athena.live.streamanagerchor.bean;

import androidx.annotation.Keep;

/**
 * Encoder type
 */
@Keep
public enum VideoEncoderType {
    /**
     * software encoding, x264
     */
    SOFT_ENCODER_X264,

    /**
     * hardware encoding H264
     */
    HARD_ENCODER_H264,

    /**
     * software encoding H265
     */
    SOFT_ENCODER_H265,

    /**
     * hardware encoding H265
     */
    HARD_ENCODER_H265,

    /**
     * Default
     */
    DEFAULT,

    /**
     * error config
     */
    ERROR
}
