/*
 * Bindable service whose binder hands same-process clients the service instance itself, so they
 * can call startForeground on it.
 */
package app.transfer.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 *简述:服务
 */
class TransferService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return LocalBinder()
    }


    inner class LocalBinder : Binder() {
        val service: TransferService
            get() = this@TransferService
    }
}
