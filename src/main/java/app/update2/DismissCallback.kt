package app.update2

/**
 * Told when the update UI closes before the new version is installed.
 */
interface DismissCallback {
    fun onDismiss()
}
