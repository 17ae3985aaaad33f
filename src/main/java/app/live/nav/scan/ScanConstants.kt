/*
 * Empty class with no members, so instances carry no state.
 */
package app.live.nav.scan

class ScanConstants
