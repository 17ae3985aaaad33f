package app.player.base;

/**
 * player功能的一些常量定义均为放置在本文件
 */
public final class PlayerConstants {

}
