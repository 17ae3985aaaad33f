/*
 * Turns audit-failure events, each an effect id paired with a text, into toasts. The event is
 * logged along with the repository's current matting background effect. If the failed id is that
 * current effect, its background resource file is dropped and the second message is used;
 * otherwise the first message is shown.
 */
package tv.athena.live.beauty.component.matting.repository

import com.yy.mshowpro.R as MattingResources
import app.beauty.util.BeautyInjects
import app.beauty.util.BeautyLog
import app.beauty.panel.toast.CommonToast
import kotlinx.coroutines.flow.FlowCollector
import tv.athena.live.beauty.ui.bridge.toastService

private class AuditFailureCollector(private val repository: MattingEffectRepository) :
    FlowCollector<Pair<Int, String>?> {

    override suspend fun emit(item: Pair<Int, String>?) {
        showAuditFailure(item)
    }

    private suspend fun showAuditFailure(item: Pair<Int, String>?) {
        BeautyLog.logInfo(
            "MattingEffectRepository",
            "auditFailedItemFlow: $item, cur=${repository.curMattingBgEffect.value}"
        )
        // A null event is only logged and shows no toast.
        item ?: return
        val msg = if (repository.curMattingBgEffect.value?.id != item.first) {
            String.format(
                BeautyInjects.safeContextWrapper()
                    .getString(MattingResources.string.bui_special_matting_audit_fail1),
                item.second
            )
        } else {
            // Passing null drops the resource file of the current background whose audit failed.
            repository.updateMattingBgResFile(null)
            String.format(
                BeautyInjects.safeContextWrapper()
                    .getString(MattingResources.string.bui_special_matting_audit_fail2),
                item.second
            )
        }

        CommonToast.show(toastService, msg)
    }
}
