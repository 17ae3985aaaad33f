package app.live.definition

/**
 * 清晰度
 */
sealed class Definition(val label: String)
