/*
 * Lists color operation kinds, each with an integer code and display name.
 */
package tv.athena.live.beauty.component.matting.data

enum class ColorOptType(val type: Int, val typeName: String) {
    SET_GREEN(1, "设置绿色"),
    SET_BLUE(2, "设置蓝色"),
    AI_GET_COLOR(3, "AI吸色"),
    AUTO_GET_COLOR(4, "自动取色")
}
