package app.update2

/**
 * Told when an update check is let through (its parameters are complete) and when it ends.
 */
interface UpdateListener {
    fun onAccept()

    fun onCancel()
}
