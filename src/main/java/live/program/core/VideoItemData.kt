/*
 * Holds one video tile's uid, position, size, layer and playback flags as built by
 * LiveProgramViewModel.updateVideoList. Equality and hashing cover all eight fields.
 */
package live.program.core

/**
 * 多人视频 单个视频项的布局数据
 */
class VideoItemData(
    //多人视频 唯一标识
    var uid: String = "",
    //多人视频 宽度
    var width: Int = 0,
    //多人视频 高度
    var height: Int = 0,
    //多人视频 左边距
    var left: Int = 0,
    //多人视频 顶部位置
    var top: Int = 0,
    //多人视频 是否顶层
    var isTopLayer: Boolean = false,
    //多人视频 可播性
    var canPlay: Boolean = false,
    //多人视频 是否为重复播映
    var repeatSupportVideo: Boolean = false
) {
    /**
     * Every field is compared, so two items that differ only in canPlay or repeatSupportVideo are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoItemData) return false

        if (uid != other.uid) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (left != other.left) return false
        if (top != other.top) return false
        if (isTopLayer != other.isTopLayer) return false
        if (canPlay != other.canPlay) return false
        if (repeatSupportVideo != other.repeatSupportVideo) return false

        return true
    }

    /**
     * All fields are mutable and all feed the hash, so changing an item used as a HashSet element
     * or HashMap key leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + left.hashCode()
        result = 31 * result + top.hashCode()
        result = 31 * result + (if (isTopLayer) 1 else 0)
        result = 31 * result + (if (canPlay) 1 else 0)
        result = 31 * result + (if (repeatSupportVideo) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VideoItemData(uid=$uid, width=$width, height=$height, left=$left, top=$top, isTopLayer=$isTopLayer, isCanPlay=$canPlay, isRepeatSupportVideo=$repeatSupportVideo)"
    }
}
