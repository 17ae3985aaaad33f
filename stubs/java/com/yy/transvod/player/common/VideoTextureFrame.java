// Stand-in for the video player's VideoTextureFrame (com.yy.transvod, native and not available):
// one decoded frame handed to a player render, with the SEI bytes it carried.
package com.yy.transvod.player.common;

public class VideoTextureFrame {
    public byte[] sei;
}
