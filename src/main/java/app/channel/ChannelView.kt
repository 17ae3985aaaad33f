/*
 * View configurator for the channel component, whose resource-id and model-binding hooks both do
 * nothing.
 */
package app.channel

import androidx.collection.ArrayMap
import app.component.api.ComponentConfigurator

class ChannelView : ComponentConfigurator<ChannelViewModel> {

    override fun setViewResIds(idMap: ArrayMap<String, Int>?) {
    }

    override fun bindModel(model: ChannelViewModel?) {
    }

}
