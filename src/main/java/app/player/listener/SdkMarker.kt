/*
 * Declares an empty interface with no members, usable as a type tag.
 */
package app.player.listener

interface SdkMarker
