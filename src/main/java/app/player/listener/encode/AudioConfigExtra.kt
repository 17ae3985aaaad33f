/*
 * Pairs two integer mode codes in one data class with value equality.
 */
package app.player.listener.encode

data class AudioConfigExtra(
    // 声音采集方式
    var commutMode: Int,
    // 场景类型
    var scenarioMode: Int,
)
