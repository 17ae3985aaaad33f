package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

// 扩展属性，获取 View 生命周期协程的作用域，用于在View生命周期期间绑定协程作用域
val Fragment.viewLifecycleScope: LifecycleCoroutineScope
    get() = viewLifecycleOwner.lifecycleScope

@JvmName("viewLifecycleScopeOf")
fun Fragment.getViewLifecycleScope(): LifecycleCoroutineScope = viewLifecycleScope

/** The same scope, for callers that pass the fragment. */
@JvmName("viewLifecycleScopeOfFragment")
fun getViewLifecycleScope(fragment: Fragment): LifecycleCoroutineScope = fragment.viewLifecycleScope

/**
 * The fragment's own lifecycle scope, which outlives its views.
 */
fun Fragment.fragmentScope(): LifecycleCoroutineScope = lifecycleScope
