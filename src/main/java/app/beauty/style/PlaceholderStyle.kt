package app.beauty.style

/**
 * 占位符样式
 */
class PlaceholderStyle
