package tv.athena.live.streambase.api

/**
 * The stream environment's app id, as the statistics reports name their uris with it.
 */
interface IEnvApi {
    val appId: String?
}
