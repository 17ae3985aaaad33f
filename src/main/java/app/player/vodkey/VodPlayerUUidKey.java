/*
 * Playback key carrying a uuid string that starts null; toString wraps the value in quotes.
 */
package app.player.vodkey;

/**
 * 点播播放使用UUID
 */
public class VodPlayerUUidKey extends VodPlayerKey {

  /**
   * 播放的UUID
   */
  public String uuid;

  @Override
  public String toString() {
    return "VodPlayerUUidKey{" +
            "uuid='" + uuid + '\'' +
            '}';
  }

}
