package m.thunder.core.media.base

/**
 * 事件类型
 */
interface Event
