package app.io.core.fetch.params

/**
 * What a FetchParamsRequest asks for: the entries from timeAnchor on, count of them, in the given
 * direction.
 */
class FetchParams(val timeAnchor: Long, val count: Int, val direction: Direction) {
    class Direction(val code: Int)
}
