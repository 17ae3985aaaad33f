/*
 * Lists the permissions the app uses, shows whether each is granted, and links to the
 * personal-information and third-party sharing lists. onViewCreated reads each permission's state
 * through PermissionHelper, writes the open or to-open label into its row, and binds a click
 * handler. A click first consumes a per-permission first-time flag kept in shared preferences;
 * later clicks, or any click when the permission is already granted, navigate to
 * PrivacyDetailFragment with that permission. Views are looked up through a map cache that
 * onDestroyView clears.
 */
package com.yy.mshowpro.homepage.policy.setting

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.cache.BrowserLauncher
import com.yy.mshowpro.R as ViewIds
import app.permission.PermissionHelper
import app.privacy.nav.PrivacyFragmentDirections
import com.yy.mshowpro.R
import com.yy.mshowpro.framework.fragment.BaseFragment
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

class PrivacyFragment : BaseFragment() {
    // 使用Map缓存已查找的View
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Created on first access from the main thread only, hence no locking; it needs an attached
     * activity. Keys are permission strings, and each maps to the first-click flag.
     */
    private val sharedPrefs by lazy(LazyThreadSafetyMode.NONE) {
        requireActivity().getSharedPreferences("Privacy", Context.MODE_PRIVATE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.personal_fragment_privacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 返回按钮点击事件
        (findCachedView(ViewIds.id.personal_privacy_back) as ImageView).setOnClickListener {
            findNavController().navigateUp()
        }
        
        // 个人信息采集清单点击事件
        (findCachedView(ViewIds.id.item_collect_list) as TextView).setOnClickListener {
            val context = context ?: return@setOnClickListener
            BrowserLauncher.WebLauncher.open(context, "https://docs.example/personal-information-checklist-domestic-cn.html")
        }
        
        // 第三方信息共享清单点击事件
        (findCachedView(ViewIds.id.item_third_part_list) as TextView).setOnClickListener {
            val context = context ?: return@setOnClickListener
            BrowserLauncher.WebLauncher.open(context, "https://docs.example/third-party-information-sharing-list.html")
        }
        
        // 评估权限状态并设置UI
        val open = getString(R.string.personal_privacy_open)
        val toOpen = getString(R.string.personal_privacy_to_open)
        
        // ① 相机权限
        val itemCamera = findCachedView(ViewIds.id.item_camera) as TextView
        itemCamera.text = if (PermissionHelper.hasPermission(Manifest.permission.CAMERA)) open else toOpen
        bindPermissionClick(itemCamera, Manifest.permission.CAMERA)
        
        // ② 麦克风权限
        val itemMic = findCachedView(ViewIds.id.item_mic) as TextView
        itemMic.text = if (PermissionHelper.hasPermission(Manifest.permission.RECORD_AUDIO)) open else toOpen
        bindPermissionClick(itemMic, Manifest.permission.RECORD_AUDIO)

        // ③ 位置权限
        val itemLocation = findCachedView(ViewIds.id.item_location) as TextView
        itemLocation.text = if (PermissionHelper.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) open else toOpen
        bindPermissionClick(itemLocation, Manifest.permission.ACCESS_COARSE_LOCATION)

        // ④ 文件/存储权限（根据系统版本选择权限组）
        val itemFile = findCachedView(ViewIds.id.item_file) as TextView
        // From API 33 the media read permissions replace the external-storage pair for this row.
        val filePermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // The row counts as open only if every permission in the pair is granted; with
        // READ_MEDIA_IMAGES granted but READ_MEDIA_VIDEO denied it shows the to-open label.
        val allFileGranted = filePermissions.all { PermissionHelper.hasPermission(it) }
        itemFile.text = if (allFileGranted) open else toOpen
        // Only one permission of the pair is bound, the one that updateItemText and the detail
        // screen both know how to handle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bindPermissionClick(itemFile, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            bindPermissionClick(itemFile, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    /**
     * 获取并清除首次点击标记
     */
    private fun takeFirstPrompt(p: String): Boolean {
        // A missing key reads as true, so each permission's first click reports true once and then
        // writes false.
        val isFirst = sharedPrefs.getBoolean(p, true)
        // commit writes synchronously, so the flag is stored before the method returns.
        if (isFirst) sharedPrefs.edit(commit = true) { putBoolean(p, false) }
        return isFirst
    }


    private fun isGranted(permission: String): Boolean {
        return PermissionHelper.hasPermission(permission)
    }
    
    private fun onPermissionClick(permission: String, v: View) {
        // takeFirstPrompt runs first, so the flag is consumed even when the permission is already
        // granted. Example for camera: first tap while denied, flag true becomes false and the
        // first branch runs; second tap, flag false, the detail screen opens.
        if (takeFirstPrompt(permission) && !PermissionHelper.hasPermission(permission)) {
            // Re-checks the grant and relabels the row only if it is now granted.
            lifecycleScope.launch {
                if (isGranted(permission)) updateItemText(permission)
            }
        } else {
            // The permission string becomes the detail screen's navigation argument.
            val dir = PrivacyFragmentDirections.privacyToDetail(permission)
            navigateSafely(dir)
        }
    }

    /** 绑定点击事件 */
    private fun bindPermissionClick(target: TextView, permission: String) {
        target.setOnClickListener { onPermissionClick(permission, it) }
    }

    private fun updateItemText(permission: String) {
        // Maps a permission to its row; an unknown permission gives null and the text is left
        // unchanged.
        val target: TextView? = when (permission) {
            Manifest.permission.CAMERA -> findCachedView(ViewIds.id.item_camera) as TextView?
            Manifest.permission.RECORD_AUDIO -> findCachedView(ViewIds.id.item_mic) as TextView?
            Manifest.permission.ACCESS_COARSE_LOCATION -> findCachedView(ViewIds.id.item_location) as TextView?
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_EXTERNAL_STORAGE -> findCachedView(ViewIds.id.item_file) as TextView?
            else -> null
        }
        target?.text = getString(R.string.personal_privacy_open)
    }

    // 按ID查找View并缓存，视图不存在时返回null
    private fun findCachedView(id: Int): View? {
        // Same lazy cache as in the detail screen: a found view is stored under its id.
        return viewCache.getOrPut(id) {
            // Returns null without caching when there is no root view or no matching view, so a
            // later call looks again.
            view?.findViewById(id) ?: return null
        }
    }

    /**
     * Overrides the BaseFragment hook; it empties only this fragment's own map.
     */
    override fun clearViewCache() {
        // 清除缓存的视图引用
        viewCache.clear()
    }

    override fun onDestroyView() {
        // Clearing after the view is destroyed keeps a recreated view from receiving rows from the
        // old hierarchy.
        super.onDestroyView()
        // 清除视图缓存
        clearViewCache()
    }
}
