/*
 * A process-wide mutable flag for the app.light package, starting false.
 */
package app.light

var enabled = false
