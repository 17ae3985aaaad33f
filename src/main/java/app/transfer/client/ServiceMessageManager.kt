/*
 * Serves file-transfer commands that arrive as Android Messages and reports results back over the
 * sender's Messenger. handleMessage turns upload and download requests into FileTransferTask
 * objects for a TransferCenter, and forwards pause, resume and cancel by url. The TransferCenter
 * is built with this object as its ResultHandler and reports back through handle, which packs url,
 * status and result into a Bundle. Replies go to whichever replyTo came with the latest message.
 */
package app.transfer.client

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import app.transfer.callback.ResultHandler
import app.transfer.callback.StateListener
import m.a.f.c.center.TransferCenter
import app.transfer.constant.Constant
import app.transfer.model.FileTransferTask
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.klog.api.KLog

class ServiceMessageManager(callback: StateListener) : ResultHandler {

    /**
     * Overwritten by every incoming message, even one without a replyTo. A null value makes
     * replies silently skipped until a later message sets it again; a null message is ignored
     * entirely.
     */
    var replyTo: Messenger? = null
        private set

    private var dispatcher: TransferCenter? = null

    init {
        dispatcher = TransferCenter(
            callback,
            this
        )
    }

    fun handleMessage(tmpMsg: Message?) {
        tmpMsg?.let {
            //获取进程间传递对象
            replyTo = it.replyTo
            KLog.e(TAG, "---------" + it.what)
            var bundle = it.data
            when (it.what) {
                2002 -> {
                    // The class loader must be set before getParcelable so the Bundle can
                    // unmarshal UploadInfo. A missing "upload_info" entry makes the cast throw.
                    bundle.classLoader = UploadInfo::class.java.classLoader
                    var uploadInfo = bundle.getParcelable<Parcelable>("upload_info") as UploadInfo
                    KLog.e(TAG, "upload url-----:" + uploadInfo.url)
                    dispatcher?.createTask(
                        FileTransferTask(
                            uploadInfo.url, 1001,
                            2002, null, uploadInfo
                        )
                    )
                }
                2001 -> {
                    // Same steps as the upload case, using the "download_info" key and
                    // DownloadInfo's class loader.
                    bundle.classLoader = DownloadInfo::class.java.classLoader
                    var downloadInfo =
                        bundle.getParcelable<Parcelable>("download_info") as DownloadInfo
                    KLog.e(TAG, downloadInfo.url)
                    dispatcher?.createTask(
                        FileTransferTask(
                            downloadInfo.url,
                            1001,
                            2001,
                            downloadInfo
                        )
                    )
                }
                // Pause, resume and cancel address a task by its url. A missing "url" throws a
                // NullPointerException.
                1003 -> {
                    dispatcher?.apply {
                        pause(bundle.getString("url")!!)
                    }
                }
                1008 -> {
                    dispatcher?.apply {
                        resume(bundle.getString("url")!!)
                    }
                }
                1004 -> {
                    dispatcher?.apply {
                        cancel(bundle.getString("url")!!)
                    }
                }
                // This reply carries only the command code, with no url. As in handle, a
                // failing send here is logged rather than thrown.
                Constant.MSG.COMMAND -> {
                    val bundle = Bundle()
                    bundle.putInt(
                        "bundle_respond3",
                        Constant.MSG.COMMAND
                    )
                    val msg = Message.obtain()
                    msg.data = bundle
                    try {
                        replyTo?.send(msg)
                    } catch (t: Throwable) {
                        KLog.e(TAG, "send error", t)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The result's type follows the status: 1001, 1003 and 1004 carry a Boolean, 1005 an Int, and
     * 1006 and 1007 a nullable String. Other statuses send only url and status. A result of the
     * wrong type throws from its cast before anything is sent, and the try below does not catch
     * it.
     */
    override fun handle(url: String, status: Int, result: Any?) {
        val bundle = Bundle()
        bundle.putString("bundle_respond1", url)
        bundle.putInt("bundle_respond3", status)
        when (status) {
            1001, 1003, 1004 -> {
                bundle.putBoolean("bundle_respond_msg", result as Boolean)
            }
            1005 -> {
                bundle.putInt("bundle_respond_msg", result as Int)
            }
            1006, 1007 -> {
                bundle.putString("bundle_respond_msg", result as String?)
            }
            else -> {
            }
        }
        val message = Message.obtain()
        message.data = bundle
        // With no replyTo yet, the message is dropped. Send errors, such as a dead receiving
        // process, are only logged.
        try {
            replyTo?.send(message)
        } catch (t: Throwable) {
            KLog.e(TAG, "send error", t)
        }
    }

    companion object {
        private const val TAG = "ServiceMessageManager"
    }
}
