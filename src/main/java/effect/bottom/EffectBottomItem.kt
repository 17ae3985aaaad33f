package effect.bottom

import androidx.fragment.app.FragmentManager

data class EffectBottomItem(
    val name: String,
    val icon: Int,
    val isEnable: Boolean,
    var sbField: String?,
    val onItemClick: (FragmentManager) -> Boolean
) {
    // Whether the red point is shown on this item
    var selected = false
}
