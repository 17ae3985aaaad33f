/*
 * Turns beauty effect state into statistics calls on a nullable BeautyStatisticsReport: each
 * function takes an isApply flag, calls the apply-side report when it is true and the cancel-side
 * report when it is false. Face and body values are looked up in report.ovoParamNameMapping under
 * report.modeKey plus the parameter name, and entries with no mapping are skipped. Skin and
 * clarity values use the fixed "Default_" prefix and fall back to id 0. Filter and style effects
 * carry a startTime that the cancel reports pass along, and the apply paths that call
 * resetStartTime do so before reporting.
 */
package beauty.report

import app.beauty.sticker.property.BeautyEffect2
import app.beauty.sticker.property.BodyEffect
import app.beauty.sticker.property.Effect
import app.beauty.sticker.property.FaceEffect
import app.beauty.util.BeautyLog
import kotlinx.coroutines.flow.MutableStateFlow
import tv.athena.live.beauty.component.beauty.statistics.BeautyStatisticsReport
import tv.athena.live.beauty.ui.business.effect.kind.BeautyEffectRepository

/**
 * The receiver may be null and is passed on as is. Each effect is reported on its own when
 * non-null, and its start time is reset in both branches, on cancel after the use time is
 * reported. forceInLiving lands in the isApply parameter of reportEffectValueWithTime.
 */
fun BeautyStatisticsReport?.reportParamsApply(
    commonEffect: Effect.CommonEffect?, compositeEffect: Effect.CompositeEffect?, isApply: Boolean, forceInLiving: Boolean
) {
    // 普通风格
    commonEffect?.let {
        if (isApply) {
            it.resetStartTime()
            it.reportEffectValue(this)
        } else {
            // Cancel must report startTime before resetStartTime runs, otherwise the reported use
            // time would start from the reset.
            it.reportEffectValueWithTime(this, forceInLiving)
            it.resetStartTime()
        }
    }
    // 复合风格
    compositeEffect?.let {
        if (isApply) {
            it.resetStartTime()
            it.reportEffectValue(this)
        } else {
            it.reportEffectValueWithTime(this, forceInLiving)
            it.resetStartTime()
        }
    }
}

/**
 * Reports a face-shape effect as a whole through simpleBeauty calls, then each of its useParams
 * through basicBeauty calls, with forceInLiving passed only on cancel. A null faceEffect only logs
 * a warning, and a null report turns every call into a no-op.
 */
internal fun reportFaceEffectApply(
    report: BeautyStatisticsReport?,
    faceEffect: FaceEffect?,
    isApply: Boolean,
    forceInLiving: Boolean,
    tag: String
) {
    faceEffect?.also { effect ->
        val preMappingKey = report?.modeKey
        BeautyLog.logInfo(
            tag = "BeautyStatisticsReportContent$tag",
            info = "------- reportEffectApply(脸型): isApply=$isApply, id=${effect.id}, name=${effect.name}, forceInLiving:$forceInLiving" +
                    "paramSize=${effect.useParams.value.size} curSwitchOvoMappingPreKey:$preMappingKey--------"
        )

        if (isApply) {
            report?.simpleBeautyApply(effect.id, effect.name, effect.curMixedValue)
            effect.useParams.value.entries.forEach { p ->
                report?.ovoParamNameMapping?.get(preMappingKey + p.value.paramName)
                    ?.let { item -> report?.basicBeautyApply(item.id, item.name, p.value.paramName, p.value.curValue, true) }
            }
        } else {
            report?.simpleBeautyCancel(effect.id, effect.name, effect.curMixedValue, forceInLiving, null)
            effect.useParams.value.entries.forEach { p ->
                report?.ovoParamNameMapping?.get(preMappingKey + p.value.paramName)?.let { item ->
                    report?.basicBeautyCancel(item.id, item.name, p.value.paramName, p.value.curValue, forceInLiving, true, null)
                }
            }
        }
    } ?: BeautyLog.logWarn(
        tag = "BeautyStatisticsReportContent$tag", msg = "reportEffectApply: ignore, mCurFaceEffect is null"
    )
}


/**
 * Reports each body parameter by its map key, with no whole-effect call as the face path has; a
 * null bodyEffect returns without logging.
 */
internal fun reportBodyEffectApply(
    report: BeautyStatisticsReport?,
    bodyEffect: BodyEffect?,
    isApply: Boolean,
    forceInLiving: Boolean,
    tag: String
) {
    bodyEffect ?: return
    BeautyLog.logInfo(
        tag = "BeautyStatisticsReportContent$tag",
        info = "---[reportBodyEffectApply] isApply=$isApply, useParams:${bodyEffect.useParams.value}-----"
    )
    val preMappingKey = report?.modeKey
    bodyEffect.useParams.value.entries.forEach {
        val obb = report?.ovoParamNameMapping?.get(preMappingKey + it.key)
        if (isApply) {
            // On apply, params at exactly 0f are skipped, while cancel reports every mapped param,
            // zeros included.
            if (it.value.curValue != 0f) obb?.let { it1 ->
                report?.basicBeautyApply(
                    it1.id, it1.name, it.key, it.value.curValue, true
                )
            }
        } else {
            obb?.let { o ->
                report?.basicBeautyCancel(
                    o.id, o.name, it.key, it.value.curValue, forceInLiving, true, null
                )
            }
        }
    }
}

