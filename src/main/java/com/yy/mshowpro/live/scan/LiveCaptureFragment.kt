/*
 * Shows a scan screen and hands its work to a j_2 built from the surface view, the viewfinder and
 * the torch view. It passes every touch on the root and the created, resume, pause and destroy
 * events to that j_2. onCaptureCallback must be assigned before onCreateView runs, because
 * initCaptureHelper reads it and an unset lateinit property throws. attachCallback stores a
 * callback and, if the j_2 already exists, gives it that callback too.
 */
package com.yy.mshowpro.live.scan

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LiveCaptureFragmentBinding
import b.k.a.j_2
import b.k.a.n
import b.k.a.s
import com.king.zxing.ViewfinderView
import com.king.zxing.camera.FrontLightMode
import com.yy.mshowpro.framework.fragment.BaseFragment

class LiveCaptureFragment : BaseFragment() {

    /**
     * Stays null until onCreateView, which creates a new one each time it runs, and onDestroyView
     * does not clear it.
     */
    var captureHelper: j_2? = null
        private set


    /**
     * onCreateView has already run by this point, so the helper exists if the view was created.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //通知扫码辅助类页面已创建
        captureHelper?.b()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = LiveCaptureFragmentBinding.inflate(inflater)

        val surfaceView = binding.surfaceView

        val viewfinderView = binding.viewfinderView

        //控制是否打开闪光灯
        val ivLight = binding.ivTorch
        //初始化扫码辅助类
        initCaptureHelper(surfaceView, viewfinderView, ivLight)


        binding.root.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                //触摸事件交给扫码辅助类处理
                captureHelper!!.b(event)

                // Returning true consumes every touch, so no other touch handling on the root
                // receives it.
                return true
            }

        })

        return binding.root
    }

    fun initCaptureHelper(surfaceView: SurfaceView, viewfinderView: ViewfinderView, ivTorch: View) {
        captureHelper = j_2(this, surfaceView, viewfinderView, ivTorch).also {
            //设置回调，回调必须在创建视图前设置
            it.a(onCaptureCallback)
            // These settings are fixed values and do not depend on the arguments or on saved
            // state.
            it.d(false)
            it.h(false)
            it.g(true)
            it.f(false)
            it.a(n.d)
            //设置闪光灯模式
            it.a(FrontLightMode.OFF)
            it.b(45.0f)
            it.a(100.0f)
            it.a(true)
            it.e(true)
            it.b(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //通知扫码辅助类页面已销毁
        captureHelper?.c()
    }

    override fun onPause() {
        super.onPause()
        //通知扫码辅助类页面已暂停
        captureHelper?.d()
    }

    /**
     * 扫码结果回调
     */
    lateinit var onCaptureCallback : s

    /**
     * Returns null when the view has not been created yet. The callback is still stored and is
     * passed on once initCaptureHelper runs.
     */
    fun attachCallback(callback: s): j_2? {
        this.onCaptureCallback = callback
        captureHelper?.also {
            //设置回调
            it.a(callback)
        }

        return captureHelper
    }

    override fun onResume() {
        super.onResume()
        //通知扫码辅助类页面已恢复
        captureHelper?.e()
    }

    /**
     * The helper is kept here and is only told about the destroy in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
