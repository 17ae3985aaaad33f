/*
 * Pairs an integer title display mode with optional extra text, which defaults to null.
 */
package app.beauty.config2

class BeautyItemTitleShowMode(
                              val mode: Int, val extension: String? = null) {
    override fun toString(): String {
        return "BeautyItemTitleShowMode(mode:$mode, extension:$extension)"
    }
}
