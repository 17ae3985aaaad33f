package app.beauty.panel.params

import androidx.fragment.app.FragmentManager

class PanelShowParams(
    val fragmentManager: FragmentManager,
    val isReloadIfNecessaryDataUnready: Boolean = true
) {
    /** Whether the panel is opened from outside the beauty menu; set by such callers. */
    var fromExternal: Boolean = false

    /** Set when the panel should open with green matting switched on. */
    var panelConfig: Boolean? = null

    /**
     * A plain class has no generated toString, so both fields are listed here.
     */
    override fun toString(): String {
        return "PanelShowParams(fragmentManager=$fragmentManager, isReloadIfNecessaryDataUnready=$isReloadIfNecessaryDataUnready)"
    }
}
