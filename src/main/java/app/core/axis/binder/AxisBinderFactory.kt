package app.core.axis.binder

/**
 * Builds the implementation of one service interface; ServiceLocator finds it as the class
 * `<interface name>$$AxisBinder`.
 */
interface AxisBinderFactory<T> {
    fun buildAxisPoint(axisPoint: Class<T>): T?
}
