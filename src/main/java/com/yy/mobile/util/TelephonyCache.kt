package com.yy.mobile.util

import android.content.ContentResolver
import android.provider.Settings
import android.telephony.TelephonyManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads device identifiers once and serves later calls from memory, so the system is asked at
 * most once per value.
 */
object TelephonyCache {
    private var simOperator: String? = null
    private val secureSettings = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun getSimOperator(tm: TelephonyManager): String {
        return simOperator ?: (tm.simOperator ?: "").also { simOperator = it }
    }

    @JvmStatic
    fun getString(resolver: ContentResolver, name: String): String {
        return secureSettings[name]
            ?: (Settings.Secure.getString(resolver, name) ?: "").also { secureSettings[name] = it }
    }
}
