/*
 * Exposes heartbeat and network providers, either of which may be null.
 */
package tv.athena.live.room.api

interface IEngine {

    val heartBeatProvider: IHeartbeatProvider?

    val networkProvider: INetworkProvider?

}
