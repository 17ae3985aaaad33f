package app.config2

/**
 * 预拉流参数
 */
interface StreamPreloadEntry {
}
