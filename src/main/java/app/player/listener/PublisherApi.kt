/*
 * Extends IPublisherApi with a publish overload that takes a PublishListenerAdapter2 and returns
 * an Int.
 */
package app.player.listener

import tv.athena.live.streamanagerchor.api.IPublisherApi

interface PublisherApi : IPublisherApi {
    fun publish(listener: PublishListenerAdapter2) : Int
}
