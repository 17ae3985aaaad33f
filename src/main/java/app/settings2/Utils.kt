/*
 * Declares a plain interface with no members, so any class anywhere may implement it.
 */
package app.settings2

interface Utils
