/*
 * Shows the effect preview panel and shows or hides its no-face tip from the view model's
 * emojiNoFaceTipsStatus flow. The view model is built lazily in the fragment's own view model
 * store from the two constructor values, or is a Lazy that always yields null. Views are looked up
 * by id through viewCache, which onDestroyView empties so that a later view never reuses views
 * from a destroyed one. The lifecycle logs carry the instance hash, so one instance can be traced
 * from construction to onDestroy.
 */
package tv.athena.live.beauty.ui.newui.effect.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.beauty.room.LiveBeautyContext
import beauty.sdk.live.core.base.res.R
import app.ui.setGone
import app.ui.setVisible
import app.ui.viewLifecycleScope
import app.beauty.util.BeautyLog
import tv.athena.live.beauty.component.effect.EffectComponentViewModel
import tv.athena.live.beauty.ui.business.effect.viewmodel.preview.EffectPreviewViewModel

internal class EffectPreviewFragment(
        private val config: LiveBeautyContext? = null,
        private val componentViewModel: EffectComponentViewModel? = null
) : Fragment() {
    init {
        BeautyLog.logInfo("EffectPreviewFragment", "new instance@${hashCode()}")
    }
    // Without both dependencies the view model stays null instead of being created
    private val viewModel: EffectPreviewViewModel? by if (config != null && componentViewModel != null) {
        // Uses this fragment's own viewModelStore, so the view model is kept for the fragment's
        // lifetime, not the activity's.
        createViewModelLazy(
            EffectPreviewViewModel::class,
            { this.viewModelStore },
            factoryProducer = {
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // These !! cannot fail, because this factory exists only in the branch
                        // that checked both values for null.
                        return EffectPreviewViewModel(config!!, componentViewModel!!) as T
                    }
                }
            }
        )
    } else {
        // Logged once, when the fragment is constructed, since this branch runs while the property
        // is being initialized.
        BeautyLog.logWarn("CommonExt", "[createNullableViewModel] fragment:${javaClass.canonicalName} null viewModel")
        object : Lazy<EffectPreviewViewModel?> {
            override val value: EffectPreviewViewModel?
                get() = null

            // Reports the lazy as initialized because its null value is fixed and never computed
            // later.
            override fun isInitialized(): Boolean = true
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BeautyLog.logInfo("EffectPreviewFragment", "onCreate: ${hashCode()}")
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bui_fragment_effect_preview,
            container,
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        BeautyLog.logInfo("EffectPreviewFragment", "onDestroy: ${hashCode()}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel?.run {
            // A null flow leaves the tip view untouched.
            emojiNoFaceTipsStatus?.let { flow ->
                viewLifecycleScope.launchWhenStarted {
                    flow.collect {
                        // The cached lookup lets every emission after the first reuse the same
                        // view instead of searching the hierarchy again.
                        val faceDetectionTips = findViewCached(R.id.ent_effect_no_face_tip) as LinearLayout
                        if (it) {
                            faceDetectionTips.setVisible()
                        } else {
                            faceDetectionTips.setGone()
                        }
                    }
                }
            }
        }
        // Runs even without a view model, where the safe call makes it a no-op.
        viewLifecycleScope.launchWhenCreated { viewModel?.initCollectNeedShowFaceTip() }
    }

    private val viewCache = mutableMapOf<Int, View>()
    fun findViewCached(id: Int): View? {
        // On a miss the id is searched in the current view. Only found views are cached, so a null
        // result is searched again on the next call.
        return viewCache[id] ?: let {
            val found = view?.findViewById<View>(id)
            if (found != null) viewCache[id] = found
            return found
        }
    }
    fun clearViewCache() {
        viewCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object
}
