/*
 * Gives each effect tip a numeric level and a name used only for logging, so toString prints both,
 * for example SlimBad(level:20).
 */
package effect.tips.model

sealed class EffectTip(val level: Int, private val name: String) {
    override fun toString(): String  = "${name}(level:$level)"

    class LogLegBadTip: EffectTip(10, "LogLegBad")
    class SlimBadTip: EffectTip(20, "SlimBad")
    class MulPersonsTip: EffectTip(30, "MulPersons")
    class EmojiNoFaceTip: EffectTip(40, "EmojiNoFace")
    class BodyParamsTooHighTip: EffectTip(50, "BodyParamsTooHigh")
    /**
     * The three first-use guides share level 60, so the repository lets any one of them replace
     * another that is showing.
     */
    class SlimFirstUseGuideTip: EffectTip(60, "SlimFirstUseGuide")
    class LongLegFirstUseGuideTip: EffectTip(60, "LongLegFirstUseGuide")
    class ShrinkHeadFirstUseGuideTip: EffectTip(60, "ShrinkHeadFirstUseGuide")
}
