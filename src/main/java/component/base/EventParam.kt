package component.base

import androidx.fragment.app.FragmentManager
import org.json.JSONObject

class EventParam constructor(val cmd: Int, val params: JSONObject?) {
    /**
     * Set after construction and null until then. toString includes it.
     */
    var fragmentManager: FragmentManager? = null

    /** The call forms used by the effect component's event handlers. */
    val eventInfo: JSONObject? get() = params
    val activity: FragmentManager? get() = fragmentManager
    override fun toString(): String {
        return "EventParam(cmd=$cmd, params=$params, fragmentManager:$fragmentManager)"
    }
}
