/*
 * Sends an update request through the engine's worker, parses a successful response into an
 * UpdateEntity, and passes it to a DefaultConfigXmlChecker whose verdict comes back through
 * CheckCallback. Outcomes are handed to MainThreadHandler, where the engine is always stopped
 * first and then either started with the found entity or asked to set its UI.
 */
package app.update.flow

import app.log.LoggerProxy
import app.update.util.MainThreadHandler
import app.update2.RequestSender
import app.update2.UpdateChecker
import app.update2.UpdateEngine
import app.update2.UpdateWorker
import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity

class DefaultUpdateChecker : RequestSender {
    val updateService: UpdateChecker = DefaultConfigXmlChecker()

    /**
     * If getWorker() returns null, no request is sent and neither callback ever runs.
     */
    override fun sendRequest(url: String, params: RequestEntity, updateHelper: UpdateEngine) {
        updateHelper.getWorker()?.requestUpdate(url, params, object : UpdateWorker.RequestCallback {
            override fun onError(throwable: Throwable) {
                // Posted with zero delay rather than run inline on the worker's callback thread;
                // stopUpdate runs before setUi.
                MainThreadHandler.post(object : Runnable {
                    override fun run() {
                        updateHelper.stopUpdate()
                        updateHelper.setUi(updateHelper)
                        LoggerProxy.info("DefaultChecker", "check error " + throwable.message)
                    }
                }, 0L)
            }

            // Not posted: parsing and the check run on whatever thread delivers this callback, and
            // only CheckCallback's results are posted.
            override fun onSuccess(result: String) {
                processResult(result, updateHelper)
            }
        })
    }


    /**
     * Turns the checker's verdict into engine calls; each result is posted, and stopUpdate
     * precedes startUpdate or setUi.
     */
    class CheckCallback(private val updateHelper: UpdateEngine) : UpdateChecker.UpdateCheckCallback {

        override fun onUpdateFound(updateEntity: UpdateEntity) {
            MainThreadHandler.post(object : Runnable {
                override fun run() {
                    LoggerProxy.info("DefaultChecker", " processCheckResult onSuccess")
                    updateHelper.stopUpdate()
                    updateHelper.startUpdate(updateEntity, updateHelper)
                }
            }, 0L)
        }

        override fun onError() {
            MainThreadHandler.post(object : Runnable {
                override fun run() {
                    LoggerProxy.warn("DefaultChecker", " processCheckResult onError")
                    updateHelper.stopUpdate()
                    updateHelper.setUi(updateHelper)
                }
            }, 0L)
        }
    }

    fun processResult(result: String, updateProxy: UpdateEngine) {
        val entity = updateProxy.parseUpdateEntity(result)
        updateService.checkUpdate(entity, CheckCallback(updateProxy))
    }

}
