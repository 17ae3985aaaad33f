/*
 * Groups a nullable user id with extra-data and payload ByteBuffers. The fields are read-only.
 */
package m.thunder.core.media.model

import java.nio.ByteBuffer

data class VideoCustomExtraData(
    /**
     * 用户标识
     */
    val uid: String?,

    /**
     * 扩展数据
     */
    val extraData: ByteBuffer,

    /**
     * 负载数据
     */
    val payload: ByteBuffer
)
