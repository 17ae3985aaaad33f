/*
 * Connects the sticker drag layer to the render repository held by the component view model, which
 * is read through a StateFlow and may be null. Each action method reads the repository when it is
 * called and does nothing while none is bound. The list and update flows are derived from the
 * repository flow through memberFlow helpers. Text sticker properties are turned into a list of
 * StateFlows and merged. Multi-text stickers are watched per item by a job that restarts on each
 * list change, and the resolved property of each text line is passed to callbacks.
 */
package tv.athena.live.beauty.ui.business.effect.viewmodel.sticker.edit.drag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.MultiTextProperty
import app.beauty.sticker.property.StickerItem
import app.beauty.sticker.property.StickerItem.BaseTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.ColorTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.CommonTextSticker
import app.beauty.sticker.property.StickerItem.BaseTextSticker.MultiTextSticker
import app.beauty.sticker.property.StickerItem.ImageSticker
import app.beauty.sticker.property.TextProperty
import app.beauty.util.BeautyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge
import android.view.View
import kotlin.jvm.internal.Ref
import tv.athena.live.beauty.ui.newui.effect.sticker.edit.drag.HandleDragPosChangeBlock
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import tv.athena.live.beauty.component.sticker.StickerComponentViewModel
import tv.athena.live.beauty.ui.business.effect.kind.StickerRenderRepository
import tv.athena.live.beauty.utils.memberFlow
import tv.athena.live.beauty.utils.memberFlowAsStateFlow

