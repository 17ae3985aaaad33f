/*
 * The three join states returned by IChannelApi.getJoinStatus.
 */
package tv.athena.live.channel.api

enum class JoinStatus {
    /**
     * 正在加入
     */
    JOINING,

    /**
     * 已经加入
     */
    JOINED,

    /**
     * 未加入
     */
    UN_JOIN
}
