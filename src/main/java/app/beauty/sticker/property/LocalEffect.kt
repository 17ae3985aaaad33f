/*
 * Describes a downloaded effect and its download progress.
 */
package app.beauty.sticker.property

import app.effect2.EffectFile

data class LocalEffect(
    var effectId: Int = 0,
    var url: String = "",
    var materialLevel: String = "",
    var name: String = "",
    var md5: String = "",
    var operationType: String = "",
    var effectFile: EffectFile
) {
    /**
     * progress is declared outside the constructor, so equals and copy ignore it while toString
     * includes it. effectFile is left out of toString.
     */
    var progress: Int = 0

    override fun toString(): String {
        return "LocalEffect(effectId=$effectId, url='$url', materialLevel='$materialLevel', name='$name', md5='$md5', operationType='$operationType', progress=$progress)"
    }
}
