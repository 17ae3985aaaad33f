package app.player.stats;

/**
 * 数据统计相关的一些常量定义在本类中
 */
public final class StatsConstants {

}
