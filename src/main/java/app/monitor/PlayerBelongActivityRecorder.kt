/*
 * Maps a player's id to the hash code of its activity, and uses AppForeBackground's stopped list
 * to answer whether that activity is stopped.
 */
package app.monitor

import app.log4.LogFacade

object PlayerBelongActivityRecorder {

    fun getInstance(): PlayerBelongActivityRecorder = this

    /**
     *  YLKPlayer -> Activity hashCode
     */
    private val playerActivityMap = HashMap<Int, Int>()

    fun isActivityExistAndStopped(playerUUid: Int): Boolean {
        val activityHashCode = playerActivityMap[playerUUid]
        // The result is true only when the player has a recorded activity that is in the stopped
        // list. A player with no entry yields false.
        val onActivityNotStopped = if (activityHashCode != null) {
            AppForeBackground.isActivityStopped(activityHashCode)
        } else {
            false
        }
        LogFacade.info(TAG, "isActivityExistAndStopped: playerUUid=$playerUUid, onStop=$onActivityNotStopped")
        return onActivityNotStopped
    }

    private const val TAG = "PlayerBelongActivityRecorder"

}
