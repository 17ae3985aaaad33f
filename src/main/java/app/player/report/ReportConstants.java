package app.player.report;

/**
 * 上报数据的一些常量定义
 */
public final class ReportConstants {

}
