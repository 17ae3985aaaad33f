/*
 * Data-free singleton case of the ScanResult sealed hierarchy.
 */
package app.live.nav.scan

object ScanFailed : ScanResult()
