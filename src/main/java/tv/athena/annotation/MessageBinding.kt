package tv.athena.annotation

import f.l_2

/**
 * 做为消息的惨教比如[delay],[scheduler]这些都是可以通过[MessageBinding]注入的。
 * [delay] 表示延迟的时间
 * [scheduler] 表示执行的线程
 *
 */
@l_2
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MessageBinding(
    val delay: Long = 0,
    val scheduler: Int = Scheduler.main
)
