/*
 * Wraps a background file path. Equality and hash depend on the path alone, so two instances with
 * the same path are equal and collapse in sets and map keys.
 */
package m.a.n.i.g.effect

class VirtualBgResFile(
    /**
     * 背景文件路径
     */
    val bgFilePath: String,
) {
    override fun toString(): String {
        return "VirBgResFile(bgFilePath=$bgFilePath')";
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VirtualBgResFile) return false
        if (bgFilePath != other.bgFilePath) return false
        return true
    }

    override fun hashCode(): Int {
        return bgFilePath.hashCode()
    }
}
