/*
 * Keeps the emoji, makeup or mood effect currently in use on a live beauty panel, and the user's
 * followed effects, and exposes both as StateFlows. A selection is first vetted by
 * checkEffectCanApply. applyEffect then settles conflicts with matting and style beauty and picks
 * a filter type from the group. applyEmojiEffect loads the effect's files through buildEffect.
 * updateEmojiEffect reports the outgoing effect, caches use times and emits the new one. Follow
 * state is kept both as the id set followEffectIds and as the followEffects list flow, and
 * changeFollowEffect updates both together.
 */
package tv.athena.live.beauty.ui.business.effect.kind

import android.text.TextUtils
import app.beauty.cache.CacheDir
import app.beauty.effect.getTypedEffectFilePath
import app.beauty.result.Result2
import m.a.n.i.g.effect.isMakeup
import m.a.n.i.g.effect.isMoodEffect
import app.beauty.live.core.component.effect.R
import m.a.n.i.f.f.effectreport.EffectStatisticsReport
import m.a.n.i.f.f.effectreport.reportEffect
import m.a.n.i.f.f.effectreport.reportEffectStart
import app.beauty.room.LiveBeautyContext
import effect.util.getCurrentLiveRepository
import app.beauty.sticker.property.EmojiEffect
import app.beauty.sticker.property.isIdInvalid
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.util.EffectUtils
import app.beauty.util.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.beauty.sticker.property.LevelEffectInfo
import org.json.JSONObject
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.component.matting.api.inner.IInnerMattingComponentApi
import tv.athena.live.beauty.core.api.IFileDownloadProvider
import tv.athena.live.beauty.core.api.bean.BeautyMode
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.core.tempdata.ServerEffect
import tv.athena.live.beauty.ui.bridge.toastService
import tv.athena.live.beauty.ui.business.utils.LoadEffectUtils
import tv.athena.live.beauty.ui.cache.LiveBeautyCacheHelper
import tv.athena.live.beauty.utils.memberFlowAsStateFlow
import tv.athena.live.videoeffect.api.IVideoEffectService
import app.beauty.room.videoEffectService

/**
 * Emoji特效仓库
 *
 */
