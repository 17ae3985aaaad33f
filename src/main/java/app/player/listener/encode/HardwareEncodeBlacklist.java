/*
 * Holds two public sets, blacklisted encoder names and device models, which start null until
 * assigned; toString prints both, with null shown as "null".
 */
package app.player.listener.encode;

import java.util.Set;

/**
 * 视频硬编设备黑名单
 */
public class HardwareEncodeBlacklist {

  /**
   * 黑名单编码器
   */
  public Set<String> encoders;
  /**
   * 黑名单设备型号
   */
  public Set<String> models;

  @Override
  public String toString() {
    return "HardwareEncodeBlacklist{" +
            "encoders=" + encoders +
            ", models=" + models +
            '}';
  }

}
