/*
 * Corner selectors for setVideoViewCorner; ALL_CORNER is its default argument.
 */
package tv.athena.live.api.player

public object SimpleMainPlayerCorner {
    public const val ALL_CORNER: Int = 0 //全部四个角
    public const val TOP_CORNER: Int = 1 // 上面左右角
    public const val BOTTOM_CORNER: Int = 2 //下面左右角
}
