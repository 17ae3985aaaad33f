/*
 * Two fixed text sticker styles, soft and texture, each a single object with readable toString.
 */
package app.beauty.sticker.property

/**
 * Describe : 文字贴纸风格
 */
sealed interface StickerStyle {

    /**
     * 柔光
     */
    object Soft : StickerStyle {
        override fun toString(): String = "Soft()"
    }

    /**
     * 纹理
     */
    object Texture : StickerStyle {
        override fun toString(): String = "Texture()"
    }
}
