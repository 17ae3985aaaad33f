/*
 * Lets an implementer be switched on or off.
 */
package app.beauty.live

/**
 * 可以激活和关闭
 */
interface LiveToggle {
    fun setActive(active: Boolean)
}
