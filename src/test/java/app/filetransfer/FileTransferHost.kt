package app.filetransfer

import android.content.ComponentName
import android.content.Intent
import app.transfer.service.TransferService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tv.athena.filetransfer.impl.service.FileTransferProcess

/**
 * The host's part of an effect download: the transfer process is created and its binder handed to
 * the binding the download client asks for.
 */
fun bindFileTransferProcess() {
    val app = RuntimeEnvironment.getApplication()
    bindTransferService()
    val intent = Intent(app, FileTransferProcess::class.java)
        .setAction("tv.athena.filetransfer.impl.service.FileTransferProcess")
        .addCategory(Intent.CATEGORY_DEFAULT)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, ComponentName(app, FileTransferProcess::class.java),
        Robolectric.buildService(FileTransferProcess::class.java).create().get().onBind(intent)
    )
}

/**
 * The host's part of the transfer process going foreground: it binds TransferService (its
 * companion in the same process), whose binder is handed to that binding.
 */
fun bindTransferService() {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, TransferService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        intent, ComponentName(app, TransferService::class.java),
        Robolectric.buildService(TransferService::class.java).create().get().onBind(intent)
    )
}
