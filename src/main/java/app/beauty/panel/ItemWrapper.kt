/*
 * One panel entry: label, icon, position, optional red point, and the PanelGate deciding it.
 */
package app.beauty.panel

import tv.athena.live.beauty.core.api.bean.RedPoint

data class ItemWrapper(
    val name: String,
    val iconResId: Int,
    val index: Int,
    val redPoint: RedPoint?,
    val sbField: String? = null,
    val handler: PanelGate,
)
