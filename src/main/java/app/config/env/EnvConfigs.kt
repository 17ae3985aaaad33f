package app.config.env

import app.config.model.EnvConfig

/**
 * The live servers, in mainland China or overseas.
 */
class ProdEnvConfig(
    private val apiUrl: String,
    private val webUrl: String,
    private val debuggable: Boolean
) : EnvConfig {
    override fun getApiUrl() = apiUrl
    override fun getWebUrl() = webUrl
    override fun isDebuggable() = debuggable
    override fun toString() = "ProdEnvConfig(apiUrl=$apiUrl, webUrl=$webUrl)"
}

/**
 * The test servers; a test environment is always debuggable.
 */
class TestEnvConfig(private val apiUrl: String, private val webUrl: String) : EnvConfig {
    override fun getApiUrl() = apiUrl
    override fun getWebUrl() = webUrl
    override fun isDebuggable() = true
    override fun toString() = "TestEnvConfig(apiUrl=$apiUrl, webUrl=$webUrl)"
}
