package app.config.callback

/**
 * Sends one statistics event: its event id, its label and the properties that [props] fills in.
 */
interface Reporter {
    fun report(eventId: String, label: String, props: MutableMap<String, String>.() -> Unit = {})
}
