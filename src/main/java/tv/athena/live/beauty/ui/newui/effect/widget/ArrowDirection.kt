/*
 * Maps the four arrow directions to integer codes 0 to 3; fromValue looks up a code and falls back
 * to LEFT for any unknown value.
 */
package tv.athena.live.beauty.ui.newui.effect.widget

enum class ArrowDirection(val value: Int) {
    LEFT(0),
    RIGHT(1),
    TOP(2),
    BOTTOM(3);

    companion object {
        fun fromValue(value: Int): ArrowDirection {
            for (type in values()) {
                if (value == type.value) {
                    return type
                }
            }
            return LEFT
        }
    }
}
