/*
 * Maps integer scene codes to LightSceneState. Codes 1–4 select specific abnormal states, and any
 * other value, including 0 or negatives, becomes NormalScene.
 */
package app.light

/**
 * 是否禁止显示光线检测气泡
 */
var bubbleDisabled = false

internal fun Int.toSceneState(): LightSceneState {
    return this.mapSceneState()
}

private fun Int.mapSceneState(): LightSceneState {
    return when (this) {
        1 -> LightSceneState.SeverelyAbnormalScene
        2 -> LightSceneState.SlightlyBrightScene
        3 -> LightSceneState.SlightlyDarkScene
        4 -> LightSceneState.NoSubjectScene
        else -> LightSceneState.NormalScene
    }
}
