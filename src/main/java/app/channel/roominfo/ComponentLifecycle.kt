package app.channel.roominfo

import app.channel.RoomInfoComponent
import tv.athena.live.status.ApplicationStatus

/**
 * Subclasses must implement attach and detach; the other hooks default to doing nothing.
 */
abstract class ComponentLifecycle {
    abstract fun onAttach(controller: RoomInfoComponent?)

    open fun onVisibilityChanged(isVisible: Boolean) {}

    open fun onAppStatusChanged(applicationStatus: ApplicationStatus) {}

    abstract fun onDetach(controller: RoomInfoComponent?)
}
