/*
 * Marker interface with no members, implemented by UpdateFacade and UpdateHandler.
 */
package app.update3

interface UpdateSource {
}
