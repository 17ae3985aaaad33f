/*
 * A closed set of three singleton states for the light tip UI, which allows an exhaustive when;
 * each toString returns a short label for logging.
 */
package app.light

sealed interface LightTipState {

    /**
     * 首开状态
     */
    object FirstActiveState : LightTipState {
        override fun toString(): String = "FirstActive"
    }

    /**
     * 更新状态
     */
    object UpdateTipState : LightTipState {
        override fun toString(): String = "UpdateTip"
    }

    /** 不显示 UI 状态*/
    object NoTipsState : LightTipState {
        override fun toString(): String = "NoTips"
    }
}
