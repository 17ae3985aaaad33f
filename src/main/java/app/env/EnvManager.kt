package app.env

import android.content.Context
import android.content.pm.ApplicationInfo
import app.config.env.ProdEnvConfig
import app.config.env.TestEnvConfig
import app.config.model.EnvConfig
import com.yy.mshowpro.R

/**
 * Keeps the chosen environment (mainland or overseas, live or test servers) and builds its
 * EnvConfig; a choice takes effect at the next start.
 */
class EnvManager(context: Context) {

    private val appContext = context.applicationContext ?: context
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun isMainlandEnv(): Boolean = prefs.getBoolean(KEY_MAINLAND, true)

    fun isTestEnv(): Boolean = prefs.getBoolean(KEY_TEST, false)

    fun setMainland(mainland: Boolean) {
        prefs.edit().putBoolean(KEY_MAINLAND, mainland).commit()
    }

    fun setTestEnv(test: Boolean) {
        prefs.edit().putBoolean(KEY_TEST, test).commit()
    }

    fun createEnvConfig(): EnvConfig {
        val res = appContext.resources
        val webHost = System.getProperty(WEB_HOST_SETTING)?.let { "https://$it/" }
        fun url(id: Int) = webHost ?: res.getString(id)
        return when {
            isTestEnv() -> TestEnvConfig(url(R.string.found_api_url_test), url(R.string.found_web_url_test))
            isMainlandEnv() -> ProdEnvConfig(url(R.string.found_api_url), url(R.string.found_web_url), debuggable())
            else -> ProdEnvConfig(url(R.string.found_api_url_overseas), url(R.string.found_web_url_overseas), debuggable())
        }
    }

    private fun debuggable() = appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    companion object {
        /**
         * The host's setting for the maker's web servers (host:port), e.g. a server on this
         * machine: the api and web servers here, the beauty SDK's effect, publess and audit
         * servers, the feedback and crash report servers; without it the hosts of each are used.
         */
        const val WEB_HOST_SETTING = "mshowpro.web.host"
        private const val PREFS = "env_config"
        private const val KEY_MAINLAND = "mainland"
        private const val KEY_TEST = "test_env"
    }
}
