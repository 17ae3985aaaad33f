package app.beauty.live

/**
 * 标记接口
 */
interface LiveMarker
