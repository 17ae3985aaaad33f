/*
 * Three PCDN report stages, matching the wait, qry and set prefixes of PCdnReportCode.
 */
package tv.athena.live.streambase.hiidoreport

internal enum class PCdnSection {
    WAIT, QRY, SET
}
