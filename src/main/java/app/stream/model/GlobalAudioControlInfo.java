/*
 * Carries a registration flag, a role mask and a GlobalAudioBCData.AudioSubInfo, with toString
 * listing all three.
 */
package app.stream.model;

/**
 * 全局音频获取的控制信息
 */
public class GlobalAudioControlInfo {

    public boolean register;
    public int roleMask;
    public GlobalAudioBCData.AudioSubInfo audioSubInfo;

    @Override
    public String toString() {
        return "GlobalAudioControlInfo{" +
                "register=" + register +
                ", roleMask=" + roleMask +
                ", audioSubInfo=" + audioSubInfo +
                '}';
    }
}
