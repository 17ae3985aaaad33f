package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The stream's video before mixing, carried with its VideoInfo.
 */
@Keep
public final class VideoOrigInfo implements Serializable {
}
