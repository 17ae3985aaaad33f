package tv.athena.service.api

/**
 * 获取token
 */
interface ITokenProvider {
    /**
     * @param uid 用户的id
     */
    fun getToken(uid: Long): String
}
