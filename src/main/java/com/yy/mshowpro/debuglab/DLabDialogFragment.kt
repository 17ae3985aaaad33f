/*
 * Shows a full-screen debug dialog with the version, UID and region, and lets the user switch
 * between mainland and test environments. Toggling either switch stores the choice through
 * EnvManager, waits three seconds, clears the account's shared preferences and then ends the
 * process. The new environment therefore only takes effect on the next launch.
 */
package com.yy.mshowpro.debuglab

import android.app.Application
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.annotation.DependencyHolder
import app.ui.binding.DLabFragmentBinding
import app.env.EnvManager
import app.config.env.TestEnvConfig
import com.yy.mshowpro.app.auth.Account
import com.yy.mshowpro.framework.dialog.BaseDialogFragment
import kotlin.system.exitProcess
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lib.android.tool.toast.ClipboardHelper
import tv.athena.klog.api.KLog

class DLabDialogFragment : BaseDialogFragment() {

    fun getAppContext(): Application {
        return DependencyHolder.instance.getApplication()
    }

    fun getAccountName(): String {
        // Falls back to a placeholder label when the config provider has no region yet.
        return DependencyHolder.instance.getConfigProvider().getRegion() ?: "登录中...未知"
    }

    fun getUid10(): Long {
        return DependencyHolder.instance.getConfigProvider().getUid()
    }

    fun getVersionInfo(): String {
        // For example, version "1.2.0" and build number "45" give "1.2.0-45".
        return DependencyHolder.instance.getAppInfo().getVersion() + "-" +
            DependencyHolder.instance.getAppInfo().getBuildNumber()
    }

    /**
     * Returns Nothing because exitProcess(0) never returns; the preferences are cleared first so
     * the next launch starts without the stored account.
     */
    fun clearUserData(): Nothing {
        KLog.i("DLab", "clear user data")

        Account.clearSharedPreferences()
        exitProcess(0)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Sets the window's layout width and height to the display's pixel size so the dialog
        // covers the screen; this is skipped if the dialog, window, window manager or display is
        // null.
        dialog?.window?.let {
            it.windowManager?.defaultDisplay?.let { display ->
                val point = Point()
                display.getSize(point)

                it.attributes?.apply {
                    width = point.x
                    height = point.y
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DLabFragmentBinding.inflate(inflater)

        binding.run {
            dLabVersion.text = "版本：${getVersionInfo()}"
            dLabUid.text = "UID: ${getUid10()}"
            dLabRegion.text = "区域:【${getAccountName()}】\n（根据初次安装连接的网络环境决定）"
            dLabRegionReset.setOnClickListener {
                clearUserData()
            }

            // 设置初始环境
            val envConfig = EnvManager(getAppContext())

            dLabEnvironment.text = "环境：\n(3秒重启后生效）"
            // The initial state is set before the listener is attached, so restoring it does not
            // trigger the restart.
            tbMainland.isChecked = envConfig.isMainlandEnv()

            tbMainland.setOnCheckedChangeListener { _, isChecked ->
                MainScope().launch {
                    envConfig.setMainland(isChecked)
                    delay(3000)
                    clearUserData()
                }
            }

            // Checked only when the config EnvManager currently creates is a TestEnvConfig.
            tbTest.isChecked = envConfig.createEnvConfig() is TestEnvConfig
            tbTest.setOnCheckedChangeListener { _, isChecked ->
                MainScope().launch {
                    envConfig.setTestEnv(isChecked)
                    delay(3000)
                    clearUserData()
                }
            }

            back.setOnClickListener {
                dismiss()
            }
            copyUidButton.setOnClickListener { ClipboardHelper.copyToClipboard(getUid10().toString()) }
        }

        return binding.root
    }

    companion object
}
