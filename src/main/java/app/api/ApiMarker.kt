/*
 * Declares ApiMarker, an interface with no members to implement.
 */
package app.api

interface ApiMarker
