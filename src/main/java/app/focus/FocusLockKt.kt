/*
 * A process-wide mutable lock flag for the app.focus package, starting false.
 */
package app.focus

var locked = false
