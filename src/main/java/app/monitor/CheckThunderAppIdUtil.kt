/*
 * Checks that the app id the Thunder manager was initialised with is one of the ids held by the
 * engine singleton, and logs the outcome.
 */
package app.monitor

import app.log4.LogFacade
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.thunder.ThunderManager

object CheckThunderAppIdUtil {

    fun isThunderAppIdLegal(): Boolean {
        try {
            val mLegalAppIdSet = YLKEngine.getInstance().appIdSet
            val mCurrentAppId = ThunderManager.getInstance().currentInitAppId
            if (mLegalAppIdSet.contains(mCurrentAppId)) {
                LogFacade.info(TAG, "checkThunderAppIdLegalityV2 return true")
                return true
            }
        } catch (e: Throwable) {
            LogFacade.error(TAG, "checkThunderAppIdLegalityV2 error:", e)
            return false
        }
        LogFacade.info(TAG, "checkThunderAppIdLegalityV2 return false")
        return false
    }

    private const val TAG = "CheckThunderAppIdUtil"

}
