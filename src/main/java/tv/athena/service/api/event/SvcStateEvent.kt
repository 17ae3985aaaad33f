package tv.athena.service.api.event

import app.messagebus.BusEvent as c_2
import tv.athena.service.api.ConnectStatus

/**
 * Holds only a ConnectStatus; no uid or server detail travels with it.
 */
class SvcStateEvent(val status : ConnectStatus): c_2
