package app.player.vodkey;

/**
 * 点播播放唯一标识
 */
public abstract class VodPlayerKey {

}
