/*
 * Coroutine block that ignores its scope and only calls registerObserver on the manage object.
 */
package tv.athena.live.beauty.ui.business.effect.body

import kotlinx.coroutines.CoroutineScope

/**
 * 协程块 — 注册观察器。
 */
internal class ObserverRegistrationBlock(private val manage: BodyEffectManage) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { manage.registerObserver() }
}