class EmojiEffectRepository(
    private val mScope: CoroutineScope,
    val componentContext: LiveBeautyContext,
    private val effectCallback: EffectStatisticsReport?
) {


  /**
   * Logs the instance so its identity can be matched with the repo hashCode that updateEmojiEffect
   * logs.
   */
  init {
    BeautyLog.logInfo(TAG, "new EmojiEffectRepository:$this")
  }


  private val loadEffectUtils: LoadEffectUtils
    get() = LoadEffectUtils


  private val userInfo
    get() = componentContext.commonService.userInfo


  /**
   * This getter and the other component getters look up their API through componentContext on
   * every read, so a missing component shows up as null at each call site.
   */
  private val beautyComponentApi: IInnerBeautyComponentApi?
    get() = componentContext.componentManager.getInnerApi(IInnerBeautyComponentApi::class.java)


  private val mattingApi: IInnerMattingComponentApi?
    get() = componentContext.componentManager?.getInnerApi<IInnerMattingComponentApi>(IInnerMattingComponentApi::class.java)


  private val videoEffectService: IVideoEffectService
    get() = componentContext.commonService.videoEffectService

  private val fileDownloadProvider: IFileDownloadProvider
    get() = componentContext.liveBeautyConfig.fileDownloadProvider


  //当前选中的Emoji特效
  internal val currentEmojiEffect = MutableStateFlow<EmojiEffect?>(null)

  /**
   * A read-only view; the value changes only through updateEmojiEffect or resetEmojiEffect.
   */
  val curEmojiEffect: StateFlow<EmojiEffect?>
    get() = currentEmojiEffect

  //当前Emoji特效是否有被关注
  fun curEmojiHasFollow(): StateFlow<Boolean?> = curEmojiEffect.memberFlowAsStateFlow(mScope) { hasFollowFlow }

  //关注的特效id
  var followEffectIds: MutableSet<String> = mutableSetOf()
    /**
     * The set is still mutated in place by changeFollowEffect, and updateFollowEffectIds stores
     * the caller's set by reference, so the caller and this repository share one set.
     */
    private set

  //关注的列表
  internal var followEffects = MutableStateFlow<List<ServerEffect>?>(null)

  /**
   * Null means the list has not been supplied yet; changeFollowEffectList does nothing and emits
   * nothing while it is null.
   */
  val followEffectList: StateFlow<List<ServerEffect>?>
    get() = followEffects

  var promotionDialogEffectBid: String? = null
    set(value) {
      field = value
      BeautyLog.logInfo(TAG, "set promotionDialogEffectBid=$value")
    }
  var itemHeight: Int? = null
  var isInitEffectItemHeight = false
    set(value) {
      field = value
      BeautyLog.logInfo(TAG, "set isInitEffectItemHeight=$value")
    }

  /**
   * 处理锁定的美妆特效与风格美颜的互斥。已有风格美颜时选中锁定的美妆特效，则暂停风格美颜的渲染，否则恢复
   * - beautyComponentApi可用并已处理时返回true
   */
  private fun handleLockedEffectMutexWithStyleUp(emojiEffect: ServerEffect?): Boolean {
    // A style-up hold is applied only when a style effect exists and the effect is both makeup and
    // level-locked; any other non-null effect releases the hold. A null effect takes neither
    // branch and returns false.
    var result = false
    var holdOnStyleUp = false
    emojiEffect?.let {
      // Example: an unlocked makeup effect while a style is active takes the else branch, so style
      // rendering resumes.
      if (hasStyleUpEffect() && it.isMakeUpType() && it.isLevelLockedType()) {
        beautyComponentApi?.let {
          beautyComponentApi?.holdOnStyleUpEffectRender(true)
          holdOnStyleUp = true
          result = true
        } ?: BeautyLog.logWarn(TAG, "handleLockedEffectMutexWithStyleUp1 error beautyComponentApi null")
      } else {
        beautyComponentApi?.let {
          beautyComponentApi?.holdOnStyleUpEffectRender(false)
          result = true
        } ?: BeautyLog.logWarn(TAG, "handleLockedEffectMutexWithStyleUp2 error beautyComponentApi null")
      }
    }
    BeautyLog.logInfo(
      TAG,
      "handleLockedEffectMutexWithStyleUp result=$result holdOnStyleUp=$holdOnStyleUp emojiEffect=$emojiEffect"
    )
    return result
  }

  /**
   * 处理遮幅特效和抠图的互斥
   * - mattingApi可用并已处理时返回true
   */
  private fun handleCoverEffectMutexWithMatting(emojiEffect: ServerEffect?): Boolean {
    var result = false
    var holdOnMatting = false
    emojiEffect?.let {
      // The emotion type is read from the effect's expandJson and compared with
      // COVER_EFFECT_EMOTION_TYPE.
      val emotionType = EffectUtils.getExpandEmotionType(emojiEffect.expandJson)
      BeautyLog.logInfo(TAG, "handleCoverEffectMutexWithMatting emotionType=$emotionType")
      // A cover effect tells matting to adjust to it, and any other effect tells matting the cover
      // effect is gone; result is true whenever mattingApi and the effect are both non-null.
      if (emotionType == COVER_EFFECT_EMOTION_TYPE) {
        mattingApi?.let {
          mattingApi?.handleCurMattingWithCoverEffect(true)
          holdOnMatting = true
          result = true
        } ?: BeautyLog.logWarn(TAG, "handleCoverEffectMutexWithMatting1 error mattingApi null")
      } else {
        mattingApi?.let {
          mattingApi?.handleCurMattingWithCoverEffect(false)
          result = true
        } ?: BeautyLog.logWarn(TAG, "handleCoverEffectMutexWithMatting2 error mattingApi null")
      }
    }
    BeautyLog.logInfo(
      TAG,
      "handleCoverEffectMutexWithMatting result=$result holdOnMatting=$holdOnMatting effect=$emojiEffect"
    )
    return result
  }

  /**
   * 清空emoji
   */
  suspend fun clearEmojiEffect() {
    BeautyLog.logInfo(TAG, "[clearEmojiEffect] ")
    // Goes through updateEmojiEffect, so the outgoing effect's use time is still cached and it is
    // still reported.
    updateEmojiEffect(null)
  }

  /**
   * 更新关注的特效id
   */
  fun updateFollowEffectIds(ids: MutableSet<String>) {
    BeautyLog.logInfo(TAG, "[updateFollowEffectIds] ids=$ids")
    followEffectIds = ids
  }

  /**
   * 判断3D贴纸是否和抠图互斥
   * - 互斥：true
   */
  private fun checkIfThreeDimenEffectMutexWithMatting(curEmojiEffect: ServerEffect?): Boolean {
    BeautyLog.logInfo(TAG, "checkIfThreeDimenEffectMutexWithMatting: emojiEffect=$curEmojiEffect")

    var is3Deffect = false
    mattingApi?.let {
      // A null answer from the matting API counts as no matting working.
      val hasMatting = mattingApi?.isCurMattingBgResWorking()?.takeIf { it } ?: false
      if (hasMatting && curEmojiEffect != null) {
        curEmojiEffect.expandJson?.let { expandJson ->
          try {
            // True only when matting is available, a matting background is working, the effect is
            // non-null, expandJson is non-empty and its is3Deffect key is true. For example,
            // {"is3Deffect":true} with an active background yields true, and malformed JSON leaves
            // false.
            is3Deffect = expandJson.takeIf { it.isNotEmpty() }?.let { JSONObject(it).optBoolean("is3Deffect") } ?: false
          } catch (e: Exception) {
            BeautyLog.logError("checkIfThreeDimenEffectMutexWithMatting", "parse expandJson json error")
          }
        }
      }
    } ?: BeautyLog.logWarn(TAG, "checkIfThreeDimenEffectMutexWithMatting error mattingApi null")
    BeautyLog.logInfo(TAG, "checkIfThreeDimenEffectMutexWithMatting is3Deffect=$is3Deffect emojiEffect=$curEmojiEffect")
    return is3Deffect
  }

  /**
   * 更新关注的特效列表
   */
  suspend fun updateFollowEffect(effects: List<ServerEffect>) {
    BeautyLog.logDebug(TAG, "[updateFollowEffect] effects:$effects")
    // Copying means later changes to the caller's list do not alter the emitted value.
    val list = arrayListOf<ServerEffect>()
    list.addAll(effects)
    followEffects.emit(list)
  }

  /**
   * 更新emoji特效状态
   */
  suspend fun updateEmojiEffect(emojiEffect: EmojiEffect?): Result2<Unit> {
    //缓存上一个特效的使用时间
    currentEmojiEffect.value?.let { cur ->
      BeautyLog.logInfo(TAG, "[updateEmojiEffect] cacheEffectUseTime, mCurEmojiEffect:$cur")
      // Caches the outgoing effect's use time before it is replaced; the new effect's time is
      // cached again after the emit.
      LiveBeautyCacheHelper.cacheEffectUseTime(cur.id)
    }

    // 设置当前特效的关注状态
    emojiEffect?.setHasFollow(isFollowEffect(emojiEffect.id.toString()))

    //上报上一个特效
    currentEmojiEffect.value?.reportEffect(effectCallback, userCheckThis = (emojiEffect != null))

    //上报新特效开始使用
    emojiEffect?.reportEffectStart(effectCallback)
    // The follow flag is set before the emit. The previous effect is reported with userCheckThis
    // true only when it is being replaced rather than cleared.
    BeautyLog.logInfo(
      TAG, "[updateEmojiEffect] effect=" + emojiEffect
        + "，curEmojiEffect:" + curEmojiEffect.value
        + ", repo:" + "${hashCode()}"
    )
    // Collectors of curEmojiEffect and of the flows derived from it see the new value only after
    // reporting has run.
    currentEmojiEffect.emit(emojiEffect)

    //更新最新使用时间戳
    emojiEffect?.apply {
      val id = this.id
      BeautyLog.logInfo(TAG, "[updateEmojiEffect] cacheEffectUseTime, effect:$emojiEffect")
      LiveBeautyCacheHelper.cacheEffectUseTime(id)
    }
    // Returns Success on every path.
    return Result2.Success(Unit)
  }

  /**
   * EmojiEffect转换为ServerEffect
   */
  private fun toServerEffect(emojiEffect: EmojiEffect): ServerEffect {
    return emojiEffect.serverEffect
  }

  /**
   * 是否是关注特效
   */
  private fun isFollowEffect(effectId: String?): Boolean {
    // A plain membership test on the string id; a null id never matches.
    val effect = followEffectIds.find { it == effectId }
    return effect != null
  }

  /**
   * 切换特效关注状态
   */
  suspend fun changeFollowEffect() {
    //没有当前特效时直接返回
    val curEmojiEffect = currentEmojiEffect.value ?: return
    // The new state is the inverse of the effect's own flag, not of followEffectIds, so the two
    // are expected to agree.
    val isFollow = !curEmojiEffect.hasFollowFlow.value
    changeFollowEffectList(curEmojiEffect, isFollow)
    if (isFollow) {
      // The set is rebuilt so the new id comes first in mutableSetOf's insertion order. Clearing
      // and refilling in place keeps a set shared through updateFollowEffectIds current; that
      // order carries over only if followEffectIds preserves insertion order.
      val effectIds = mutableSetOf<String>()
      effectIds.add(curEmojiEffect.id.toString())
      effectIds.addAll(followEffectIds)
      followEffectIds.clear()
      followEffectIds.addAll(effectIds)
    } else {
      followEffectIds.remove(curEmojiEffect.id.toString())
    }
    BeautyLog.logInfo(TAG, "[changeFollowEffect] isFollow=$isFollow , mFollowEffectIds=$followEffectIds")
    //更新当前特效信息
    curEmojiEffect.setHasFollow(isFollow)
    //关注点击上报
    effectCallback?.reportFollowClick(curEmojiEffect, isFollow)
  }

  /**
   * 修改关注特效列表
   */
  private suspend fun changeFollowEffectList(curEmojiEffect: EmojiEffect, isFollow: Boolean) {
    // Works on a copy and then emits it. New follows go to index 0, and a follow already in the
    // list or an unfollow not in it leaves the list unchanged but still emits.
    followEffects.value?.toMutableList()?.apply {
      val findResult = find { it.id == curEmojiEffect.id }
      //添加关注
      if (isFollow && findResult == null) {
        add(0, toServerEffect(curEmojiEffect))
      } else if (!isFollow && findResult != null) {
        //取消关注
        remove(findResult)
      }
      BeautyLog.logDebug(TAG, "[changeFollowEffectList] curEffect:$curEmojiEffect, follow:$isFollow")
      updateFollowEffect(this)
    }
  }

  /**
   * Returns false with a toast when the screen is landscape and the effect lacks landscape
   * support.
   */
  fun checkEffectCanApply(serverEffect: ServerEffect): Boolean {
    //不支持横屏的特效返回false
    if (componentContext.commonService.getEffectManager().screenLandscapeFlow.value
      && !EffectUtils.supportsLandscape(componentContext.coreEffectDataApi, serverEffect.id)
    ) {
      toastService.showToast(BeautyInjects.safeContextWrapper.getStringById(R.string.bui_effect_unsupported_land))
        return false
    }


    // Makeup is blocked when a live repository exists, the beauty mode is not Default and a style
    // is active. Otherwise ensureCanNotUseMakeUp runs, which can clear the style filter, so this
    // check has side effects.
    if (serverEffect.isMakeUpType()) {
      //美妆特效与风格美颜互斥
      if (getCurrentLiveRepository(componentContext) != null) {
        if (componentContext.liveBeautyConfig.beautyMode != BeautyMode.Default) {
          if (hasStyleUpEffect()) {
            toastService.showToast(BeautyInjects.safeContextWrapper.getStringById(R.string.bui_special_effect_mutual_exclusion_style_up))
            return false
          }
        }
      }

      //锁定等级的美妆特效与美颜做互斥处理
      ensureCanNotUseMakeUp(serverEffect)
    }
    return true
  }

  /**
   * apply emoji effect. 应用特效
   *
   * @param group 父特效model
   * @param effect 当前具体选中的特效model
   * @return [Result2] of [Unit]
   */
  suspend fun applyEffect(group: EffectGroup, effect: ServerEffect): Result2<Unit> {
    // The cover mutex runs before the 3D check, so matting may already be adjusted when Failure is
    // returned.
    BeautyLog.logInfo(TAG, "[applyEffect] group bid:${group.bid}, effect:$effect")

    //遮幅特效与抠图特效不能同时使用
    handleCoverEffectMutexWithMatting(effect)

    //判断选择的3D贴纸是否跟抠图冲突
    if (checkIfThreeDimenEffectMutexWithMatting(effect)) {
      toastService.showToast(BeautyInjects.safeContextWrapper.getStringById(R.string.bui_three_dimen_effect_mutex_with_matting))
          return Result2.Failure(
              "抠图背景无法与该特效共用,如需使用,请先取消抠图背景!"
          )
    }

    //锁定的美妆特效与风格美颜互斥处理
    handleLockedEffectMutexWithStyleUp(effect)
    // The makeup test comes first, so a group that passes both tests is treated as makeup; a group
    // passing neither falls back to emoji.
    val applyResult = if (group.isMakeup()) {
      applyEmojiEffect(effect, TYPE_MAKEUP)
    } else if (group.isMoodEffect()) {
      applyEmojiEffect(effect, TYPE_ATMOSPHERE)
    } else {
      applyEmojiEffect(effect, TYPE_EMOJI)
    }
    BeautyLog.logInfo(TAG, "[applyEffect] result:$applyResult")
    return applyResult
  }

  /**
   * apply emoji effect. 应用特效
   * @param effect 选中的特效
   * @param effectFilter 特效类型
   * @return [Result2] of [Unit]
   */
  internal suspend fun applyEmojiEffect(
      effect: ServerEffect,
      effectFilter: String,
      isExternalApply: Boolean = false,
  ): Result2<Unit> {
    // isExternalApply is forwarded as buildEffect's expired flag and ends up in
    // EmojiEffect.isExpired.
    BeautyLog.logInfo(TAG, "[applyEmojiEffect] effect=$effect, isExternalApply=$isExternalApply")

    //记录当前用户最后使用的特效id
    SpUtils.getDefaultPreferences().edit()
        .putString("sp_key_last_emoji_id_" + userInfo.currentUser.value?.uid, effect.id.toString())
        .apply()

    // 判断选中的特效是否为当前正在应用的特效
    var sameEffect = false
    // Sameness is decided by id alone, so a changed effect with the same id is not reloaded.
    curEmojiEffect.value?.let {
      if (effect.id == it.id) {
        sameEffect = true
      }
    }
    // Reapplying the current id returns Success without reloading files or reporting. The
    // last-used id above is still written, keyed per uid.
    if (sameEffect) {
      BeautyLog.logInfo(TAG, "[applyEmojiEffect][applyEffect] same effect return")
      return Result2.Success(Unit)
    }

    //id有效时加载对应的特效资源
    if (!effect.isIdInvalid()) {
      // When loading fails, Failure is returned and the current effect is left as it was.
      val emojiEffect = buildEffect(effect, effectFilter, isExternalApply) ?: return Result2.Failure("资源加载出错~")
      //更新当前特效
      updateEmojiEffect(emojiEffect)
    } else {
      // An invalid id clears the current effect through updateEmojiEffect, so it is still reported
      // and its use time cached.
      BeautyLog.logInfo(TAG, "[applyEmojiEffect][applyEffect] empty effect return")
      //id 无效时仅清空 emoji 数据源
      updateEmojiEffect(null)
    }
    return Result2.Success(Unit)
  }

  /**
   * 创建具体的特效实体
   */
  internal suspend fun buildEffect(
      effect: ServerEffect,
      effectFilterType: String,
      expired: Boolean,
  ): EmojiEffect? {
    // 加载特效文件
    val loadEffectUtils: LoadEffectUtils = loadEffectUtils
    // A null portrait config aborts the whole build, even if a landscape resource exists.
    val effectFile = loadEffectUtils.loadMultipleEffectConfigFile(
        CacheDir.SpecialEffectCache,
        effect.id.toString(),
        effect.name,
        effect.url,
        effect.md5,
        videoEffectService,
        fileDownloadProvider
    ) ?: return null

    //支持横屏的特效还需要加载横屏资源
    val path = getTypedEffectFilePath(CacheDir.SpecialEffectCache, effect.id.toString(), effect.name, effect.md5)
    // Stays empty unless the landscape load below succeeds.
    var pathLandscape = ""
    // Landscape files are fetched only when channel display is supported and url2 is non-empty,
    // and are stored under the name with "_landscape" appended. A missing md52 is passed as an
    // empty string.
    val effectFileLandscape = if (EffectUtils.hasChannelDisplaySupport(effect) && !TextUtils.isEmpty(effect.url2)) {
      BeautyLog.logInfo(TAG, "[applyEmojiEffect] landscape load id:" + effect.id + ", url2:" + effect.url2)
      val landscapeFile = loadEffectUtils.loadMultipleEffectConfigFile(
          CacheDir.SpecialEffectCache,
          effect.id.toString(),
          effect.name + "_landscape",
          effect.url2 ?: "",
          effect.md52 ?: "",
          videoEffectService,
          fileDownloadProvider
      )
      BeautyLog.logInfo(TAG, "[applyEmojiEffect] landscape id:" + effect.id + " effectFile.size:" + landscapeFile?.size)
      if (landscapeFile != null) {
        pathLandscape = getTypedEffectFilePath(CacheDir.SpecialEffectCache, effect.id.toString(), effect.name + "_landscape", effect.md52 ?: "")
      }
      landscapeFile
    } else {
      null
    }

    //构建新的emoji特效
    val emojiEffect = EmojiEffect(
        effect.id,
        effect.name,
        effect.thumb ?: "",
        effect.url,
        effect.md5,
        effectFile,
        path,
        effectFilterType,
        effect.isMakeUpType(),
        effectFileLandscape,
        pathLandscape,
        effect.expandJson,
        effect
    )
    emojiEffect.filePath = effect.clickTip
    emojiEffect.isSelected = effect.getSupportClick()
    emojiEffect.position = effect.getEmotionType()
    // Carries the flag passed from applyEmojiEffect's isExternalApply.
    emojiEffect.isExpired = expired
    BeautyLog.logInfo(TAG, "[applyEmojiEffect] prepare update emojiEffect:" + emojiEffect.id)
    return emojiEffect
  }

  /**
   * 确保美妆特效与实时美颜特效的互斥
   */
  private fun ensureCanNotUseMakeUp(serverEffect: ServerEffect) {
    //没有当前直播仓库时，锁定的美妆特效不做处理
    if (serverEffect.isMakeUpType() && serverEffect.isLevelLockedType() && getCurrentLiveRepository(componentContext) == null) {
      // A level-locked makeup effect with no live repository leaves the style effect alone.
      BeautyLog.logInfo(TAG, "ensureCanNotUseMakeUp ignore serverEffect:$serverEffect")
      return
    }
    // Otherwise any active style effect is cleared. For example, makeup applied in Default mode
    // with a live repository passes checkEffectCanApply and then has its style filter cleared
    // here.
    val isStyleUp = beautyComponentApi?.hasStyleUpEffect() ?: false

    BeautyLog.logInfo(TAG, "ensureCanNotUseMakeUp isStyleUp:$isStyleUp")
    if (isStyleUp) {
      beautyComponentApi?.clearFilterEffect(true)
    }
  }

  /**
   * 重置emoji特效
   */
  fun resetEmojiEffect() {
    BeautyLog.logInfo(TAG, "[reset]")
    // tryEmit on a MutableStateFlow does not suspend. Unlike clearEmojiEffect, it skips reporting
    // and use-time caching.
    currentEmojiEffect.tryEmit(null)
  }

  /**
   * 是否已应用风格美颜
   */
  fun hasStyleUpEffect(): Boolean {
    // Reports false when the beauty component is unavailable.
    return beautyComponentApi?.hasStyleUpEffect() ?: false
  }

  // The call forms used by the effect component.

  val favoriteBids: Set<String>
    get() = followEffectIds

  /**
   * Stores the given set by reference, the same as updateFollowEffectIds.
   */
  fun setFavoriteBids(ids: MutableSet<String>) = updateFollowEffectIds(ids)

  fun checkApplyEffect(serverEffect: ServerEffect): Boolean = checkEffectCanApply(serverEffect)

  fun updatePromotionDialogEffectBid(bid: String?) {
    promotionDialogEffectBid = bid
  }

  suspend fun selectEmojiEffect(emojiEffect: EmojiEffect?) = updateEmojiEffect(emojiEffect)

  fun resetState() = resetEmojiEffect()

  /**
   * Each read calls curEmojiHasFollow() again, which invokes memberFlowAsStateFlow on mScope.
   */
  @get:JvmName("curEmojiHasFollowOf")
  val curEmojiHasFollow: StateFlow<Boolean?>
    get() = curEmojiHasFollow()

  suspend fun updateFollowEffectList(effects: List<ServerEffect>) = updateFollowEffect(effects)

  // Whether the current effect was applied by an event (not by a tap in the panel).
  private var appliedByEvent = false

  fun setApplyByEvent(byEvent: Boolean) {
    appliedByEvent = byEvent
  }

  /** The level limit of the current effect, null when it has none. */
  val levelEffectInfoFlow: StateFlow<LevelEffectInfo?> = currentEmojiEffect
    .map { effect -> effect?.takeIf { it.isLevelLimitRequired }?.let { LevelEffectInfo(it.levelLimitType, it.levelLimitMessage) } }
    .stateIn(mScope, SharingStarted.Eagerly, null)

  companion object {

    private const val TAG = "EmojiEffectRepository"

    // Compared with the emotion type parsed from expandJson in handleCoverEffectMutexWithMatting.
    private const val COVER_EFFECT_EMOTION_TYPE = 6 //遮幅特效的emotionType

    // These strings become the EmojiEffect filter type chosen by applyEffect from the group kind.
    private const val TYPE_MAKEUP = "makeUp" //美妆
    private const val TYPE_ATMOSPHERE = "atmosphere" //效果
    private const val TYPE_EMOJI = "emoji" //表情
  }
}
