package app.beauty.panel.params

// The numeric code is accepted but not kept.
class ExtraData(
    code: Int,
    val text: String? = null
) {
    /**
     * An empty companion lets extension functions be declared on ExtraData.Companion.
     */
    companion object
}
