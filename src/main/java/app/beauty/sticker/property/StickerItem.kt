/*
 * Models the stickers placed on the picture: one image kind and three text kinds under a sealed
 * base, so a when over them can cover every case. The text kinds keep their layout in a private
 * MutableStateFlow that updateProperty writes and several read-only StateFlow properties expose.
 * Many properties are second names for one backing field, so writing through either name changes
 * both. Start time and location live in class bodies rather than constructors, so data-class
 * equality and copy() ignore them.
 */
package app.beauty.sticker.property

import android.util.Size
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import sticker.position.StickerMarker
import tv.athena.live.beauty.ui.business.effect.data.MultiTextItem
import tv.athena.live.beauty.ui.business.effect.data.StickerLocation
import tv.athena.live.beauty.ui.business.effect.repo.history.impl.TextStickerItem
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.textcolor.StickerTextColor
import app.beauty.util.BeautyLog

/**
 * Describe : 贴纸信息(基类)
 */
sealed interface StickerItem : StickerMarker {

    val effectId: Int

    val localDir: String

    override val startTime: String

    var location: StickerLocation

    val isVisible: Boolean

    /** False for a text sticker drawn by the UI (audience mode) rather than by the effect render. */
    val isEffectRender: Boolean get() = true

    /** Drawn by the effect render (OF), as the drag layer names it. */
    val isOfMode: Boolean get() = isEffectRender



    /**
     * 图片贴纸
     */
    data class ImageSticker(
        override val effectId: Int,
        override val name: String,
        override val localDir: String,
        override val isVisible: Boolean = true,
        val property: ImageProperty,
        val locked: Boolean = false,
        val isBgSegment: Boolean = false,
    ) : StickerItem {

        /**
         * Mutable and outside the constructor, so copy() resets it to a fresh StickerLocation().
         */
        override var location: StickerLocation = StickerLocation()

        /**
         * Taken from the clock when the object is built, in milliseconds as text; copy() gives the
         * copy a new value.
         */
        override val startTime: String = System.currentTimeMillis().toString()

        /** The sticker's size in the render. */
        val imageSize: Size get() = Size(property.sdkWidth, property.sdkHeight)

        /**
         * Written by hand so the log also shows startTime and location, which the generated
         * data-class toString leaves out.
         */
        override fun toString(): String =
            "ImageSticker(effectId=$effectId, name='$name', localDir='$localDir , property=$property',startTime=$startTime,location=$location)"
    }

    /**
     * 文字贴纸
     */
    sealed class BaseTextSticker : StickerItem {

        /**
         * Text sticker drawn from a resource file under localDir; name and localDir can be
         * reassigned after creation.
         */
        data class CommonTextSticker(
            override val effectId: Int,
            override var name: String,
            override var localDir: String,
            val defaultProperty: TextProperty,
        ) : BaseTextSticker() {

            override var location: StickerLocation = StickerLocation()
            override var auditId: String = ""
            var fileName: String = ""
            /**
             * Default limit 10; textLimit reads and writes this same field.
             */
            var sizeLimit: Int = 10
            var textLimit: Int
                get() = sizeLimit
                set(value) { sizeLimit = value }
            /**
             * Starts at the constructor's defaultProperty; only updateProperty changes it.
             */
            private val mutablePropertyFlow: MutableStateFlow<TextProperty> = MutableStateFlow(
                defaultProperty
            )

            val propertyFlow: StateFlow<TextProperty> get() = mutablePropertyFlow
            val property: StateFlow<TextProperty> get() = mutablePropertyFlow
            val textPropertyFlow: StateFlow<TextProperty> get() = mutablePropertyFlow
            val textProperty: StateFlow<TextProperty> get() = mutablePropertyFlow
            val imagePath: String get() = filePath

            /** The resource file name, as the render repository and the history name it. */
            var resPathName: String
                get() = fileName
                set(value) { fileName = value }

            /**
             * Joins directory and file name, e.g. localDir "/d" and fileName "a.png" give
             * "/d/a.png"; imagePath returns the same string.
             */
            val filePath: String get() = localDir + File.separator + fileName

            fun updateProperty(property: TextProperty) {
                BeautyLog.logInfo("CommonTextSticker", "[updateProperty] property=${property}")
                // tryEmit on a StateFlow never suspends or fails; an equal TextProperty, by
                // data-class equality, leaves the value as it is and wakes no collector.
                mutablePropertyFlow.tryEmit(property)
            }

            /**
             * Shows the flow's current value, not defaultProperty.
             */
            override fun toString(): String =
                "CommonTextSticker(effectId=${effectId}, name='${name}', localDir='${localDir}' , property=${propertyFlow.value} , stickerText=${stickerText} , auditId=$auditId, startTime=$startTime,location=$location, textStickerItem=${textStickerItem})"
        }

