/*
 * Stateless helpers for sizing and finding video views in a FrameLayout, and for classifying uid
 * strings. Sizing fits the width/height array of a VideoMixerData into a target box while keeping
 * its aspect ratio. The uid range test is what LiveProgramViewModel uses to mark videos as not
 * playable.
 */
package live.program.core

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import tv.athena.klog.api.KLog

/**
 * 根据目标宽、高最大范围，匹配宽高
 * <按原画宽高比在目标范围内等比适配，返回 [宽, 高]>
 */
fun computeVideoSize(data: VideoMixerData, targetWidth: Int, targetHeight: Int): IntArray {

    // The result is [width, height]; one side always equals the target's, and the other is scaled
    // by the source ratio and truncated.
    val widthHeightArray = IntArray(2)

    val desiredWidthHeightRatio: Float =
        data.widthHeightArray[0].toFloat() / data.widthHeightArray[1]
    val desiredHeightWidthRatio: Float =
        data.widthHeightArray[1].toFloat() / data.widthHeightArray[0]

    val targetWidthHeightRatio: Float = targetWidth.toFloat() / targetHeight
    val targetHeightWidthRatio: Float = targetHeight.toFloat() / targetWidth
    // With a 1280x720 mix, a 1000x500 target (ratio 2 > 1.78) gives 888x500, while an 800x800
    // target gives 800x450.
    if (desiredWidthHeightRatio > 1) {
        //分辨率 宽大于高
        if (targetWidthHeightRatio > 1) {
            //目标宽高比例 宽大于高
            if (targetWidthHeightRatio > desiredWidthHeightRatio) {
                // [高顶满窗] {高大时，按照容器高度布局 }
                widthHeightArray[0] = (targetHeight * desiredWidthHeightRatio).toInt()
                widthHeightArray[1] = targetHeight
            } else {
                // [宽顶满窗] {高小时，按照容器宽度布局 }
                widthHeightArray[0] = targetWidth
                widthHeightArray[1] = (targetWidth * desiredHeightWidthRatio).toInt()
            }
        } else {
            // [宽顶满窗] {高小时，按照容器宽度布局 }
            widthHeightArray[0] = targetWidth
            widthHeightArray[1] = (targetWidth * desiredHeightWidthRatio).toInt()
        }
    } else {
        //分辨率 宽小于等于高
        if (targetHeightWidthRatio > 1) {
            //目标宽高比例 高大于宽
            if (targetHeightWidthRatio > desiredHeightWidthRatio) {
                // [宽顶满窗] {高小时，按照容器宽度布局 }
                widthHeightArray[0] = targetWidth
                // With a 720x1280 mix, a 500x1000 target gives 500x888, and an 800x800 target
                // gives 450x800 through the last branch.
                widthHeightArray[1] = (targetWidth * desiredHeightWidthRatio).toInt()
            } else {
                // [高顶满窗] {高大时，按照容器高度布局 }
                widthHeightArray[0] = (targetHeight * desiredWidthHeightRatio).toInt()
                // A square mix has a width/height ratio of exactly 1, so it takes this portrait
                // branch.
                widthHeightArray[1] = targetHeight
            }
        } else {
            // [高顶满窗] {高大时，按照容器高度布局 }
            widthHeightArray[0] = (targetHeight * desiredWidthHeightRatio).toInt()
            widthHeightArray[1] = targetHeight
        }
    }
    return widthHeightArray
}

/**
 * 遍历容器子视图，按 tag（忽略大小写）查找
 */
fun findChildByTag(container: FrameLayout?, targetTag: String): View? {
    // A null container returns null without scanning.
    if (container == null) {
        return null
    }
    var i = 0
    val count: Int = container.childCount
    while (i <= count) {
        val childView = container.getChildAt(i++)
        // Matching ignores case, and when tags repeat, the child with the lowest index wins.
        if (childView != null && targetTag.equals(childView.tag as String?, ignoreCase = true)) {
            return childView
        }
    }
    return null
}

/**
 * 比例换算：value * newValue / oldValue
 */
fun Int.scaleValue(newValue: Int, oldValue: Int): Int = this * newValue / oldValue

/**
 * LayoutParams:[FrameLayout]  width：-1 height： -1
 */
fun createMatchParentLayoutParams(): ViewGroup.LayoutParams = FrameLayout.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT
)

/**
 * 判断 uid 是否处于 [4240000010, 4250000001) 区间，无法解析时返回 false
 */
fun String.isValidUid(): Boolean = runCatching {
    // toLong rejects non-numeric or out-of-range text, which goes to onFailure; both outcomes are
    // logged, so every call writes a log line.
    val uidNumeric = toLong()
    (uidNumeric >= 4240000010 && uidNumeric < 4250000001)
}.fold(onSuccess = {
    KLog.i("Execute", " success: $it")
    it
}, onFailure = {
    KLog.e("Execute", " failed", it)
    false
})
