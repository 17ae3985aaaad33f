/*
 * Supplies the RoomInfoComponent: buildImpl returns a fresh instance on every call and ignores its
 * Class argument.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import app.channel.RoomInfoComponent

@Keep
class `IRoomInfoComponentApi$$ComponentProvider` : IComponentProvider<RoomInfoComponent>{
    override fun buildImpl(c: Class<RoomInfoComponent>) = RoomInfoComponent()
}
