/*
 * Playback key carrying a uniqueKey string that starts null; toString prints it quoted, after a
 * leading space.
 */
package app.player.vodkey;

/**
 * 点播播放使用UniqueKey
 */
public class VodPlayerUniqueKey extends VodPlayerKey {

  /**
   * 播放的UniqueKey
   */
  public String uniqueKey;

  @Override
  public String toString() {
    return "VodPlayerUniqueKey{" +
            " uniqueKey='" + uniqueKey + '\'' +
            '}';
  }
}
