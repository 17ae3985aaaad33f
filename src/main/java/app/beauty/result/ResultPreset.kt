/*
 * Holds one shared Success carrying Unit, for outcomes that have no value.
 */
package app.beauty.result

class ResultPreset {
    companion object {
        val SUCCESS = Result2.Success(Unit)
    }
}
