/*
 * Declares an empty singleton object with no state or methods.
 */
package app.stream.player.cronet

object CronetConfigHolder
