/*
 * Declares a memberless sealed interface, open only to implementers in the same package and
 * module.
 */
package app.flow.core

sealed interface ChannelMarkerTwo
