/*
 * Two-call contract for an update flow: start the update, and react when the host resumes.
 */
package app.update.callback

interface UpdateCallback {
    fun startUpdate()
    fun onResume()
}
