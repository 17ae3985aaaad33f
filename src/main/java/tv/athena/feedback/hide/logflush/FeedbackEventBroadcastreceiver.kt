/*
 * Relays log-flush events between processes of one app through broadcasts, so that logs from every
 * process are flushed before a feedback upload. The originating process broadcasts a start
 * request. Each other process whose name shares its part before ':' answers with a response,
 * flushes its log service on a background task, and then broadcasts an end event. Back in the
 * originator, responses add the sender to FeedbackImpl.logFlushTask and end events remove it, but
 * only when the task id in the intent matches. The companion-object action and extra names are
 * shared with LogFlushTask, so both sides must use the same values.
 */
package tv.athena.feedback.hide.logflush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.http.util.ProcessNameResolver
import feedback.impl.FeedbackImpl
import app.core.service.ServiceLocator
import tv.athena.klog.api.ILogService
import tv.athena.klog.api.KLog
import tv.athena.util.taskexecutor.CoroutinesTask

/**
## feedback事件消息转发 精简设计
用广播作为消息传递的方式，进行事件通知

## 广播事件 (丰富可以自己加)

1. 开始flush日志
2. 回应开始flush日志
3. 结束flush日志

## 广播传递方式

1. 发起进程发起事件
2. 接收的进程校验发起进程名后，向发起进程回应开始flush日志
3. 发起进程等待对应进程flush完成，通知结束flush



 */
class FeedbackEventBroadcastreceiver : BroadcastReceiver(){

    val logTag = "feedback_FeedbackEventBroadcastreceiver"

    override fun onReceive(context: Context, intent: Intent) {
        KLog.d(logTag, "onReceive action ${intent}.action")
        KLog.d(logTag, "getMyProcessName ${ProcessNameResolver.getProcessName()} " +
                "EXTRA_SEND_PROCESS ${intent.getStringExtra(sendProcessExtra)}")
        // Drops intents that carry no origin process. It also drops intents whose sender is this
        // process, so the originator never handles its own start broadcast.
        if (intent.getStringExtra(originProcessExtra) == null || ProcessNameResolver.getProcessName() == intent.getStringExtra(sendProcessExtra))
            return
        // Compares only the part before ':'. For example, "pkg:push" and "pkg" both give "pkg" and
        // pass, but processes of another app are rejected.
        if (intent.getStringExtra(originProcessExtra)!!.split(':')[0] != ProcessNameResolver.getProcessName()!!.split(':')[0])
            return

        // Intents with any other action fall through and are ignored.
        when (intent.action) {
            startFlushLogAction -> {
                onReceiveStartFlush(context, intent)
            }
            responseStartFlushLogAction -> {
                onReceiveResponseStartFlush(context, intent)
            }
            endFlushLogAction -> {
                onReceiveEndFlush(context, intent)
            }
        }
    }

    /**
     * These strings serve as intent actions and as extra keys. LogFlushTask builds its start
     * request from the same fields.
     */
    companion object {
        /**
         * 发起开始flush 事件
         */
        var startFlushLogAction = "FEEDBACK_START_FLUSH_LOG_ACTION"
        var responseStartFlushLogAction = "FEEDBACK_RESPONSE_START_FLUSH_LOG_ACTION"
        var endFlushLogAction = "FEEDBACK_END_FLUSH_LOG_ACTION"

        /**
         * 发起flush日志任务ID 参数
         */
        var flushTaskIdExtra = "EXTRA_FLUSH_TASK_ID"

        /**
         * 发送的进程名 参数
         */
        var sendProcessExtra = "EXTRA_SEND_PROCESS"

        /**
         * 发起的进程名 参数
         */
        var originProcessExtra = "EXTRA_ORIGIN_PROCESS"
    }

    private fun onReceiveResponseStartFlush(context: Context, intent: Intent) {
        KLog.d(logTag, "onReceiveResponseStartFlush")
        val task = FeedbackImpl.logFlushTask
        // Only counts a response for the task currently held by FeedbackImpl. After an upload that
        // field is null, so late responses are dropped. A missing id reads as 0.
        if (task != null && task.taskId == intent.getIntExtra(flushTaskIdExtra, 0)) {
            val processName = intent.getStringExtra(sendProcessExtra)!!
            task.addProcessName(processName)
        }
    }

    private fun onReceiveStartFlush(context: Context, intent: Intent) {
        // Replies before flushing, so the originator lists this process as pending before its end
        // event can arrive.
        sendResponseStartFlush(context, intent)

        CoroutinesTask(
            mHeavyFunction = {
                val logServer = ServiceLocator.get(ILogService::class.java)
                logServer?.flushBlocking(1000)
            }
        ).apply {
            setResponseContext(CoroutinesTask.mainContext)
            setErrorContext(CoroutinesTask.mainContext)
            // The end event is sent on error as well as on success. That way the originator's
            // pending list shrinks in both cases, and it does not have to wait for its
            // forced-upload timeout.
            setOnError {
                sendEndFlush(context, intent)
            }
            setOnResponse {
                sendEndFlush(context, intent)
            }
        }.run()
    }

    private fun sendEndFlush(context: Context, intent: Intent) {
        KLog.d(logTag, "sendEndFlush")
        val response = Intent(endFlushLogAction)
        response.putExtra(sendProcessExtra, ProcessNameResolver.getProcessName())
        // Addresses the reply: the origin becomes the sender of the incoming request (the
        // originator), and the sender becomes this process. Both checks at the top of onReceive
        // then pass in the originator.
        response.putExtra(originProcessExtra, intent.getStringExtra(sendProcessExtra))
        response.putExtra(flushTaskIdExtra, intent.getIntExtra(flushTaskIdExtra, 0))
        context.sendBroadcast(response)
    }

    private fun sendResponseStartFlush(context: Context, intent: Intent) {
        KLog.d(logTag, "sendResponseStartFlush")
        val response = Intent(responseStartFlushLogAction)
        response.putExtra(sendProcessExtra, ProcessNameResolver.getProcessName())
        response.putExtra(originProcessExtra, intent.getStringExtra(sendProcessExtra))
        response.putExtra(flushTaskIdExtra, intent.getIntExtra(flushTaskIdExtra, 0))
        context.sendBroadcast(response)
    }

    private fun onReceiveEndFlush(context: Context, intent: Intent) {
        KLog.d(logTag, "onReceiveEndFlush")
        val task = FeedbackImpl.logFlushTask
        // Same task-id guard as for responses. removeProcessName may then schedule the upload
        // check once no process is pending.
        if (task != null && task.taskId == intent.getIntExtra(flushTaskIdExtra, 0)) {
            task.removeProcessName(intent.getStringExtra(sendProcessExtra))
        }
    }
}
