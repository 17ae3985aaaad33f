/*
 * Decides whether a panel entry is usable at all, and whether it may open for given show params.
 */
package app.beauty.panel

import app.beauty.panel.params.PanelShowParams

interface PanelGate {

    fun isAvailable(): Boolean

    fun canShow(params: PanelShowParams): Boolean
}
