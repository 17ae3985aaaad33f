/*
 * Shows why the app asks for one permission and how to change it, picked by the permission name
 * that arrives as a navigation argument. After the layout is inflated, onViewCreated reads the
 * argument, fills the title and the why/how texts for that permission, and wires the back arrow,
 * the privacy-policy link and the settings link. Each view lookup goes through a per-view cache
 * that is filled lazily and emptied in onDestroyView, so cached views never outlive the hierarchy
 * they came from. The companion's openAppSettings sends the user to this app's system settings
 * page.
 */
package com.yy.mshowpro.homepage.policy.setting

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.cache.BrowserLauncher
import com.yy.mshowpro.R as ViewIds
import app.privacy.nav.PrivacyDetailFragmentArgs
import com.yy.mshowpro.R

/**
 * Reached from the privacy list screen, whose row clicks navigate here with the permission string
 * as the argument.
 */
class PrivacyDetailFragment : Fragment() {

    // 使用Map缓存View引用
    private val viewCache = mutableMapOf<Int, View>()

    // 使用Navigation Component的Safe Args获取参数
    private val args: PrivacyDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_fragment_privacy_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is one of the permission strings that PrivacyFragment binds to its rows, so it
        // should match one branch of the when in showPermissionDetail.
        val permission = args.permissionToShow

        // 显示对应权限详情
        showPermissionDetail(permission)

        (findCachedView(ViewIds.id.privacy_detail_back_back) as ImageView).setOnClickListener {
            // Pops this screen and returns to the previous destination on the back stack.
            findNavController().navigateUp()
        }

        (findCachedView(ViewIds.id.tv_privacy) as TextView).text = getString(R.string.privacy_policy)
        (findCachedView(ViewIds.id.tv_privacy) as TextView).setOnClickListener {
            // The fragment may be detached by the time the click runs; then nothing is opened.
            val context = context ?: return@setOnClickListener
            BrowserLauncher.WebLauncher.open(context, "https://docs.example/privacy-policy-domestic-cn-2023.html")
        }
    }

    /**
     * The how-to link is set for every permission, while the other four texts depend on the
     * branch; a permission with no branch keeps whatever the layout shows. Example: on Android 13
     * and later the list screen passes READ_MEDIA_IMAGES, which lands in the storage branch
     * together with READ_EXTERNAL_STORAGE.
     */
    private fun showPermissionDetail(permission: String) {
        (findCachedView(ViewIds.id.tv_how) as TextView).text = getString(R.string.personal_privacy_how_to_set_permission)
        (findCachedView(ViewIds.id.tv_how) as TextView).setOnClickListener { activity?.let { openAppSettings(it, -1) } }
        when (permission) {
            Manifest.permission.CAMERA -> {
                (findCachedView(ViewIds.id.personal_permission_tv_title) as TextView).text =
                    getString(R.string.personal_privacy_camera_permission)
                (findCachedView(ViewIds.id.tv_why) as TextView).text =
                    getString(R.string.personal_privacy_camera_permission_why)
                (findCachedView(ViewIds.id.tv_answer_why) as TextView).text =
                    getString(R.string.personal_privacy_camera_permission_why_detail)
                (findCachedView(ViewIds.id.tv_answer_how) as TextView).text =
                    getString(R.string.personal_privacy_camera_permission_how_detail)
            }
            Manifest.permission.RECORD_AUDIO -> {
                (findCachedView(ViewIds.id.personal_permission_tv_title) as TextView).text =
                    getString(R.string.personal_privacy_mic_permission)
                (findCachedView(ViewIds.id.tv_why) as TextView).text =
                    getString(R.string.personal_privacy_mic_permission_why)
                (findCachedView(ViewIds.id.tv_answer_why) as TextView).text =
                    getString(R.string.personal_privacy_mic_permission_why_detail)
                (findCachedView(ViewIds.id.tv_answer_how) as TextView).text =
                    getString(R.string.personal_privacy_mic_permission_how_detail)
            }
            // These texts are literal strings, not resources, and the how-to answer reuses the
            // microphone text.
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                (findCachedView(ViewIds.id.personal_permission_tv_title) as TextView).text = "地理位置权限"
                (findCachedView(ViewIds.id.tv_why) as TextView).text = "为什么要开启地理位置？"
                (findCachedView(ViewIds.id.tv_answer_why) as TextView).text = "若您授权地理位置权限，该权限将用于直播开播、连接至正确的直播服务器，建议您允许以保证体验的流畅"
                (findCachedView(ViewIds.id.tv_answer_how) as TextView).text = getString(R.string.personal_privacy_mic_permission_how_detail)
            }
            // Both storage permissions share one branch so that old and new Android versions show
            // the same page.
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES -> {
                (findCachedView(ViewIds.id.personal_permission_tv_title) as TextView).text = "存储权限"
                (findCachedView(ViewIds.id.tv_why) as TextView).text = "为什么要开启存储？"
                (findCachedView(ViewIds.id.tv_answer_why) as TextView).text = "若您授权存储权限，该权限将用于直播开播、二维码图片获取，建议您允许以保证体验的流畅"
                (findCachedView(ViewIds.id.tv_answer_how) as TextView).text = getString(R.string.personal_privacy_mic_permission_how_detail)
            }
        }
    }

    // 按ID查找View并缓存，视图不存在时返回null
    private fun findCachedView(id: Int): View? {
        // On a miss the found view is stored under its id, so later calls skip findViewById.
        return viewCache.getOrPut(id) {
            // The non-local return leaves findCachedView with null and stores nothing when there
            // is no root view or no view has that id, so a later call tries again.
            view?.findViewById(id) ?: return null
        }
    }

    override fun onDestroyView() {
        // Runs after the view hierarchy is torn down; cached views would otherwise be handed out
        // for a recreated view.
        super.onDestroyView()
        // 清除缓存
        clearViewCache()
    }

    /**
     * 清除视图缓存
     */
    private fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        /**
         * 打开应用设置页面
         * @param activity 当前Activity
         * @param requestCode 请求码
         */
        fun openAppSettings(activity: Activity, requestCode: Int) {
            try {
                // This action opens the system page for one application, which the package URI
                // below names.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a URI of the form package:<name> that identifies this app to the settings
                // screen.
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivityForResult(intent, requestCode)
            } catch (e: Exception) {
                // 如果打开应用详情页失败，尝试打开系统设置页面
                val intent = Intent(Settings.ACTION_SETTINGS)
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }
}
