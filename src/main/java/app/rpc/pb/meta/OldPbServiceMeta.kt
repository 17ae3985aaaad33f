/*
 * Kept at runtime for PbRequestInvocationHandler; its presence selects a DebugRequestAdapter, even
 * alongside NewPbServiceMeta.
 */
package app.rpc.pb.meta

/**
 * 旧协议头信息注解
 */
@Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.RUNTIME)
annotation class OldPbServiceMeta(
    val serverName: String = "",
    val funcName: String = ""
)
