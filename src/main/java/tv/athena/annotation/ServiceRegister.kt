package tv.athena.annotation

import kotlin.reflect.KClass

/**
 * aop立面角则的时候，会进行serviceInterface和case的实际服务。存储。
 * 在由ServiceFactory进行单利存储。
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ServiceRegister(
    val serviceInterface: KClass<*>
)
