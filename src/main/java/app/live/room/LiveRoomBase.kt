/*
 * Builds the room's engine once, at construction, through the subclass's createEngine.
 */
package app.live.room

import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.room.api.IEngine

abstract class LiveRoomBase : IAthLiveRoom {

    final override val engine: IEngine = createEngine()

    abstract fun createEngine(): EngineBase
}
