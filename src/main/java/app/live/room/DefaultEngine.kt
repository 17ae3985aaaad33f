/*
 * Holds the engine's heartbeat and network providers. onStart, reached through EngineBase.start,
 * creates and starts both providers, and onStop stops and drops them, so both getters return null
 * outside a start–stop span.
 */
package app.live.room

import app.live.room.provider.HeartbeatProvider
import app.live.room.provider.NetworkProvider
import tv.athena.live.room.api.IHeartbeatProvider
import tv.athena.live.room.api.INetworkProvider

class DefaultEngine : EngineBase() {

    private var heartbeatProvider: HeartbeatProvider? = null

    private var networkProviderImpl: NetworkProvider? = null

    override val heartBeatProvider: IHeartbeatProvider?
        get() = heartbeatProvider

    override val networkProvider: INetworkProvider?
        get() = networkProviderImpl


    override fun onStart() {
        val heartBeat = HeartbeatProvider()
        heartbeatProvider = heartBeat
        heartBeat.start()

        val network = NetworkProvider()
        networkProviderImpl = network
        network.start()
    }

    /**
     * Stops the providers in the same order they were started, heartbeat first; the null-safe
     * calls do nothing for a provider that was never created.
     */
    override fun onStop() {
        heartbeatProvider?.stop()
        heartbeatProvider = null
        networkProviderImpl?.stop()
        networkProviderImpl = null
    }
}
