/*
 * Message-bus event that carries a ConnectStatus value to subscribers.
 */
package tv.athena.service.api.event

import app.messagebus.BusEvent
import tv.athena.service.api.ConnectStatus

class SvcStateEvent(val status : ConnectStatus): BusEvent
