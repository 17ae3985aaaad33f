/*
 * Sends two fixed report events through the Reporter taken from DependencyHolder, one on exposure
 * and one on click.
 */
package app.home.nav

import app.annotation.DependencyHolder
import app.config.callback.Reporter

class ReportTracker {
    val statsSession: Reporter get() = DependencyHolder.storageProvider

    fun reportExposure() {
        statsSession.report("50101", "0002")
    }

    fun reportClick() {
        statsSession.report("50101", "0001")
    }
}
