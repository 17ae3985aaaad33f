/*
 * Turns each server mix layout into an ordered list of positioned video items and publishes it
 * through LiveData, with hints for removed uids and relayouts. It also forwards canvas and stream
 * calls to its LiveProgramRepository. In updateVideoList, videoShowList and newVideoUids are
 * rebuilt and layers are checked against videoLayerMap. The result is then diffed against
 * currentVideoUids to find removals, and newVideoUids becomes the new current set. videoLayerMap
 * is filled from outside through putVideoLayer and removeVideoLayer, and is emptied whenever a
 * layer change forces a relayout. Publishing uses LiveData.setValue, so updates must come on the
 * main thread.
 */
package live.program.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.annotation.DependencyHolder
import app.pgm.mix.ResolutionParser.parseResolution
import app.pgm.room.permission.MemberPermission
import com.pelmezo.livesdk.video.ThunderPlayerView
import com.pelmezo.livesdk.video.ThunderPreviewView
import com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer
import com.yy.mshowpro.live.room.LiveRoomViewModel
import com.yy.mshowpro.live.room.repository.CanvasType
import com.yy.mshowpro.live.room.repository.thunder.ThunderBolt
import tv.athena.klog.api.KLog

/**
 * LiveProgramViewModel：持有直播仓库，根据混屏信息维护视频展示列表
 */
class LiveProgramViewModel : ViewModel() {

    //房间内远端用户数据，按 uid 索引
    private val thunderCanvasMap: HashMap<String, MemberPermission> =
        ThunderBolt.instance.getRemoteStreams()

    //直播仓库 与 混屏数据 LiveData
    private val repository: LiveProgramRepository =
        LiveProgramRepository()
    /**
     * Each update posts a new VideoMixerData, but its videoDataList is the shared videoShowList
     * object, which the next update clears and refills.
     */
    private val mixerDataLiveData: MutableLiveData<VideoMixerData> = MutableLiveData()

    //持有临时状态类：视频展示盛器
    private val videoShowList: ArrayList<VideoItemData> = arrayListOf()

    //持有临时状态类：现用视频集[增值删减]
    private val currentVideoUids: MutableSet<String> = linkedSetOf()

    //持有临时状态类：后续视频集[增值删减]
    private val newVideoUids: MutableSet<String> = linkedSetOf()

    /**
     * 持有临时状态类：现用视频布局集[增值删减]
     * _key: uid -> _values: isTopLayer
     */
    private val videoLayerMap: HashMap<String, Boolean> = hashMapOf()

    //重复uid 使用的占位uid，从 -100 起递减
    private var placeholderIndex: Long = -100

    /**
     * <获取当前画布类型>
     */
    fun getCanvasTypeLiveData(): LiveData<CanvasType> {
        return LiveRoomViewModel.getRoomRepository().getCanvasRepository().getCanvasType()
    }

    /**
     * <混屏数据 LiveData>
     */
    fun getVideoDataLiveData(): MutableLiveData<VideoMixerData> = mixerDataLiveData

    /**
     * 获取<推流 关联uid>
     */
    fun getPgmUidSet(): Set<String> = LiveRoomViewModel.getPgmDelegateRepository()?.let { it.presetUidSet } ?: linkedSetOf()

    /**
     * Returns null when no pgm delegate repository exists, unlike getPgmUidSet, which falls back
     * to an empty set.
     */
    fun getMixInfoLiveData(): MutableLiveData<Lpfm2MshowServer.MixInfo>? = LiveRoomViewModel.getPgmDelegateRepository()?.let {
        it.mixInfoLiveData
    }

    fun getSelfUid(): String {
        return DependencyHolder.instance.getConfigProvider().getUid().toString()
    }

    /**
     * 重置所有临时状态：视频展示盛器 + 现用视频集 + 后续视频集 + 现用视频布局集
     */
    fun clearAll() {
        // placeholderIndex is not reset here, and with currentVideoUids emptied, the next update
        // reports no deletions.
        videoLayerMap.clear()
        videoShowList.clear()
        currentVideoUids.clear()
        newVideoUids.clear()
        repository.release()
    }

    /**
     * <ViewModel 销毁时调用>
     */
    override fun onCleared() {
        super.onCleared()
        KLog.i("LiveProgram", "onCleared")
        // Delegates to repository.clear(), which only logs; the collections here are not cleared.
        repository.clear()
    }

