package tv.athena.live.streambase.api

/**
 * The environment's app id, for the report uris.
 */
interface IEnvApi {
    val appId: String
}
