/*
 * Kept at runtime so PbRequestInvocationHandler can read it; as the only service annotation on a
 * method or class, it selects an OldCallAdapter.
 */
package app.rpc.pb.meta

import tv.athena.live.streambase.services.base.Operation

@Target(
        AnnotationTarget.CLASS,
        AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.RUNTIME)
annotation class NewPbServiceMeta(
    val packType: Operation.PackType = Operation.PackType.Normal,
    val uriOpId: Int = 0,
    val max: Int = 0,
    val min: Int = 0,
    val serviceType: Int = 0,
)
