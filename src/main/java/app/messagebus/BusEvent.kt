/*
 * Marker type for events that EventBus.post accepts; declares no members.
 */
package app.messagebus

interface BusEvent
