/*
 * Decodes received bytes into the implementing object, reporting success or throwing.
 */
package tv.athena.service.api

/**
 * 协议UnPack接口
 */
interface IUnPack {
    @Throws(Exception::class)
    fun unPack(data: ByteArray): Boolean
}
