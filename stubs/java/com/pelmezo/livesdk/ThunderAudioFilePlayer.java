// Stand-in for the video engine's ThunderAudioFilePlayer: an audio file player made by the engine.
package com.pelmezo.livesdk;

public class ThunderAudioFilePlayer {
}
