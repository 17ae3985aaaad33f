/*
 * Debug settings for camera focus. Each property reads or writes the default shared preferences on
 * every access, with no cached copy. Until something is written, the defaults are: focus mode
 * 0x02, start delay 500, interval delay 100, resume-locked true and use-debug false. Writes go
 * through apply(), which saves to disk asynchronously while the next get already sees the new
 * value.
 */
package app.focus.debug

import app.beauty.util.SpUtils

object DebugFocusConfig {
    /**
     * The stored values live under these literal keys, so renaming a key leaves earlier saved
     * values unread and the default returns.
     */
    var focusMode: Int
        get() = SpUtils.getDefaultPreferences()
            .getInt("DebugFocusMode_KEY", 0x02)
        set(value) {
            SpUtils.getDefaultPreferences()
                .edit().putInt("DebugFocusMode_KEY", value).apply()
        }

    var startDelay: Int
        get() = SpUtils.getDefaultPreferences()
            .getInt("DebugFocusModeLayout_START_DELAY_KEY", 500)
        set(value) {
            SpUtils.getDefaultPreferences()
                .edit().putInt("DebugFocusModeLayout_START_DELAY_KEY", value).apply()
        }

    var intervalDelay: Int
        get() = SpUtils.getDefaultPreferences()
            .getInt("DebugFocusModeLayout_INTERVAL_DELAY_KEY", 100)
        set(value) {
            SpUtils.getDefaultPreferences()
                .edit().putInt("DebugFocusModeLayout_INTERVAL_DELAY_KEY", value).apply()
        }

    var isResumeLocked: Boolean
        get() = SpUtils.getDefaultPreferences()
            .getBoolean("DebugFocusModeLayout_RESUME_LOCKED_KEY", true)
        set(value) {
            SpUtils.getDefaultPreferences()
                .edit().putBoolean("DebugFocusModeLayout_RESUME_LOCKED_KEY", value).apply()
        }

    var isUseDebug: Boolean
        get() = SpUtils.getDefaultPreferences().getBoolean("DebugFocusModeLayout_USE_DEBUG_KEY", false)
        set(value) {
            SpUtils.getDefaultPreferences().edit().putBoolean("DebugFocusModeLayout_USE_DEBUG_KEY", value).apply()
        }
}
