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
        return when {
            isTestEnv() -> TestEnvConfig(res.getString(R.string.found_api_url_test), res.getString(R.string.found_web_url_test))
            isMainlandEnv() -> ProdEnvConfig(res.getString(R.string.found_api_url), res.getString(R.string.found_web_url), debuggable())
            else -> ProdEnvConfig(res.getString(R.string.found_api_url_overseas), res.getString(R.string.found_web_url_overseas), debuggable())
        }
    }

    private fun debuggable() = appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    companion object {
        private const val PREFS = "env_config"
        private const val KEY_MAINLAND = "mainland"
        private const val KEY_TEST = "test_env"
    }
}
