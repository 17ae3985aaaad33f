package app.orientation.engine

/**
 * Callback interface for frame timestamps.
 */
interface TimestampListener {

    /**
     * Callback interface at the beginning of the data processing.
     */
    fun onFrameStart(timestamp: Long)

    /**
     * Callback interface at the end of data processing.
     */
    fun onFrameEnd(timestamp: Long)
}
