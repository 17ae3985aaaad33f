/*
 * A SharedPreferences that stores nothing: every getter ignores both key and default and returns
 * null, zero, false or a new empty map, and its editor discards every write.
 */
package app.beauty.util

import android.content.SharedPreferences

class EmptySharedPreferences : SharedPreferences {
    override fun getAll(): MutableMap<String, *> = HashMap<String, Any?>()

    /**
     * defValue is ignored, so callers get null rather than their own default.
     */
    override fun getString(key: String?, defValue: String?): String? = null

    override fun getStringSet(
        key: String?,
        defValues: MutableSet<String>?
    ): MutableSet<String>? = null

    override fun getInt(key: String?, defValue: Int): Int = 0

    override fun getLong(key: String?, defValue: Long): Long = 0

    override fun getFloat(key: String?, defValue: Float): Float = 0f

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = false

    override fun contains(key: String?): Boolean = false

    /**
     * Each call returns a new editor, and nothing put through it ever reaches the getters.
     */
    override fun edit(): SharedPreferences.Editor = EmptyEditor()

    /**
     * Listeners are never kept, so they are never called.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) = Unit

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) = Unit

    class EmptyEditor : SharedPreferences.Editor {
        override fun putString(key: String?, value: String?): SharedPreferences.Editor = this

        override fun putStringSet(
            key: String?,
            values: MutableSet<String>?
        ): SharedPreferences.Editor = this

        override fun putInt(key: String?, value: Int): SharedPreferences.Editor = this

        override fun putLong(key: String?, value: Long): SharedPreferences.Editor = this

        override fun putFloat(key: String?, value: Float): SharedPreferences.Editor = this

        override fun putBoolean(key: String?, value: Boolean): SharedPreferences.Editor = this

        override fun remove(key: String?): SharedPreferences.Editor = this

        override fun clear(): SharedPreferences.Editor = this

        /**
         * Returns false, so a caller that checks the result sees that nothing was saved.
         */
        override fun commit(): Boolean = false

        override fun apply() {}
    }
}
