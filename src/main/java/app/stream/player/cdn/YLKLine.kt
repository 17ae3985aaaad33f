package app.stream.player.cdn

// 线路
data class YLKLine(
        // 排序
        var lineSort: Int,
        // 线路号
        var lineNo: Int,
        // 线路名称
        var lineName: String?,
        // 线路来源
        var source: Int
)
