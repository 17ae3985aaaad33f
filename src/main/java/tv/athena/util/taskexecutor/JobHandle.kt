package tv.athena.util.taskexecutor

import kotlinx.coroutines.Job

/**
 * The handle that CoroutinesTask.run gives back: the launched job, or null when launching failed.
 */
class JobHandle(val job: Job?)
