package app.player.audio;

/**
 * 音频辅助功能相关flag
 */
public final class AudioFlags {

}
