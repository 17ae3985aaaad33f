// Stand-in for the video engine's ThunderVideoFrameConsumer: what the engine hands an external
// video source to push frames into.
package com.pelmezo.livesdk;

public class ThunderVideoFrameConsumer {
}
