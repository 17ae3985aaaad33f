/*
 * Empty marker interface that gives implementers no members to provide.
 */
package app.transfer.callback

interface TaskMarker {

}
