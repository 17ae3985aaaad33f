package tv.athena.annotation

/**
 * 加了[ProguardKeepClass]的类，在被混淆的时候会被加上keep class修饰符
 */
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ProguardKeepClass
