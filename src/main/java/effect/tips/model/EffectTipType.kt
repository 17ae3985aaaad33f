/*
 * Singleton keys, one per tip, that callers pass to EffectTipsRepository to add or remove that
 * tip; each toString gives the name written to the logs.
 */
package effect.tips.model

sealed interface EffectTipType {
    object LogLegBadType: EffectTipType {
        override fun toString(): String = "LogLegBad"
    }
    object SlimBadType: EffectTipType {
        override fun toString(): String = "SlimBad"
    }
    object MulPersonsType: EffectTipType {
        override fun toString(): String = "MulPersons"
    }

    object BodyParamsTooHighType: EffectTipType {
        /**
         * Because this lives on a singleton, the value is shared by every use of the type and
         * stays set until reassigned; the repository reads it when this tip is removed.
         */
        var paramName: String? = null

        override fun toString(): String = "BodyParamsTooHigh(paramName=$paramName)"
    }
    object EmojiNoFaceType: EffectTipType {
        override fun toString(): String = "EmojiNoFace"
    }
    object SlimFirstUseGuideType: EffectTipType {
        override fun toString(): String = "SlimFirstUseGuide"
    }
    object LongLegFirstUseGuideType: EffectTipType {
        override fun toString(): String = "LongLegFirstUseGuide"
    }
    object ShrinkHeadFirstUseGuideType: EffectTipType {
        override fun toString(): String = "ShrinkHeadFirstUseGuide"
    }
}
