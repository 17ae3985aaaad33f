/*
 * Two variants tell a data check whether only to check or also to show a tip dialog on failure;
 * both are classes, so equality is by instance.
 */
package tv.athena.live.beauty.core.api.bean

import f.l_2

sealed interface BeautyDataCheckType {
    /**
     * 单纯校验，无其他操作
     */
    class OnlyCheck : BeautyDataCheckType {
        override fun toString(): String {
            return "OnlyCheck"
        }
    }


    /**
     * 校验失败展示弹窗提示
     */
    @l_2
    class CheckAndShowSdkTipDialog : BeautyDataCheckType {
        override fun toString(): String {
            return "CheckAndShowSdkTipDialog"
        }
    }
}
