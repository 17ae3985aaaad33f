package app.channel.roominfo

import app.channel.RoomInfoComponent
import tv.athena.live.status.ApplicationStatus

/**
 * Attach and detach default to onCreate and onDestroy; the other hooks default to doing nothing.
 */
abstract class ComponentLifecycle {
    open fun onAttach(controller: RoomInfoComponent?) = onCreate(controller)

    open fun onCreate(component: RoomInfoComponent?) {}

    open fun onVisibilityChanged(isVisible: Boolean) {}

    open fun onAppStatusChanged(applicationStatus: ApplicationStatus) {}

    open fun onDetach(controller: RoomInfoComponent?) = onDestroy(controller)

    open fun onDestroy(component: RoomInfoComponent?) {}
}
