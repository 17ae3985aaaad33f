/*
 * Models the button clicks of two effect-reload dialogs as closed hierarchies, so a when over
 * either dialog type can be exhaustive.
 */
package tv.athena.live.beauty.core.api.bean

/**
 * 特效 reload 相关弹窗事件
 */
sealed interface ReloadEffectEvent {

    sealed interface ReloadDialog : ReloadEffectEvent {
        object ReloadClickReload : ReloadDialog {
            /**
             * A fixed toString gives each singleton a readable name in logs instead of the default
             * class-and-hash text.
             */
            override fun toString(): String = "ReloadClickReload"
        }

        object ReloadClickCancel : ReloadDialog {
            override fun toString(): String = "ReloadClickCancel"
        }
    }

    sealed interface OfflineDialog : ReloadEffectEvent {
        object OfflineClickConfirm : OfflineDialog {
            override fun toString(): String = "OfflineClickConfirm"
        }

        object OfflineClickCancel : OfflineDialog {
            override fun toString(): String = "OfflineClickCancel"
        }
    }
}
