package app.player.listener.encode

// 预览参数
data class PreviewParams(
    // 预览的渲染模式
    var renderMode: Int,
    // 预览镜像
    var videoMirrorMode: Int
)
