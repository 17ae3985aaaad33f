package app.init.stats

import app.config.callback.Reporter
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.WellatoSDK

/**
 * The app's statistics events, sent through the statistics SDK as one "event" record each: the
 * event id, the label and the properties.
 */
class StatsReporterImpl : Reporter {

    override fun report(eventId: String, label: String, props: MutableMap<String, String>.() -> Unit) {
        val content = StatisContent()
        content.put(KEY_EVENT_ID, eventId)
        content.put(KEY_LABEL, label)
        HashMap<String, String>().apply(props).forEach { (key, value) -> content.put(key, value) }
        WellatoSDK.instance().reportStatisticContent(ACT, content)
    }

    companion object {
        const val ACT = "event"
        const val KEY_EVENT_ID = "eventid"
        const val KEY_LABEL = "label"
    }
}
