/*
 * Groups three method annotations read at runtime by PbRequestInvocationHandler: Timeout sets a
 * timeout with strategy 2, Retry adds a retry range with strategy 4, and Single takes no values
 * and forces strategy 1.
 */
package app.rpc.pb.meta

/**
 * 方法的注解，配置单个消息request的配置，包括 重试策略，超时时间等
 */
class PbCallOptions {

    @Target(
        AnnotationTarget.FUNCTION
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Timeout(
        val timeout: Long = 0L
    )

    @Target(
        AnnotationTarget.FUNCTION
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Single

    @Target(
        AnnotationTarget.FUNCTION
    )
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Retry(
        val retryRange: LongArray,
        val timeout: Long = 0L
    )
}
