/*
 * Holds one text entry of a multi-text sticker, with separate state flows for its plane part and
 * its text part that updateItemChange fills from incoming properties. Both flows start at null
 * until the first matching update arrives. Equality and hashing use only stickerText and index, so
 * flow contents and position percentages never affect them.
 */
package tv.athena.live.beauty.ui.business.effect.data

import androidx.annotation.Keep
import app.beauty.sticker.property.MultiTextProperty
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow

@Keep
data class MultiTextItem(var stickerText: String, val index: Int) {
    private val mPlaneProperty: MutableStateFlow<MultiTextProperty?> = MutableStateFlow(null)
    /**
     * Exposed with its MutableStateFlow type, so holders can set it as well as collect it.
     */
    val planeStateFlow = mPlaneProperty
    private val mTextStateFlow = MutableStateFlow<MultiTextProperty?>(null)
    val textStateFlow = mTextStateFlow
    var xPercent = 0.0f
    var yPercent = 0.0f
    override fun toString(): String {
        return "MultiTextItem(stickerText='$stickerText', index=$index, mPlaneProperty=$mPlaneProperty, textStateFlow=$textStateFlow, xPercent=$xPercent, yPercent=$yPercent)"
    }

    fun updateItemChange(property: MultiTextProperty) {
        // Only the exact type "plane" goes to the plane flow; any other type, including unknown
        // ones, replaces the text flow value.
        if (property.type == "plane") {
            BeautyLog.logInfo("StickerEffectRender", "update plane property: $property")
            mPlaneProperty.value = property
        } else {
            BeautyLog.logInfo("StickerEffectRender", "update text property: $property")
            mTextStateFlow.value = property
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiTextItem) return false

        if (stickerText != other.stickerText) return false
        if (index != other.index) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal items always hash alike.
     */
    override fun hashCode(): Int {
        var result = stickerText.hashCode()
        result = 31 * result + index.hashCode()
        return result
    }

}
