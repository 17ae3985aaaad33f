/*
 * A dialog fragment that shows a text report of the current beauty-effect setup, a render info
 * string and a live negative-feedback string. Each component API is looked up through the host's
 * componentManager at the time it is needed. Once the view is created, three view-lifecycle
 * coroutines fill the three TextViews after the dialog resumes. Dev config collection on the
 * negative component is turned on in onViewCreated and off in onDestroyView, so those two calls
 * form a pair.
 */
package tv.athena.live.beauty.ui.business.effect.env

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.flow.collect
import app.beauty.room.LiveBeautyContext
import lib.live.beauty.common.ui.res.R
import app.ui.setAsLiveBottomDialogStyle
import app.ui.viewLifecycleScope
import tv.athena.live.beauty.component.beauty.api.inner.IInnerBeautyComponentApi
import tv.athena.live.beauty.component.gesture.api.inner.IInnerGestureComponentApi
import tv.athena.live.beauty.component.negative.api.inner.IInnerNegativeComponentApi
import tv.athena.live.beauty.component.sticker.api.inner.IInnerStickerComponentApi

/**
 * @Desc: 美颜环境设备相关信息
 */

class EffectEnvFragment(
    private val componentHost: LiveBeautyContext? = null,
) : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.bui_fragment_env_effect,
            container,
            false
        )
    }

    /**
     * The view coroutines are cancelled with the view, and this then turns off the collection
     * started in onViewCreated. Without it, collection would stay on after the dialog closes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getNegativeApi()?.enableDevConfigCollect(false)
    }

    override fun onStart() {
        super.onStart()
        // The host's animation style may be null when there is no host; the lambda centres the
        // dialog.
        setAsLiveBottomDialogStyle(componentHost?.getLiveBeautyConfig()?.bottomDialogAnimationStyle) {
            gravity = Gravity.CENTER
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tv = requireView().findViewById<TextView>(R.id.ent_effect_env_config_tv)
        // Turned on before the coroutine below collects getCurDevConfig.
        getNegativeApi()?.enableDevConfigCollect(true)
        // launchWhenResumed waits until the view lifecycle is resumed, so the report is built when
        // the dialog becomes visible.
        viewLifecycleScope.launchWhenResumed {
            val content = StringBuilder("========美颜配置信息=========")

            // A string template prints null for any broken link in the chain, so a missing host
            // yields the label followed by null rather than skipping the section.
            appendSection(
                content,
                "当前uid：${componentHost?.getCommonService()?.effectSettings?.streamInfoFlow?.value}"
            )
            appendSection(
                content,
                "功能黑名单：${componentHost?.getCoreEffectDataApi()?.getBlackListFlow()?.value}"
            )
            appendSection(
                content,
                "是否白名单脸型：${if (componentHost?.getCoreEffectDataApi()?.isFaceWhiteConfig() == true) "是" else "否"}"
            )

            val stickerApi = getStickerApi()
            appendSection(content, "========上一次使用贴纸========\n${stickerApi?.lastStickerDevConfig}")

            val handApi = getGestureApi()
            appendSection(content, "========上一次使用手势=======\n${handApi?.lastGestureDevConfig}")
            appendSection(
                content,
                "当前用户配置：${componentHost?.getCoreEffectDataApi()?.getCurrentRequest()}"
            )

            // These sections are left out entirely when null, unlike the templated ones above.
            getBeautyApi()?.getCurBeautyDevConfig()?.let {
                appendSection(content, it)
            }

            getStickerApi()?.curStickerDevConfig?.let {
                appendSection(content, it)
            }

            tv.text = content.toString()
        }
        val renderTv = requireView().findViewById<TextView>(R.id.ent_effect_env_render_tv)
        viewLifecycleScope.launchWhenResumed {
            renderTv.text = getBeautyApi()?.getCurBeautyRenderDevInfo()
        }

        val emnegativeTv = requireView().findViewById<TextView>(R.id.ent_effect_env_negative_feedback_tv)
        viewLifecycleScope.launchWhenResumed {
            // collect suspends for as long as the view scope lives and rewrites the text on every
            // emission.
            getNegativeApi()?.getCurDevConfig()?.collect {
                emnegativeTv.text = it
            }
        }
    }

    /**
     * Queried fresh on each call with no caching; returns null when the host or its
     * componentManager is absent.
     */
    private fun getBeautyApi(): IInnerBeautyComponentApi? {
        return componentHost?.componentManager
            ?.getInnerApi(IInnerBeautyComponentApi::class.java)
    }

    private fun getGestureApi(): IInnerGestureComponentApi? {
        return componentHost?.componentManager
            ?.getInnerApi(IInnerGestureComponentApi::class.java)
    }

    private fun getNegativeApi(): IInnerNegativeComponentApi? {
        return componentHost?.componentManager
            ?.getInnerApi(IInnerNegativeComponentApi::class.java)
    }

    private fun getStickerApi(): IInnerStickerComponentApi? {
        return componentHost?.componentManager
            ?.getInnerApi(IInnerStickerComponentApi::class.java)
    }

    /**
     * Adds a blank line before each section, so for example "A" followed by "B" becomes "A\n\nB".
     */
    private fun appendSection(builder: StringBuilder, text: String) {
        builder.append("\n\n")
        builder.append(text)
    }
}
