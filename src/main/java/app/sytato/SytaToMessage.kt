package app.sytato

/**
 * 连麦操作前协议
 */
sealed interface SytaToMessage