    /**
     * 设置<本地预览>画布
     */
    fun setLocalPreview(localView: ThunderPreviewView) {
        repository.setPreviewView(localView)
    }

    //记录 uid 的图层状态
    fun putVideoLayer(multiplyTag: String, value: Boolean) {
        // Keys are item uids as set in updateVideoList; a stored value that differs from an item's
        // isTopLayer triggers a relayout on the next update.
        videoLayerMap[multiplyTag] = value
    }

    //删除 uid 的图层状态
    fun removeVideoLayer(multiplyTag: String) {
        videoLayerMap.remove(multiplyTag)
    }

    /**
     * 停止/恢复 指定uid 的远端视频流
     */
    fun stopRemoteVideo(uid: String, stop: Boolean) {
        repository.stopRemoteVideo(uid, stop)
    }

    /**
     * 设置<远端播放>画布
     */
    fun setRemotePlayer(playerView: ThunderPlayerView, uid: String) {
        repository.setPlayerView(playerView, uid)
    }

    /**
     * 停止所有<远端播放>
     */
    fun stopAllRemoteVideo(stop: Boolean) {
        repository.stopAllRemoteVideos(stop)
    }

    /**
     * <根据混屏信息 更新视频布局>
     */
    public fun updateVideoList(mixInfo: Lpfm2MshowServer.MixInfo) {
        //1. 清空视频展示盛器
        videoShowList.clear()
        //2. 清空后续视频集
        newVideoUids.clear()
        //解析混屏分辨率，默认 1280x720
        val widthHeightArray = parseResolution(mixInfo.video?.resolution ?: "1280x720")
        //视图宽高数据进行灌装
        val videoMixerData = VideoMixerData(videoShowList, widthHeightArray)

        //混屏目标不为空：按目标构建视频项
        if (mixInfo.video?.target.isNullOrEmpty().not()) {
            // Each target adds exactly one item, so a non-empty target list always produces a
            // non-empty videoShowList.
            mixInfo.video?.target?.forEach { target ->
                //3. 区分自己与他人
                if (target.source.toString() == getSelfUid()) {
                    //4. 指定状态值参：自己uid 宽高/顶top/左left/层layer
                    val videoItemData = VideoItemData()
                    videoItemData.uid = getSelfUid()
                    videoItemData.width = target.width
                    videoItemData.height = target.height
                    videoItemData.left = target.left
                    videoItemData.top = target.top
                    // Only layer 0 counts as top; any other layer value is treated as bottom.
                    videoItemData.isTopLayer = target.layer == 0L
                    // The user's own video is marked playable without the remote-map check that
                    // other users go through.
                    videoItemData.canPlay = true

                    //uid 未重复：顶层加到末尾，否则插到最前
                    if (newVideoUids.contains(videoItemData.uid).not()) {
                        // Top items are appended and others are inserted at index 0, so targets
                        // A(layer 1), B(layer 0), C(layer 2) end up as [C, A, B].
                        if (videoItemData.isTopLayer) {
                            videoShowList.add(videoItemData)
                        } else {
                            videoShowList.add(0, videoItemData)
                        }
                    } else {
                        //自身不能重复播放
                        //重置播放：不可播放
                        videoItemData.canPlay = false
                        // A repeated self entry is always appended at the end whatever its layer,
                        // unlike the repeated-other branch below.
                        videoItemData.repeatSupportVideo = true
                        // placeholderIndex starts at -100 and only decreases, so placeholders such
                        // as -100, -101 and -102 are never reused during this ViewModel's
                        // lifetime.
                        videoItemData.uid = placeholderIndex.toString()
                        placeholderIndex--
                        videoShowList.add(videoItemData)
                    }
                    // Records the real or placeholder uid, so later targets see it as taken and
                    // the diff below counts it as shown.
                    newVideoUids.add(videoItemData.uid)
                } else {
                    //他人

                    val videoItemData = VideoItemData()
                    videoItemData.uid = target.source.toString()
                    videoItemData.width = target.width
                    videoItemData.height = target.height
                    videoItemData.left = target.left
                    videoItemData.top = target.top
                    videoItemData.isTopLayer = target.layer == 0L
                    // Both flags take the same canPlayUid result, which is computed twice.
                    videoItemData.canPlay = canPlayUid(target.source.toString())
                    videoItemData.repeatSupportVideo = canPlayUid(target.source.toString())
                    //当前视图uid重复性：不重复
                    if (newVideoUids.contains(videoItemData.uid).not()) {
                        if (videoItemData.isTopLayer) {
                            videoShowList.add(videoItemData)
                        } else {
                            videoShowList.add(0, videoItemData)
                        }
                    } else {
                        //uid 重复：改用占位uid，不可播放
                        videoItemData.canPlay = false
                        // A repeated uid keeps its position and size but gets a placeholder uid
                        // and canPlay false, while repeatSupportVideo keeps the result from above.
                        videoItemData.uid = placeholderIndex.toString()
                        placeholderIndex--

                        if (videoItemData.isTopLayer) {
                            videoShowList.add(videoItemData)
                        } else {
                            videoShowList.add(0, videoItemData)
                        }
                    }
                    newVideoUids.add(videoItemData.uid)
                }
            }
        } else {
            //混屏目标为空
            videoMixerData.isVideoEmpty = true
        }

        if (videoShowList.size > 0) {
            videoMixerData.isVideoEmpty = false
        }

        // Placeholder items are skipped. The first real item whose layer differs from
        // videoLayerMap, or that is bottom and has no record, sets isReBuildLayout and ends the
        // scan. For example, with map {a: true}, a bottom a or an unrecorded bottom b triggers it,
        // while an unrecorded top c does not.
        for (videoItemData in videoShowList.withIndex()) {
            val item = videoItemData.value
            //跳过占位uid
            if (item.uid.toDouble() <= -100) {
                continue
            }
            if (layerChanged(item) || needsLayerRefresh(item)) {
                //1. 刷新标志布局数据
                videoMixerData.isReBuildLayout = true
                //2. 清空现用视频布局集
                videoLayerMap.clear()
                // After this clear, any bottom item not re-recorded through putVideoLayer before
                // the next update triggers another relayout.
                break
            }
        }

        //需删除的uid = 现用视频集 - 后续视频集
        val deleteVideoUidSet = currentVideoUids.subtract(newVideoUids)

        // For example, current {1, 2, -100} and new {2, 3} give deleteUidSet {1, -100}, so
        // placeholders that are no longer used are also reported for removal.
        videoMixerData.deleteUidSet.addAll(deleteVideoUidSet)
        //发布混屏数据
        mixerDataLiveData.value = videoMixerData

        //2. 重置数据：后续视频-赋值现用视频集
        currentVideoUids.clear()
        // This must run after the diff above; swapping the order would make every deletion set
        // empty.
        currentVideoUids.addAll(newVideoUids)

        KLog.i(
            "LiveProgram", "currentVideoUidSet:$currentVideoUids" +
                    ", deleteSet:$deleteVideoUidSet" +
                    ", currentVideoLayerMap$videoLayerMap"
        )
    }

    /**
     * 接收最新混屏信息
     */
    fun onMixInfoUpdated(mixerData: Lpfm2MshowServer.MixInfo) {
        updateVideoList(mixerData)
    }

    //未记录层级且不是顶层
    private fun needsLayerRefresh(item: VideoItemData): Boolean =
        (videoLayerMap[item.uid] == null) && !item.isTopLayer

    /**
     * <uid 视频可播性 - true-可播 -/- false-不可播>
     * 不可播三种情况：
     * 1. uid 处于特殊区间
     * 2. uid 不在房间远端用户集合中
     * 3. uid 在推流关联uid集合中
     */
    private fun canPlayUid(uid: String): Boolean {
        // Uids in the range that isValidUid tests are never playable. A uid that cannot be parsed
        // passes this check and goes on to the map test.
        if (uid.isValidUid()) {
            return false
        }
        // Playable only when the remote-stream map contains the uid and getPgmUidSet() does not.
        return thunderCanvasMap.containsKey(uid) && !getPgmUidSet().contains(uid)
    }

    /**
     * 层级与记录不一致
     */
    private fun layerChanged(item: VideoItemData): Boolean =
        videoLayerMap.containsKey(item.uid) && (videoLayerMap.get(item.uid) != item.isTopLayer)
}
