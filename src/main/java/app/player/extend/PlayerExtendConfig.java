/*
 * Holds extra playback settings; forceViewType starts at -1, and toString prints its current
 * value.
 */
package app.player.extend;

/**
 * 播放额外配置
 */
public class PlayerExtendConfig {

  /**
   * 强制player渲染类型，默认-1
   */
  public int forceViewType = -1;

  @Override
  public String toString() {
    return "PlayerExtendConfig{" +
            "forceViewType=" + forceViewType +
            '}';
  }

}
