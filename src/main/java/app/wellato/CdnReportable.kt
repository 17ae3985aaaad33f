/*
 * Marker interface with no members, implemented by CdnPlayerReportUtil.
 */
package app.wellato

interface CdnReportable
