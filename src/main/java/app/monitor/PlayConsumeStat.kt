/*
 * Records the wall-clock time of a join and resets it to zero on leave, so zero means not
 * currently joined.
 */
package app.monitor

import app.log4.LogFacade

internal class PlayConsumeStat {
    var joinTimeMillis = 0L

    fun onJoin() {
        joinTimeMillis = System.currentTimeMillis()
        LogFacade.warn(TAG, "onJoin called:$joinTimeMillis")
    }

    fun onLeave() {
        LogFacade.warn(TAG, "onLeave called")
        joinTimeMillis = 0L
    }

    companion object {
        private const val TAG = "pcs==PlayConsumeStat"
    }
}
