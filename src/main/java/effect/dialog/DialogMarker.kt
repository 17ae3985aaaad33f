/*
 * An empty internal marker interface with no members to implement.
 */
package effect.dialog

internal interface DialogMarker
