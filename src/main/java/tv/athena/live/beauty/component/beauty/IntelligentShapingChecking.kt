/*
 * Function object mapping an IntelligentManage to its intelligent shape status flow, which may be
 * null.
 */
package tv.athena.live.beauty.component.beauty

import kotlinx.coroutines.flow.Flow
import tv.athena.live.beauty.ui.newui.effect.beauty.intelligent.IntelligentManage

internal object IntelligentShapingChecking: Function1<IntelligentManage, Flow<Boolean?>?> {

    override fun invoke(manage: IntelligentManage): Flow<Boolean?>? = manage.intelligentState.intelligentShapeStatus

}
