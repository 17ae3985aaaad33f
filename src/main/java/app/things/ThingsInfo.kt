/*
 * Mutable position and size of one detected object type; ThingsIdentifierImpl creates one per type
 * and updates it in place through these setters.
 */
package app.things

/**
 * @property type 识别物体类型
 */
data class ThingsInfo(
    val type: Int,
    private var x: Float,
    private var y: Float,
    private var width: Float,
    private var height: Float
) {
    fun setHeight(h: Float) {
        height = h
    }

    fun setWidth(width: Float) {
        this.width = width
    }

    fun setX(x: Float) {
        this.x = x
    }

    fun setY(y: Float) {
        this.y = y
    }
}
