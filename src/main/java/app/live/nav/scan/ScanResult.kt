/*
 * Sealed root; all shown subclasses are objects except one data class.
 */
package app.live.nav.scan

sealed class ScanResult
