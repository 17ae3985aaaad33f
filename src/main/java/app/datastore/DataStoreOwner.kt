package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * Owns a preferences DataStore named [dataStoreName]. One DataStore is kept per name for the whole
 * process, as a DataStore file may have only one instance.
 */
interface DataStoreOwner {
    val dataStoreName: String

    val context: Context

    val dataStore: DataStore<Preferences>
        get() = stores.getOrPut(dataStoreName) {
            PreferenceDataStoreFactory.create {
                context.applicationContext.preferencesDataStoreFile(dataStoreName)
            }
        }

    private companion object {
        private val stores = java.util.concurrent.ConcurrentHashMap<String, DataStore<Preferences>>()
    }
}
