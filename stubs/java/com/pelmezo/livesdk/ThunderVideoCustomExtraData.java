// Stand-in for the video engine's ThunderVideoCustomExtraData: extra data sent along a video stream.
package com.pelmezo.livesdk;

import java.nio.ByteBuffer;

public class ThunderVideoCustomExtraData {
    public ByteBuffer extraData;
    public ByteBuffer payloadData;
}