class StickerDragViewModel(
   beautyContext: LiveBeautyContext,
   private val componentViewModel : StickerComponentViewModel
) : ViewModel() {

   val repositoryFlow: StateFlow<StickerRenderRepository?> get() = componentViewModel.renderRepoStateFlow
   /**
    * Reads the repository's current value on every access rather than caching it, so callers
    * always reach whichever repository is bound at that moment.
    */
   val renderRepository get() = repositoryFlow.value

   /**
    * 当前仓库绑定的纯文本列表
    */
   val curTextStickerList: StateFlow<List<BaseTextSticker>?> =
      repositoryFlow.memberFlowAsStateFlow(viewModelScope) {
         textStickers.stickerListFlow
      }

   /**
    * 当前仓库绑定的图片列表
    */
   val curImageStickerList: StateFlow<List<ImageSticker>?> =
      repositoryFlow.memberFlowAsStateFlow(viewModelScope) {
         imageStickers.stickerListFlow
      }

   /**
    * 当前绑定文字的更新
    */
   val curTextStickerUpdate: Flow<BaseTextSticker?> =
      repositoryFlow.memberFlow(viewModelScope) {
         textStickerFlow
      }
   /**
    * 文字列表的属性变更
    */
   private val textStickerStates: StateFlow<List<StateFlow<TextProperty>>> =
      curTextStickerList.map { list ->
         list.orEmpty().mapNotNull {
            // Only color and common text stickers contribute a property flow; any other subtype,
            // such as MultiTextSticker, maps to null and is dropped. A null list becomes empty.
            // With Lazily sharing, the upstream starts at the first collector and then keeps
            // running in viewModelScope.
            when (it) {
               is ColorTextSticker -> it.propertyFlow
               is CommonTextSticker -> it.propertyFlow
               else -> null
            }
         }
      }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

   /**
    * 文字列表的属性变更，对外暴露
    */
   val textStickerStatesView: StateFlow<List<StateFlow<TextProperty>>> =
      textStickerStates

   /**
    * 点击同一文字贴纸的事件，每次调用生成新的flow
    */
   fun clickTheSameTextSticker(): Flow<BaseTextSticker?> =
      repositoryFlow.memberFlow(viewModelScope) {
         textStickerUpdateFlow
      }

   /**
    * 过滤出多文本
    */
   private val filteredStickers: StateFlow<List<MultiTextSticker>> =
      curTextStickerList.map { list ->
         list.orEmpty().filterIsInstance<MultiTextSticker>()
      }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

   /**
    * Forwards to the repository's notifyFigurationChanged under that spelling.
    */
   fun notifyConfigurationChanged() {
      renderRepository?.notifyFigurationChanged()
   }

   fun loadStickers() {
      // Loading is done by resetting the bound repository.
      renderRepository?.reset()
   }

   fun updateScreenSize(posX: Int, posY: Int) {
      // The two values are handed on as the preview size, despite their pos names.
      renderRepository?.updatePreviewSize(posX, posY)
   }

   fun updateStickerEffect(stickerEffect: StickerItem) {
      renderRepository?.updateStickerPos(stickerEffect)
   }

   fun deleteSticker(stickerEffect: StickerItem) {
      renderRepository?.removeSticker(stickerEffect)
   }

   fun onStickerReleased(stickerEffect: StickerItem) {
      renderRepository?.updateHierarchy(stickerEffect)
   }

   /**
    * The drag layer's move of [sticker]: its place in the layer and its offset from the centre
    * (newOfX, newOfY in -1..1) are stored in its location, then pushed to the render.
    */
   fun updateStickerOffset(
      sticker: StickerItem, view: View, left: Int, top: Int,
      widthPercent: Int, heightPercent: Int, newOfX: Float, newOfY: Float
   ) {
      // HandleDragPosChangeBlock takes the offsets as FloatRef boxes, so both floats are wrapped
      // before the block runs with this view model.
      val ofX = Ref.FloatRef().apply { element = newOfX }
      val ofY = Ref.FloatRef().apply { element = newOfY }
      HandleDragPosChangeBlock(sticker, left, top, heightPercent, this, ofX, ofY, view, widthPercent).run()
   }

   /** Publishes the stickers' places after a drag and keeps them in the history. */
   fun syncStickerPosition() {
      renderRepository?.refreshPosition("syncStickerPosition")
   }

   /** The property of each text sticker as it changes. */
   fun curTextProperty(): Flow<TextProperty> = textStickerStates.flatMapLatest { it.merge() }

   /** A text sticker chosen again from the list. */
   fun textStickerChanged(): Flow<BaseTextSticker> = curTextStickerUpdate.filterNotNull()

   fun updateRevertPosition(stickerEffect: StickerItem) {
      BeautyLog.logInfo(TAG, "updateRevertPosition $stickerEffect")
      // The sticker is only logged; the refresh is not limited to it.
      renderRepository?.refreshPosition("revert Position")
   }

   fun collectMultiProperty(
      scope: CoroutineScope,
      firstItemUpdate: (MultiTextProperty?) -> Unit,
      secondItemUpdate: (MultiTextProperty?) -> Unit,
   ) {
      //每次更新重新监听
      scope.launch {
         // Keeps the previous list's job, so that a new emission cancels every per-item collector
         // before new ones start. Without the cancel, stickers that were removed would keep
         // calling the callbacks.
         var lastListenJob: Job? = null
         filteredStickers.collect { list ->
            lastListenJob?.cancel()
            // Launched as a child of the outer coroutine, so cancelling the caller's scope also
            // stops every per-item collector.
            lastListenJob = launch {
               list.forEach { item ->
                  // 收集 textItemFirst 的 planeStateFlow 与 textStateFlow
                  launch {
                     // combine waits until both flows have emitted, then recomputes whenever
                     // either one changes.
                     combine(
                        item.textItemFirst.planeStateFlow,
                        item.textItemFirst.textStateFlow
                     ) { plane, text ->
                        var workPlane = plane
                        var workText = text
                        BeautyLog.logInfo(TAG, "first plane $workPlane , text $workText")
                        workPlane?.let {
                           // A plane with a zero width or height counts as unusable and is
                           // replaced by the text property. For example, width 0f and height 40f
                           // returns text. A null plane also falls back to text, and the result is
                           // null only when the fallback is null too.
                           if(it.width == 0f || it.height == 0f){
                              workPlane = workText
                           }
                        }
                        workPlane ?: workText
                     }.collect { state ->
                        firstItemUpdate(state)
                     }
                  }
                  // 收集 textItemSecond 的 planeStateFlow 与 textStateFlow
                  launch {
                     // Works the same way as the first line, but sends its result to
                     // secondItemUpdate, so the two callbacks receive updates on their own
                     // schedules.
                     combine(
                        item.textItemSecond.planeStateFlow,
                        item.textItemSecond.textStateFlow
                     ) { plane, text ->
                        var workPlane = plane
                        var workText = text
                        BeautyLog.logInfo(TAG, "second plane $workPlane , text $workText")
                        workPlane?.let {
                           if(it.width == 0f || it.height == 0f){
                              workPlane = workText
                           }
                        }
                        workPlane ?: workText
                     }.collect { state ->
                        secondItemUpdate(state)
                     }
                  }
               }
            }
         }
      }
   }

   companion object {
      /**
       * Log tag used by the info logs in this view model.
       */
      private const val TAG = "StickerDragViewModel"
   }
}
