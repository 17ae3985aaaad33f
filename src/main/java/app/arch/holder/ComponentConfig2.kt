package app.arch.holder

/**
 * The components' shared event channel that AppComponentManager holds and hands out.
 */
class ComponentConfig2 {

    /**
     * The channel's sid, given when the room's components are registered.
     */
    private var sid = 0L

    fun setSid(sid: Long) {
        this.sid = sid
    }
}
