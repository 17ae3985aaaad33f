/*
 * Sets up an EffectSeekBar from an effect item, either a marker dot at a default value or none,
 * and installs a listener that passes on progress only while the user drags.
 */
package app.beauty.seekbar

import app.beauty.sticker.property.EditEffectItem
import tv.athena.live.beauty.component.common.widget.EffectSeekBar

/**
 * 设置数据
 */
internal fun EffectSeekBar.applySeekBarData(data: EditEffectItem) {
    if (data.isBeautyType()) {
        if (data.paramName == "ComplexionBalance" || data.paramName == "Opacity" || data.paramName == "alpha") {
            // defaultValue is scaled and truncated: 0.355 gives 35.5, which becomes dot 35.
            val rate = data.defaultValue?.toFloat()
            if (rate != null)
                setShowDotRate(true, (rate * 100f).toInt())
            else setShowDotRate(false)
        } else setShowDotRate(false)
    } else
        if (data.isMixedConfig()) {
            // Mixed configs always put the dot at the midpoint, 50.
            setShowDotRate(true, 50)
        } else {
            setShowDotRate(false)
        }
}

/**
 * 绑定滑动力度变化的监听器
 * 重置提示回调、打点和取值范围后，设置新的进度监听器；仅在用户开始拖动后才回调进度变化
 */
internal fun EffectSeekBar.bindProgressListener(
    handleOnProgressChange: (progress: Int) -> Unit,
    handleOnProgressStop: () -> Unit,
) {
    callBackShowTips = null
    // Each bind gets its own flag, captured by the new listener.
    var isSeekBarIn = false
    setShowDotRate(false)
    setMaxAndMin(100, 0)
    setProgressChangeListener(object : EffectSeekBar.ProgressChangeListener {
        override fun onStartTrackingTouch(progress: Int) {
            isSeekBarIn = true
        }

        override fun onProgressChange(progress: Int) {
            // Progress changes before a touch starts, such as ones set from code, are not passed
            // on.
            if (isSeekBarIn) {
                handleOnProgressChange(progress)
            }

        }

        override fun onStopTrackingTouch() {
            isSeekBarIn = false
            // Runs at the end of every touch.
            handleOnProgressStop()
        }
    })
}
