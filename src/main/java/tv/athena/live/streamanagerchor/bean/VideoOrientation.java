/*
 * Chooses whether a stream is published in portrait or landscape.
 */
package tv.athena.live.streamanagerchor.bean;

import androidx.annotation.Keep;

@Keep
public enum VideoOrientation {
    /**
     * 竖屏推流
     */
    Portrait,

    /**
     * 横屏推流
     */
    Landscape,
}
