package app.arch.holder

/**
 * The components' shared event channel that AppComponentManager holds and hands out.
 */
class ComponentConfig2 {

    /**
     * The room's uid: the live room hands its uid to the component manager's sid argument, which
     * sets it here.
     */
    var uid: Long? = null

    fun setSid(sid: Long) {
        uid = sid
    }
}
