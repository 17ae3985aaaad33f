package tv.athena.annotation

/**
 * 想法跟[ProguardKeepClass]一致，一个在类上，一个在方法上
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.BINARY)
annotation class ProguardKeepMethod
