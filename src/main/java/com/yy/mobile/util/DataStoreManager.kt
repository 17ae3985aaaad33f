package com.yy.mobile.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * Preference data store management.
 * Keeps one `DataStore<Preferences>` per store name.
 */
object DataStoreManager {
    private val dataStores: MutableMap<String, DataStore<Preferences>> = mutableMapOf()

    /**
     * Returns the `DataStore` interface to interact with the preferences of the specified name.
     */
    fun getDataStore(context: Context, storeName: String): DataStore<Preferences> {
        // Each name maps to a single cached instance, because DataStore permits only one active
        // instance per file; a second instance for the same name fails once both are used.
        return synchronized(dataStores) {
            dataStores.getOrPut(storeName) {
                PreferenceDataStoreFactory.create {
                    context.preferencesDataStoreFile(storeName)
                }
            }
        }
    }
}
