/*
 * Carries one mix update from LiveProgramViewModel to its observers: the ordered items, the mix
 * canvas size, and hints telling the view which uids to drop and whether to rebuild the layout.
 */
package live.program.core

/**
 * 多人视频混屏数据
 */
class VideoMixerData(
    //视频项数值
    val videoDataList: ArrayList<VideoItemData>,
    //混屏画布宽高 [宽, 高]
    val widthHeightArray: IntArray,
    //视频项空白判断
    var isVideoEmpty: Boolean = false,
    //视频项删除
    val deleteUidSet: MutableSet<String> = mutableSetOf(),
    //视频项布局修改
    var isReBuildLayout: Boolean = false
) {
    /**
     * The array is compared by content rather than identity, and the list element by element
     * through VideoItemData.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMixerData) return false

        if (videoDataList != other.videoDataList) return false
        if (!widthHeightArray.contentEquals(other.widthHeightArray)) return false
        if (isVideoEmpty != other.isVideoEmpty) return false
        if (deleteUidSet != other.deleteUidSet) return false
        if (isReBuildLayout != other.isReBuildLayout) return false

        return true
    }

    /**
     * The hash includes the list, which the ViewModel clears and refills on each update, so an
     * older instance's hash changes afterwards.
     */
    override fun hashCode(): Int {
        var result = videoDataList.hashCode()
        result = 31 * result + widthHeightArray.contentHashCode()
        result = 31 * result + (if (isVideoEmpty) 1 else 0)
        result = 31 * result + deleteUidSet.hashCode()
        result = 31 * result + (if (isReBuildLayout) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VideoMixerData(videoDataList=$videoDataList, widthHeightArray=${widthHeightArray.contentToString()}, isVideoEmpty=$isVideoEmpty, deleteUidSet=$deleteUidSet, isReBuildLayout=$isReBuildLayout)"
    }
}
