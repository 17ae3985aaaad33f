package tv.athena.live.beauty.ui.newui.effect.emoji.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.beauty.result.Result2
import app.beauty.room.LiveBeautyContext
import app.beauty.sticker.property.DownloadableEffect
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.ui.getViewLifecycleScope
import com.yy.mshowpro.R as CoreRes
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.core.tempdata.EffectGroup
import tv.athena.live.beauty.ui.bridge.appRuntime
import tv.athena.live.beauty.ui.business.effect.data.DownLoadType
import tv.athena.live.beauty.ui.business.effect.kind.EmojiEffectRepository
import tv.athena.live.beauty.ui.business.effect.viewmodel.emoji.list.EmojiEffectListViewModel
import tv.athena.live.beauty.ui.newui.effect.widget.ObservableScrollRecyclerView
import app.beauty.room.resourceManager

class EmojiFollowListFragment(private val effectCallback: LiveBeautyContext? = null, private val componentViewModel: EffectComponentViewModel? = null) : Fragment() {

  var currentGroup: EffectGroup? = null

  private var loadingJob: Job? = null
  /**
   * If either dependency is missing, this falls back to a lazy that always yields null.
   * emojiViewModel is then null, and neither flow is collected.
   */
  private val viewModelLazy = if (effectCallback != null && componentViewModel != null) {
    createViewModelLazy(EmojiEffectListViewModel::class, { this.viewModelStore }, {
      object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          return EmojiEffectListViewModel(effectCallback, componentViewModel) as T
        }
      }
    })
  } else {
    BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
    NullViewModelLazy()
  }

  private val emojiViewModel: EmojiEffectListViewModel?
    get() = viewModelLazy.value as EmojiEffectListViewModel?

  private val emojiRepository: EmojiEffectRepository?
    get() = componentViewModel?.emojiRepositoryFlow?.value

  private val emojiAdapter = EmojiEffectListAdapter(effectCallback)
  private var curLoadingEffectId: Int? = null

  companion object {
    fun newInstance(group: EffectGroup?, effectCallback: LiveBeautyContext?, componentViewModel: EffectComponentViewModel?): EmojiFollowListFragment {
      val fragment = EmojiFollowListFragment(effectCallback, componentViewModel)
      // This renames only the group with id 0 and bid "emoji_follow". It changes the caller's
      // group object in place.
      if (group != null && group.id == 0 && group.bid == "emoji_follow") {
        group.name = BeautyInjects.safeContextWrapper.getString(CoreRes.string.bcore_special_effect_follow)
      }
      fragment.currentGroup = group
      return fragment
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(CoreRes.layout.bui_fragment_emoji_effect_list, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireView().findViewById<ObservableScrollRecyclerView>(CoreRes.id.ent_emoji_list).run {
      setHasFixedSize(true)
      // Landscape uses 4 columns and portrait uses 5.
      layoutManager = if (appRuntime.isBeautyLandscape()) {
        GridLayoutManager(this.context, 4)
      } else {
        GridLayoutManager(this.context, 5)
      }
      adapter = emojiAdapter
    }

    requireView().findViewById<ObservableScrollRecyclerView>(CoreRes.id.ent_emoji_list).setScrollRule(object : ObservableScrollRecyclerView.ScrollRule {
      override fun onScrollOffset(scroll: Int) {
        currentGroup?.run {
          if (bid != null) {
            // Scroll offsets are stored per group bid in the shared handler. Each group's list
            // therefore keeps its own position.
            componentViewModel?.emojiEffectHandler?.setScrollHeight(this.bid, scroll)
          }
        }
      }

      override fun isRestoreScrollX(): Boolean {
        return false
      }

      override fun getLastScroll(): Int {
        currentGroup?.run {
          if (bid != null) {
            return componentViewModel?.emojiEffectHandler?.getScrollHeight(this.bid) ?: 0
          }
        }

        return 0
      }

      override fun getName(): String = "EmojiFollowListFragment"
    })

    emojiAdapter.setItemClick { item, i ->
      BeautyLog.logInfo("EmojiFollowListFragment", "[setOnItemClick] group: bid=${currentGroup?.bid} name =${currentGroup?.name}")
      // A null repository also ends the click here, because true != null.
      if (true != emojiRepository?.checkEffectCanApply(item.serverEffect)) {
        return@setItemClick
      }
      componentViewModel?.resourceManager?.reportEmojiClick(item.serverEffect.id, item.serverEffect.name)
      getViewLifecycleScope().launchWhenResumed {
        val group = currentGroup ?: return@launchWhenResumed

        // Ignores a repeat tap on the effect that is still being applied. The id is cleared once
        // applyEffect returns, on failure as well as success.
        if (curLoadingEffectId != null && curLoadingEffectId == item.serverEffect.id) {
          BeautyLog.logInfo("EmojiFollowListFragment", "[setOnItemClick] repeat effect ignore: mCurLoadingtEffectId=$curLoadingEffectId item =$item")
          return@launchWhenResumed
        }
        curLoadingEffectId = item.serverEffect.id

        // The type from before the tap is kept so that a failed apply can put the item back into
        // that state, instead of leaving it marked as downloading.
        val downLoadType = item.downloadType
        if (downLoadType == DownLoadType.UnDownLoad) {
          updateItemDownloadType(item, DownLoadType.DownLoading, i)
        }
        val applyEffectResult = emojiRepository?.applyEffect(group, item.serverEffect)
        curLoadingEffectId = null
        BeautyLog.logInfo("EmojiFollowListFragment", "[setOnItemClick] effect.id:${item.serverEffect.id} result:$applyEffectResult mCurLoadingtEffectId:$curLoadingEffectId")
        when (applyEffectResult) {
          is Result2.Failure -> {
            updateItemDownloadType(item, downLoadType, i)
            BeautyLog.logInfo("EmojiFollowListFragment", applyEffectResult.errorMessage ?: "应用特效出错~")
          }
          else -> {
            updateItemDownloadType(item, DownLoadType.IsDownLoaded, i)
          }
        }
      }
    }

    emojiViewModel?.followEffects?.apply {
      this@EmojiFollowListFragment.getViewLifecycleScope().launchWhenResumed {
        collect { list ->
          BeautyLog.logInfo("EmojiFollowListFragment", "[collectWhenResumed] followEffects size=${list?.size}  ")
          list?.run {  // 特效列表有变化，更新列表
            emojiAdapter.setItems(list.filterNotNull().map { DownloadableEffect(it) }.toList())
            // Selection is collected again after each new list, so the selected item is applied to
            // the fresh adapter items.
            collectCurEmojiSelected()
          } ?: emojiAdapter.setItems(mutableListOf())
          // This runs after the items are set, so getLastScroll can restore the offset saved for
          // this group's bid.
          requireView().findViewById<ObservableScrollRecyclerView>(CoreRes.id.ent_emoji_list).restoreScrollPosition()
        }
      }
    }
  }

  private fun collectCurEmojiSelected() {
    //监听当前选中的特效，表情列表选中项随之联动
    loadingJob?.cancel()
    // Any earlier selection collector is cancelled first, so that only one job drives the adapter
    // selection when the list is emitted again.
    loadingJob = getViewLifecycleScope().launchWhenResumed {
      emojiViewModel?.curEmojiEffect?.apply {
        collect {
          // Stops before touching the adapter if this job has already been cancelled by a newer
          // call.
          ensureActive()
          BeautyLog.logDebug("EmojiFollowListFragment", "[collect] apply emoji effect=$it")
          if (it != null) {
            emojiAdapter.selectItem(it.id)
          } else {
            // When no effect is current, 0 is passed to selectItem.
            emojiAdapter.selectItem(0)
          }
        }
      }
    }
  }

  private fun updateItemDownloadType(item: DownloadableEffect, downLoadType: DownLoadType, i: Int) {
    item.downloadType = downLoadType
    emojiAdapter.notifyItemChanged(i)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  /**
   * Always returns null and never reports itself as initialized.
   */
  private class NullViewModelLazy : Lazy<ViewModel?> {
    override val value: ViewModel?
      get() = null

    override fun isInitialized(): Boolean = false
  }

}