/**
 * 美颜/美白/清晰度的上报
 */
internal fun reportAllEffectsApply(
    report: BeautyStatisticsReport?,
    beautyEffectRepository: BeautyEffectRepository?,
    clearEffect: BeautyEffect2?,
    skinEffect: Map<String, MutableStateFlow<BeautyEffect2>>?,
    isApply: Boolean,
    forceInLiving: Boolean,
    tag: String
) {
    BeautyLog.logInfo("BeautyStatisticsReportContent$tag", "-------- reportEffectApply: isApply=$isApply, 磨皮/美白/清晰 --------")
    clearEffect?.let {
        reportSingleEffectApply(it, report, isApply, forceInLiving)
    }
    skinEffect?.forEach {
        // Only skin entries whose isAdjustType() is true are reported; the others in the map are
        // ignored.
        if (it.value.value.isAdjustType()) {
            reportSingleEffectApply(it.value.value, report, isApply, forceInLiving)
        }
    }
    // Runs whether isApply is true or false and even when report is null, always passing true.
    beautyEffectRepository?.setClearTopicAndSkinTopicInUse(true)
}

/**
 * Reports one skin or clarity value under the "Default_" prefix rather than report.modeKey; with
 * no mapping it still reports, using id 0 and the effect's own name.
 */
internal fun reportSingleEffectApply(
    clearEffect: BeautyEffect2,
    report: BeautyStatisticsReport?,
    isApply: Boolean,
    forceInLiving: Boolean
) {
    val obb = report?.ovoParamNameMapping?.get("Default_" + clearEffect.paramName)
    if (isApply) {
        report?.basicBeautyApply(obb?.id ?: 0, clearEffect.name, clearEffect.paramName, clearEffect.curValue)
    } else {
        report?.basicBeautyCancel(obb?.id ?: 0, clearEffect.name, clearEffect.paramName, clearEffect.curValue, forceInLiving, forceBeautyVer = null)
    }
}


/**
 * A filter or style effect on its own: applying restarts its use time, cancelling reports the
 * time it was in use.
 */
internal fun reportSingleEffectApply(effect: Effect, report: BeautyStatisticsReport?, isApply: Boolean = true) {
    // Unlike reportParamsApply, the cancel branch here leaves the start time as it is.
    if (isApply) {
        effect.resetStartTime()
        effect.reportEffectValue(report)
    } else {
        effect.reportEffectValueWithTime(report)
    }
}

/**
 * 上报美颜效果的取消（有使用时间）
 */
internal fun Effect.reportEffectValueWithTime(report: BeautyStatisticsReport?, isApply: Boolean = false) {
    // Each branch passes startTime and isApply through. FilterUpEffect sends two style cancels,
    // filterFlow with slide_type "2" and filterIntensityFlow with slide_type "1", both with
    // mtr_type "1". MakeUpEffect sends one cancel with mtr_type "2". Any other Effect reports
    // nothing.
    when (val effect = this) {
        // 普通风格
        is Effect.CommonEffect -> {
            report?.filterEffectCancel(effect.effectId, effect.name, effect.filterFlow.value, effect.startTime, isApply)
        }
        // 复合风格
        is Effect.CompositeEffect.FilterUpEffect -> {
            report?.styleEffectCancel(
                effect.effectId, effect.name, effect.filterFlow.value, effect.startTime, isApply, mtr_type = "1", slide_type = "2"
            )
            report?.styleEffectCancel(
                effect.effectId, effect.name, effect.filterIntensityFlow.value, effect.startTime, isApply, mtr_type = "1", slide_type = "1"
            )
        }
        is Effect.CompositeEffect.MakeUpEffect -> {
            report?.styleEffectCancel(
                effect.effectId, effect.name, effect.intensityFlow.value, effect.startTime, isApply, mtr_type = "2", slide_type = "1"
            )
        }

        else -> {}
    }
}

/**
 * 上报美颜效果的应用
 */
internal fun Effect.reportEffectValue(report: BeautyStatisticsReport?) {
    // Uses the same mtr_type and slide_type pairs as reportEffectValueWithTime, but sends apply
    // calls with no start time; other Effect subtypes report nothing.
    when (val effect = this) {
        // 普通风格
        is Effect.CommonEffect -> {
            report?.filterEffectApply(effect.effectId, effect.name, effect.filterFlow.value)
        }
        // 复合风格
        is Effect.CompositeEffect.FilterUpEffect -> {
            report?.styleEffectApply(effect.effectId, effect.name, effect.filterFlow.value, mtr_type = "1", slide_type = "2")
            report?.styleEffectApply(effect.effectId, effect.name, effect.filterIntensityFlow.value, mtr_type = "1", slide_type = "1")
        }
        is Effect.CompositeEffect.MakeUpEffect -> {
            report?.styleEffectApply(effect.effectId, effect.name, effect.intensityFlow.value, mtr_type = "2", slide_type = "1")
        }

        else -> {}
    }
}
