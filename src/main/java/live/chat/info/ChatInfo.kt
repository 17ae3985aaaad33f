package live.chat.info

import app.annotation.DependencyHolder

object ChatInfo {
    /**
     * The user has no display name of its own: the uid stands for it. It is read through
     * DependencyHolder on every call; nothing is cached here.
     */
    fun getUserName(): String = DependencyHolder.instance.getConfigProvider().getUid().toString()
}
