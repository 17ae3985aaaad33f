package app.beauty.panel.params

import androidx.fragment.app.FragmentManager

class PanelShowParams(
    val fragmentManager: FragmentManager,
    val isReloadIfNecessaryDataUnready: Boolean = true
) {
    /** Set when the panel should open with green matting switched on. */
    var panelConfig: Boolean? = null

    /**
     * A plain class has no generated toString, so both fields are listed here.
     */
    override fun toString(): String {
        return "PanelShowParams(fragmentManager=$fragmentManager, isReloadIfNecessaryDataUnready=$isReloadIfNecessaryDataUnready)"
    }
}
