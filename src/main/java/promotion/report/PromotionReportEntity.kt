/*
 * Holds one pending promotion display record: the effect shown, its start time in milliseconds,
 * and its type label.
 */
package promotion.report

import tv.athena.live.beauty.core.tempdata.ServerEffect

data class PromotionReportEntity(
    val serverEffect: ServerEffect,
    var startTime: Long,
    var type: String
) {

    override fun toString(): String {
        return "PromotionReportEntity(serverEffect=$serverEffect, startTime=$startTime type=$type)"
    }
}
