/*
 * Callback with separate success and failure hooks for a role change.
 */
package tv.athena.live.streambase.api

interface RoleChangeEvent {
    fun changeSuccess()

    fun changeFailed()
}
