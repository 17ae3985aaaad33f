package live.chat.info

import app.annotation.DependencyHolder

object ChatInfo {
    /**
     * The name is read through DependencyHolder on every call. Nothing is cached here.
     */
    fun getUserName(): String = DependencyHolder.instance.getUrlConfig().getUserInfo().getName()
}
