/*
 * Network manager subclass of BaseChannel whose logs use origTag HttpManager; setHttpRunner logs
 * the runner, then hands it to a file-private function.
 */
package sdk.http

import app.config2.BaseChannel
import app.log4.LogFacade
import sdk.http.model.IHttpRunner

/**
 * 网络库管理类
 */
class HttpManager : BaseChannel() {
    init {
        HashSet<Any>()
    }

    /**
     * Makes tag() return HttpManager--<channelId>.
     */
    override fun origTag(): String {
        return "HttpManager"
    }

    companion object {
        fun setHttpRunner(runner: IHttpRunner) {
            LogFacade.info("HttpManager", "setIHttpRunner:" + runner)
            applyHttpRunner(runner)
        }
    }
}

private fun applyHttpRunner(httpRunner: IHttpRunner) {

}
