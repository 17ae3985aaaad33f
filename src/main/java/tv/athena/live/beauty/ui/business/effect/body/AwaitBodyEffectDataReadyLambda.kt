/*
 * Suspend predicate that ignores its map argument and reports whether the manager's component
 * context marks body effect data as ready.
 */
package tv.athena.live.beauty.ui.business.effect.body

class AwaitBodyEffectDataReadyLambda(private val manage: BodyEffectManage) : suspend (Map<String, String>?) -> Boolean {
    override suspend fun invoke(map: Map<String, String>?): Boolean {
        return manage.componentContext.effectDataState.isBodyEffectDataReady
    }
}
