/*
 * Runs a bound Android service that passes each incoming client message to a ServiceMessageManager
 * and keeps the process awake and in the foreground while a counter of active work is above zero.
 * onCreate builds the message manager and a partial wake lock through init, promotes to the
 * foreground once, then starts a timer that sends the TimeoutConfig value to the manager's replyTo
 * messenger every 2000 ms. onStop and onStart act as a paired counter: the step from 0 to 1
 * acquires the wake lock and promotes, and the step from 1 to 0 releases it and demotes. onDestroy
 * cancels the timer so the periodic send stops.
 */
package tv.athena.filetransfer.impl.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import app.transfer.callback.StateListener
import app.transfer.client.ServiceForegroundHelper
import app.transfer.client.ServiceMessageManager
import app.filetransfer.config.TimeoutConfig
import app.transfer.service.TransferService
import app.core.service.ServiceLocator
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import java.util.Timer
import java.util.TimerTask

class FileTransferProcess : Service(), StateListener {

    /**
     * Clients that bind get this messenger's binder through onBind, so each message they send
     * arrives at ServiceHandler.
     */
    private val messenger = Messenger(ServiceHandler())

    private var serviceManager: ServiceForegroundHelper? = null
    private var serviceMessageManager: ServiceMessageManager? = null
    private var wakeLock: PowerManager.WakeLock? = null

    // 维护wakelock和service状态的引用计数
    private var refCount = 0

    // 是否刚创建，创建初始，强制设置一次前台
    private var firstCreate = true

    /**
     * A Timer cannot schedule new tasks once cancelled, so after onDestroy this instance's timer
     * cannot be reused.
     */
    private val timer = Timer()

    /**
     * Only the step from 0 to 1 does any work; later calls just raise the count.
     */
    override fun onStop() {
        refCount++
        if (refCount == 1) { // 第一个馈源开始运行时
            try {
                // The wake lock releases itself after 30 * 60 * 1000 = 1,800,000 ms (30 minutes),
                // even if no matching onStart arrives.
                wakeLock?.acquire(30 * 60 * 1000L)
                updateService(foreground = true)
            } catch (e: Throwable) {
                KLog.e("FileTransmissionService", "error ignore " + e.message)
            }
        }
    }

    /**
     * onCreate calls this first, because the timer task, the handler and the wake lock calls all
     * go through these fields.
     */
    private fun init() {
        serviceMessageManager = ServiceMessageManager(this)
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, FileTransferProcess::class.java.canonicalName)
    }

    override fun onBind(intent: Intent?): IBinder {
        KLog.i("FileTransmissionService", "service bind:$intent")
        return messenger.binder
    }

    override fun onCreate() {
        KLog.i("FileTransmissionService", "FileTransmissionService onCreate")
        init()
        if (firstCreate) {
            updateService(true)
            firstCreate = false
        }

        val iLogService = ServiceLocator.get(ILogService::class.java)
        iLogService?.config()?.apply()

        // This removes the foreground state and its notification right after the forced promotion,
        // leaving later promotion to the counter.
        stopForeground(true)
        // 每两秒通过serviceMessenger发送一次超时配置
        timer.schedule(object : TimerTask() {
            override fun run() {
                val bundle = Bundle()
                bundle.putInt("bundle_respond3", TimeoutConfig.timeout)
                val message = Message.obtain()
                message.data = bundle
                try {
                    // If replyTo is null nothing is sent; a send failure is logged and the next
                    // tick tries again.
                    serviceMessageManager?.replyTo?.send(message)
                } catch (e: Exception) {
                    KLog.w("FileTransmissionService", "serviceMessageManager?.serviceMessenger?.send(message) exception: " + e.message)
                }
            }
        }, 0, 2000)
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    // 如果有上传和下载任务，强制升级前台，否则取消前台。
    private fun updateService(foreground: Boolean) {
        // The helper is created on the first promotion only; a demotion before any promotion does
        // nothing because serviceManager is still null.
        if (foreground) {
            if (serviceManager == null) {
                serviceManager = ServiceForegroundHelper(this)
            }
            serviceManager?.promoteToForeground(TransferService::class.java)
        } else {
            serviceManager?.demoteFromForeground()
        }
    }

    override fun onStart() {
        // A decrement that does not reach zero only changes the count.
        refCount--
        if (refCount == 0) {
            try {
                wakeLock?.release()
                updateService(false)
            } catch (e: Throwable) {
                KLog.e("FileTransmissionService", "error ignore " + e.message)
            }
        }
    }

    @SuppressLint("HandlerLeak")
    inner class ServiceHandler : Handler() {

        /**
         * A message that arrives before init has set serviceMessageManager is logged and then
         * dropped.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            KLog.i("FileTransmissionService", "收到文件传输命令")
            serviceMessageManager?.handleMessage(msg)
        }
    }

    companion object
}
