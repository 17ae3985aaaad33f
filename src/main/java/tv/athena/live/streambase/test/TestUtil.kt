/*
 * Holds mutable global settings: a print mode and a 12288 buffer size.
 */
package tv.athena.live.streambase.test

object TestUtil {
    enum class PrintType {
        DEFAULT,
        BIG_STRING_BUILDER,
        NO_PRINT
    }


    var printBufferSize = 12 * 1024

    var printType = PrintType.BIG_STRING_BUILDER


}
