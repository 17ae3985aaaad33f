/*
 * Describes an effect file by path, index (default -1) and renamable display name, keyed by an
 * effectId computed once from the path by Md5Helper.md5.
 */
package app.effect2

import app.effect.io.Md5Helper

open class EffectFile(
    val filePath: String,
    val index: Int = -1,
    var displayName: String
){
    val effectId = Md5Helper.md5(filePath)

    override fun equals(other: Any?): Boolean {
        // Equal effectIds make two files equal whatever their index or displayName, matching
        // hashCode below.
        return effectId == (other as? EffectFile)?.effectId || super.equals(other)
    }

    override fun hashCode(): Int {
        return effectId.hashCode()
    }

    override fun toString(): String {
        return "EffectFile(filePath=$filePath, displayName=$displayName, effectId=$effectId)"
    }


    fun describe(): String {
        return "EffectFile($effectId)"
    }
}
