/*
 * Declares an empty class whose only member is an internal companion object.
 */
package app.perf.fps

class AnalyzerHolder {
    internal companion object
}
