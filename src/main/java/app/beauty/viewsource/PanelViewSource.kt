/*
 * A sealed set of two singleton sources, whose toString gives the short label logged when the
 * value is set.
 */
package app.beauty.viewsource

sealed interface PanelViewSource {
    object OuterSource : PanelViewSource {
        override fun toString(): String {
            return "OuterNew"
        }
    }

    object InnerSource : PanelViewSource {
        override fun toString(): String {
            return "InnerNew"
        }
    }
}
