package app.player.audio;

/**
 * 音频相关常量
 */
public final class AudioConstants {

}
