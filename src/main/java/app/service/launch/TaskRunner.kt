package app.service.launch

/**
 * Work waiting for the signal SDK: queued while it is not there or not ready, run when it is
 * (runPending / executePending). Work queued while the queue runs waits for the next run.
 */
object TaskRunner {
    private val pending = ArrayList<Runnable>()

    @Synchronized
    fun enqueue(task: Runnable) {
        pending.add(task)
    }

    fun post(task: Runnable) = enqueue(task)

    fun schedule(task: Runnable) = enqueue(task)

    @Synchronized
    fun cancel(task: Runnable?) {
        pending.remove(task)
    }

    fun runPending() {
        val tasks = synchronized(this) {
            ArrayList(pending).also { pending.clear() }
        }
        tasks.forEach { it.run() }
    }

    fun executePending() = runPending()
}
