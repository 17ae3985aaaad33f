/*
 * Holds one process-wide flag telling whether the promotion dialog has been shown; every write
 * passes through the private setter, which logs the new value.
 */
package beauty.promotion

import app.beauty.util.BeautyLog

/**
 * 美妆活动Dialog状态管理
 */
object PromotionDialogState {
    // Dialog是否已经展示过
    @set:JvmName("updateAlreadyShowPromotionDialog")
    private var isAlreadyShowPromotionDialog: Boolean = false
        set(value) {
            field = value
            BeautyLog.logInfo("PromotionManage", "set isAlreadyShowPromotionDialog=$value")
        }

    /**
     * 获取Dialog已展示标记
     */
    fun getAlreadyShowPromotionDialog(): Boolean {
        return isAlreadyShowPromotionDialog
    }

    fun isAlreadyShowPromotionDialog(): Boolean = getAlreadyShowPromotionDialog()

    /**
     * 设置Dialog已展示标记
     */
    fun setAlreadyShowPromotionDialog(alreadyShow: Boolean) {
        // The setter's JVM name keeps it from clashing with this method's JVM signature.
        isAlreadyShowPromotionDialog = alreadyShow
    }
}
