/*
 * Carries a single flag, hardDecodeOutputToBuffer, which defaults to false and appears in
 * toString.
 */
package app.stream.model

class ViewerConfigsFromExternal {
    var hardDecodeOutputToBuffer = false
    override fun toString(): String {
        return "ViewerConfigsFromExternal(" +
                "hardDecodeOutputToBuffer=$hardDecodeOutputToBuffer" +
                ")"
    }
}
