/*
 * Wraps a DownloadListener and forwards every event unchanged except completion. For upgradetype 0
 * the downloaded file is passed on; for upgradetype 1 the file and two cached apk paths go to
 * YYPatchService.a and the outcome arrives by broadcast. That one-shot receiver reports the
 * duration and result to StatReporter, then gives the wrapped listener the new apk or an error and
 * unregisters itself.
 */
package app.update.flow

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.log.LoggerProxy
import app.stats.StatLevels
import app.stats.StatReporter
import app.update.util.FileUtils
import app.update.util.UpdatePref
import app.update2.DownloadListener
import com.duowan.appupdatelib.bean.UpdateEntity
import com.yy.hiidostatis.api.StatisContent
import com.yy.patch.YYPatchService
import java.io.File
import java.lang.ref.WeakReference

class PatchDownloadListener(context: Context, updateEntity: UpdateEntity, private val listener: DownloadListener) : DownloadListener {
    /**
     * Weak so a pending receiver does not hold the context; each use re-reads it and may get null,
     * in which case registration or unregistration is skipped.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    override fun onError(throwable: Throwable) {

        if (listener != null) {
            listener.onError(throwable)
        }
    }

    override fun onStart() {
        if (listener != null) {
            listener.onStart()
        }
    }

    override fun onProgress(current: Long, total: Long) {
        if (listener != null) {
            listener.onProgress(current, total)
        }
    }

    override fun onDownloadComplete(file: File, updateEntity: UpdateEntity) {
        // Any other upgradetype forwards nothing, so the wrapped listener gets neither a
        // completion nor an error.
        if (updateEntity.upgradetype == 0) {
            if (listener != null) {
                listener.onDownloadComplete(file, updateEntity)
            }

        } else if (updateEntity.upgradetype == 1) {

            // Both apks are looked up by the entity's file names in the UpdatePref cache dir;
            // oldApk keeps only the path, while newApk stays a File for the success callback.
            var oldApk = FileUtils.getDownloadApk(UpdatePref.instance().getCacheDir(), updateEntity.sourceApkFileName).path
            var newApk = FileUtils.getDownloadApk(UpdatePref.instance().getCacheDir(), updateEntity.targetApkFileName)
            // Taken before the call so the reported duration covers the whole wait until the
            // broadcast.
            val startTime = System.currentTimeMillis()
            YYPatchService.a(contextRef.get(), oldApk, newApk.path, file.path)
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    // A null intent throws here, before any report, listener call or
                    // unregistration.
                    if (intent == null) {
                        throw NullPointerException()
                    }
                    // Only an extra of 0 counts as success; a missing extra reads as -1 and, like
                    // any other value, takes the failure path.
                    if (intent.getIntExtra(YYPatchService.g, -1) == 0) {
                        try {
                            // Stats are best-effort: any exception while building or sending them
                            // is logged, and the listener is still notified.
                            val c = StatisContent()
                            c.put(StatReporter.getKeyDownloadConsume(), (System.currentTimeMillis() - startTime))
                            c.put(StatReporter.getKeyRuleId(), updateEntity.ruleId)
                            c.put(StatReporter.getKeyTargetVer(), updateEntity.ver)
                            c.put(StatReporter.getKeyUpgradeType(), updateEntity.upgradetype)
                            c.put(StatReporter.getKeyState(), 1) // 1位成功，0位失败
                            c.put(StatReporter.getKeyStage(), StatLevels.getLevelHigh()) //等级
                            StatReporter.report(c)
                        } catch (e: Exception) {
                            LoggerProxy.logException("DefaultNetworkService", e)
                        }

                        if (listener != null) {
                            // Success hands over the target apk, not the downloaded file.
                            listener.onDownloadComplete(newApk, updateEntity)
                        }
                    } else {
                        try {
                            val c = StatisContent()
                            c.put(StatReporter.getKeyDownloadConsume(), (System.currentTimeMillis() - startTime))
                            c.put(StatReporter.getKeyRuleId(), updateEntity.ruleId)
                            c.put(StatReporter.getKeyTargetVer(), updateEntity.ver)
                            c.put(StatReporter.getKeyUpgradeType(), updateEntity.upgradetype)
                            c.put(StatReporter.getKeyState(), 0) // 1位成功，0位失败
                            c.put(StatReporter.getKeyStage(), StatLevels.getLevelHigh()) //等级
                            // Failure adds a merge-failed reason with state 0, and the listener
                            // then receives an error instead of a file.
                            c.put(StatReporter.getKeyReason(), "合并失败")
                            StatReporter.report(c)
                        } catch (e: Exception) {
                            LoggerProxy.logException("DefaultNetworkService", e)
                        }
                        listener.onError(Exception("差分升级合并失败"))
                    }
                    // Unregistering after either branch makes the receiver handle a single
                    // broadcast.
                    val ctx = contextRef.get()
                    if (ctx != null) {
                        ctx.unregisterReceiver(this)
                    }
                }
            }
            val ctx = contextRef.get()
            if (ctx != null) {
                val filter = IntentFilter()
                filter.addAction(YYPatchService.e)
                // Not exported and gated by that permission, so broadcasts from other apps are not
                // delivered to this receiver.
                ContextCompat.registerReceiver(ctx, receiver, filter, "com.yy.appupdate.permission.PATCH", null, ContextCompat.RECEIVER_NOT_EXPORTED)
            }
        }

    }
}
