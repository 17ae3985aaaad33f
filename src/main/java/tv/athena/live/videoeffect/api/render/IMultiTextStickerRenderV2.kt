/*
 * Contract for a render that draws several text stickers. Texts, fonts and filter names are passed
 * as parallel arrays that are matched by index, together with a shared position and alpha. A
 * registered listener receives MultiTextItem2 values describing one item's type, filter index and
 * box.
 */
package tv.athena.live.videoeffect.api.render

/**
 * 多文字贴纸渲染接口
 */
interface IMultiTextStickerRenderV2: IVideoEffectRender {
    interface OfMultiItemChangeListener {
        /**
         * The item may be null, so implementers must handle a call without item data.
         */
        fun onItemChanged(item: MultiTextItem2?)
    }
    /**
     * A mutable holder: type starts as null and every number starts at zero until the render fills
     * them in.
     */
    class MultiTextItem2 {
        var type: String? = null
        var filterIndex = 0
        var x = 0.0
        var y = 0.0
        var w = 0.0
        var h = 0.0
        override fun toString(): String {
            return "MultiTextItem{" +
                    "type='" + type + '\'' +
                    ", filterIndex=" + filterIndex +
                    ", x=" + x +
                    ", y=" + y +
                    ", w=" + w +
                    ", h=" + h +
                    '}'
        }
    }

    fun setPreviewSize(width: Int, height: Int)

    fun setOnTextItemChangeListener(listener: OfMultiItemChangeListener?)

    fun callbackMsg()

    /**
     *  更新具体文字贴纸的内容。
     * @param filterNameArr filter 名字数组，名字从前往后一一对应
     * @param capArr 文本内容数组，内容从前往后一一对应
     * @param fontArr 字体数组，内容从前往后一一对应
     */
    fun updateMultiTextSticker(filterNameArr: Array<String>, capArr: Array<String>, fontArr: Array<String>)

    /**
     * 更新文字贴纸位置
     * @param x 位置x值
     * @param y 位置y值
     */
    fun updateTextStickerPosition(x: Float, y: Float)

    /**
     * 更新文字alpha值
     * @param alpha 文字alpha值
     */
    fun updateAlpha(alpha: Float)

}