        /**
         * Text sticker whose colour choice and layout are set after creation; resPathName,
         * chooseTextColor, textColors and textLimit are second names for its colour and size
         * fields.
         */
        data class ColorTextSticker(
            override val effectId: Int,
            override var name: String,
            override var localDir: String,
        ) : BaseTextSticker() {

            override var location: StickerLocation = StickerLocation()
            override var auditId: String = ""
            var textColor: StickerTextColor? = null
            var colorList: List<StickerTextColor>? = null
            var colorName: String = ""
            /**
             * Default 10; textLimit is another name for this field.
             */
            var fontSize: Int = 10

            // The names the audience-mode text path gives the fields above and the layout.
            var resPathName: String
                get() = colorName
                set(value) { colorName = value }
            var chooseTextColor: StickerTextColor?
                get() = textColor
                set(value) { textColor = value }
            var textColors: List<StickerTextColor>?
                get() = colorList
                set(value) { colorList = value }
            var textLimit: Int
                get() = fontSize
                set(value) { fontSize = value }
            /**
             * Reads the flow's current value and writes through updateProperty, so a set logs and
             * emits just like a direct call.
             */
            var layoutInfo: TextProperty
                get() = mutablePropertyFlow.value
                set(value) { updateProperty(value) }
            /**
             * Starts with aspect and width 0 for this effectId until a layout is set.
             */
            private val mutablePropertyFlow: MutableStateFlow<TextProperty> = MutableStateFlow(
                TextProperty(effectId, 0f, 0f)
            )

            val colorListOrEmpty: List<StickerTextColor> get() {
                return colorList ?: emptyList()
            }

            val propertyFlow: StateFlow<TextProperty> get() = mutablePropertyFlow
            val property: StateFlow<TextProperty> get() = mutablePropertyFlow
            val textPropertyFlow: StateFlow<TextProperty> get() = mutablePropertyFlow
            val textProperty: StateFlow<TextProperty> get() = mutablePropertyFlow
            val textColorList: List<StickerTextColor> get() = colorListOrEmpty

            fun updateProperty(property: TextProperty) {
                BeautyLog.logInfo("ColorTextSticker", "[updateProperty] property=${property}")
                mutablePropertyFlow.tryEmit(property)
            }

            override fun toString(): String =
                "ColorTextSticker(effectId=$effectId, name='$name', localDir='$localDir', stickerText=$stickerText,  auditId=$auditId,startTime=$startTime, location=${location}, textStickerItem=$textStickerItem)"
        }

        /**
         * Holds two line items; copy() keeps references to the same MultiTextItem objects, so
         * setText on a copy changes the original's text too.
         */
        data class MultiTextSticker(
            override val effectId: Int,
            override val name: String,
            override val localDir: String,
            val textItemFirst: MultiTextItem,
            val textItemSecond: MultiTextItem,
        ) : BaseTextSticker() {

            override var location: StickerLocation = StickerLocation()
            override var auditId: String = ""
            var textColor: StickerTextColor? = null
            var colorList: List<StickerTextColor>? = null
            var fontSize: Int = 10

            val firstItem: MultiTextItem get() = textItemFirst
            val secondItem: MultiTextItem get() = textItemSecond

            /** The text of line [index] (0 or 1). */
            fun getText(index: Int): String = if (index == 0) textItemFirst.stickerText else textItemSecond.stickerText

            /**
             * Any index other than 0 writes the second line, matching getText; e.g. 1 or 5 both
             * reach textItemSecond.
             */
            fun setText(index: Int, text: String) {
                if (index == 0) textItemFirst.stickerText = text else textItemSecond.stickerText = text
            }

            /**
             * A null colorList reads as an empty list.
             */
            val colorListOrEmpty: List<StickerTextColor> get() {
                return colorList ?: emptyList()
            }

            override fun toString(): String =
                "MultiTextSticker(effectId=$effectId, name='$name', localDir='$localDir' , location=${location} , auditId=$auditId,startTime=$startTime,textItemFirst=$textItemFirst,textItemSecond=$textItemSecond)"
        }

        /**
         * Set once per text sticker when it is built; being in the base class body, it stays out
         * of each subclass's data-class equality.
         */
        override val startTime: String = System.currentTimeMillis().toString()
        override var isVisible: Boolean = true
        /**
         * Each subclass overrides this with its own field, default empty, which stickerId returns.
         */
        open var auditId: String = ""
        var stickerText: String = ""
        var locked: Boolean = false
        /**
         * When null, imageUrl is null as well.
         */
        var textStickerItem: TextStickerItem? = null
        var isEdited: Boolean = false
        /**
         * Overrides the interface default as writable; isOfMode follows it.
         */
        override var isEffectRender: Boolean = true

        /** The text shown, and the picture the audit drew of it (UI-drawn stickers). */
        var text: String
            get() = stickerText
            set(value) { stickerText = value }
        val imageUrl: String? get() = textStickerItem?.imgUrl

        /** The id the text is audited under. */
        val stickerId: String get() = auditId
    }
}
