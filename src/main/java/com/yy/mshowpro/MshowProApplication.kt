/*
 * Sets up the process in two phases. onCreate first registers InjectsProvider with
 * DependencyHolder and gives it the application and the environment. It then runs the initializers
 * that need no user consent. Cache clearing, crash reporting, statistics and the network modules
 * wait until PromptPolicyStore.policyAgreedData matches true. The order matters because later
 * steps, such as the final log line, read the environment back through DependencyHolder.
 */
package com.yy.mshowpro

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.yy.mobile.config.BasicConfig
import com.yy.mshowpro.app.InjectsProvider
import app.annotation.DependencyHolder
import lib.base.app.common.util.observeUntilMatch
import app.env.EnvManager
import home.policy.PromptPolicyStore
import app.init.AppInitializer
import app.init.crash.CrashInitializer
import app.startup.logging.LoggingInitTask
import app.startup.network.HydraInitTask
import app.startup.network.UdbInitTask
import com.yy.mshowpro.app.base.signle.InitSignalTask as SignalInitTask
import app.init.stats.StatsInitializer
import app.cache.CacheManager
import tv.athena.klog.api.KLog

class MshowProApplication : MultiDexApplication() {

    companion object {
        private const val APP_TAG = "MshowProApplication"
    }

    init {
        // Runs when the instance is constructed, before attachBaseContext and onCreate.
        System.loadLibrary("yyshellv2")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The provider and its environment must be set before any initializer reads dependencies
        // through DependencyHolder.
        DependencyHolder.setProvider(InjectsProvider)
        InjectsProvider.setApplication(this)
        InjectsProvider.setEnvironment(EnvManager(this).createEnvConfig())

        //other init
        BasicConfig.getInstance().setAppContext(this)
        AppInitializer().initialize()
		LoggingInitTask().init()
        // No lifecycle owner is passed here, while MainActivity passes itself for the same wait.
        observeUntilMatch(PromptPolicyStore.policyAgreedData, null, true) {
            // this code invoke after policy agreed
            KLog.i(APP_TAG, "onPolicyAgreed, try init other sdk")
            CacheManager(this).clearCache()
            CrashInitializer().startCrashReporting()
            StatsInitializer().initStats()

            initModules()
            KLog.i(APP_TAG, "application create end, env: ${DependencyHolder.getUrlConfig()}")
        }
    }

    /**
     * Runs from the policy-agreed block in onCreate and starts Hydra, the signal tasks and UDB in
     * that order.
     */
    fun initModules() {
        HydraInitTask().initHydra()
        SignalInitTask().initAll()
        UdbInitTask().initUdb()
    }
}
