/*
 * Puts a service into the foreground using a notification whose id is this process's pid. Before
 * API 18 it calls startForeground directly. From API 18 it binds to a TransferService subclass,
 * and ForegroundConnection runs the foreground sequence once the binder arrives. connection holds
 * that binding only until the sequence ends, and demoteFromForeground removes the notification
 * again.
 */
package app.transfer.client

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import app.transfer.service.TransferService
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.klog.api.KLog

internal class ServiceForegroundHelper(
        targetService: Service
) {

    private var service: Service? = targetService

    private var connection: ForegroundConnection? = null


    fun promoteToForeground(serviceClass: Class<out TransferService>?) {

        val myPid: Int = pid
        val notification = createNotification(0)

        // If the notification is null on releases below API 18, neither branch runs and the
        // service stays in the background; the second branch applies only from API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && notification != null) {
            service?.startForeground(myPid, createNotification(0))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && serviceClass != null) {
            val foregroundConnection = ForegroundConnection()
            connection = foregroundConnection
            // Binding is asynchronous, so the foreground work happens later in onServiceConnected;
            // the field keeps the connection so it can be unbound there.
            service?.bindService(Intent(service, serviceClass), foregroundConnection, Context.BIND_AUTO_CREATE)
        }
    }


    internal fun demoteFromForeground() {
        service?.stopForeground(true)
    }


    private fun createNotification(resource: Int): Notification? {

        var notification: Notification? = null
        try {
            // Uses request code 0 with FLAG_UPDATE_CURRENT, so each call updates the same
            // PendingIntent. From API 24 it adds FLAG_IMMUTABLE, since newer releases require the
            // mutability to be stated.
            val pendingIntent = PendingIntent.getService(service, 0,
                    Intent(service, FileTransferProcess::class.java),
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT)

            // build() exists from API 16; older releases use the notification getter instead.
            notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Notification.Builder(service)
                        .setSmallIcon(resource)
                        .setContentIntent(pendingIntent)
                        .build()
            } else {
                Notification.Builder(service)
                        .setSmallIcon(resource)
                        .setContentIntent(pendingIntent)
                        .notification
            }
        } catch (ignore: Exception) {
        }

        // Any exception while building leaves null, and callers then skip startForeground.
        return notification
    }

    /**
     * Puts the bound service and this service into the foreground with the same id,
     * then removes the bound service from the foreground and unbinds it.
     */
    inner class ForegroundConnection : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            KLog.i("ServiceForegroundHelper", "onServiceConnected")
            // The cast works only when the bound service runs in this process and returns
            // TransferService's LocalBinder.
            val service1 = (binder as TransferService.LocalBinder).service
            val notification = createNotification(10211211)
            if (notification != null) {
                service1.startForeground(pid, notification)
                service?.startForeground(pid, notification)
            }
            // Runs even when no notification was built. connection!! relies on promoteToForeground
            // having stored the connection before binding.
            service1.stopForeground(true)
            service?.unbindService(connection!!)
            connection = null
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            KLog.d("ServiceForegroundHelper", "onServiceDisconnected")
        }
    }

    companion object {

        /**
         * Read once when the class loads; the pid is never zero, which matters because
         * startForeground rejects id 0.
         */
        val pid: Int = android.os.Process.myPid()
    }
}
