package app.live.room;

/**
 * 配置静态常量定义
 */
public final class ConfigConstants {

}
