/*
 * View model for the channel component, with no body beyond what ComponentHolder gives.
 */
package app.channel

import app.arch.holder.ComponentHolder

class ChannelViewModel : ComponentHolder<LiveKitChannelComponent>()
