/*
 * Base fragment that logs each lifecycle step with the instance, reports resume and pause to
 * PageStatsTracker in pairs, and records the class's simple name in the crash report history on
 * every resume. Subclasses must call super in these overrides to keep that tracking.
 * navigateSafely runs a navigation action only while the controller's current destination is this
 * fragment's class.
 */
package com.yy.mshowpro.framework.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import app.init.stats.PageStatsTracker
import tv.athena.klog.api.KLog

abstract class BaseFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.i(TAG, "onCreate: $this")
    }

    override fun onStart() {
        super.onStart()
        KLog.d(TAG, "onStart: $this")
    }

    override fun onResume() {
        super.onResume()
        KLog.i(TAG, "onResume: $this")
        PageStatsTracker.onPageResume(this)
        com.yy.sdk.crashreport.ActivityHistory.addRecord(this::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        KLog.i(TAG, "onPause: $this")
        PageStatsTracker.onPagePause(this)
    }

    override fun onStop() {
        super.onStop()
        KLog.d(TAG, "onStop: $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        KLog.i(TAG, "onDestroy: $this")
    }

    /**
     * Drops the views a subclass keeps found; runs when the subclass asks.
     */
    open fun clearViewCache() {}

    /**
     * 安全导航方法，只有在当前目标fragment为本fragment时才执行导航。
     * @param directions 导航动作
     */
    fun navigateSafely(directions: NavDirections) {
        val navController = findNavController()
        // The safe cast yields null for destinations that are not fragment destinations, such as
        // dialogs, and navigation is then skipped.
        val destination = navController.currentDestination as? FragmentNavigator.Destination
        // 检查当前目标是否为本fragment
        if (destination != null && destination.className == this::class.java.name) {
            navController.navigate(directions)
        }
    }

    companion object {
        private const val TAG = "BaseFragment"
    }
}
