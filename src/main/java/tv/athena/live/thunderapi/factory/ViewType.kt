package tv.athena.live.thunderapi.factory

/**
 * The kinds of video view the engine's view factories make.
 */
enum class ViewType {
    MULTI,
    WATCH,
    PREVIEW
}
