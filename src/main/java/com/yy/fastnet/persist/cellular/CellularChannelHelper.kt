/*
 * Wraps a mobile-data channel. Construction initializes NetworkHelper with the application context
 * from EnvVar, and open and close hand off to NetworkHelper. Callers then report the resulting
 * state through notifyCellularChannelStatus. That method keeps the last reported state in an
 * atomic flag and broadcasts an intent only when the state flips, so repeating the same state
 * sends nothing.
 */
package com.yy.fastnet.persist.cellular

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.yy.fastnet.netstack.EnvVar
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.klog.api.KLog

/**
 *
 *  CellularChannelHelper.
 */

class CellularChannelHelper {

    /**
     * Starts false, so a first report of false changes nothing and sends nothing.
     */
    private val mCurrentChannelStatus = AtomicBoolean(false)

    /**
     * If EnvVar has no context yet, NetworkHelper.init is skipped here.
     */
    init {
        EnvVar.applicationContext?.let {
            NetworkHelper.init(it)
        }
    }

    /**
     * Open cellular channel.
     */
    fun openCellularChannel(callBack: NetworkHelper.AvailableNetworkCallback) {
        NetworkHelper.openMobileNetwork(callBack)
    }

    /**
     * Close cellular channel.
     */
    fun closeCellularChannel() {
        NetworkHelper.closeMobileNetwork()
    }

    /**
     * has can write system permission.
     */
    fun hasCanWriteSystemPermission(): Boolean {
        val context = EnvVar.applicationContext
        if (context == null) {
            KLog.w(TAG, "context is null, do not open cellular")
            return false
        }
        // Settings.System.canWrite exists only from API 23, so older versions report true.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.System.canWrite(context)
        } else {
            true
        }
    }

    /**
     * Note Cellular ChannelStatus.
     *
     * @param isOpen : open or close.
     */
    fun notifyCellularChannelStatus(isOpen: Boolean) {
        // The swap succeeds only when the stored flag differs from isOpen. For example, with false
        // stored, isOpen true stores true and broadcasts; a second true finds true and does
        // nothing.
        if (mCurrentChannelStatus.compareAndSet(!isOpen, isOpen)) {
            KLog.d(TAG, "notifyCellularChannelStatus Status=$isOpen")
            val context = EnvVar.applicationContext
            // The flag is already updated at this point, so a missing context drops this broadcast
            // without undoing the state change.
            if (context != null) {
                val intent = Intent()
                val bundle = Bundle()
                // The action is the package name followed by the suffix, and the extra
                // cellularSwitch carries isOpen.
                intent.action = context.getPackageName() + CELLULAR_BROADCAST_ACTION
                bundle.putBoolean("cellularSwitch", isOpen)
                intent.putExtras(bundle)
                context.sendBroadcast(intent)
            }
        }
    }

    companion object {
        const val CELLULAR_BROADCAST_ACTION = "_cellularChannelStatus"
        private const val TAG = "FastNet-CellularChannelHelper"
    }
}
