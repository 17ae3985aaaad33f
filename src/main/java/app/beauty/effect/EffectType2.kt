/*
 * Lists the effect categories as singleton objects, each pairing a numeric effectTypeId with a
 * readable toString for logs. The ids are not unique: five types return 0, the simple and detail
 * face types share 2, and their new beauty counterparts share 1. Skin, user config, body and
 * filter take 3, 4, 5 and 6. Code that needs the exact category must match on the object itself
 * rather than on effectTypeId.
 */
package app.beauty.effect

sealed interface EffectType2 {
    /**
     * Each object computes this with a getter rather than storing it, and grouping by this value
     * merges several types.
     */
    val effectTypeId: Int

    object VenusModelEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 0
        override fun toString() = "VenusModel"
    }

    object StickEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 0
        override fun toString() = "StickEffect"
    }

    object GestureEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 0
        override fun toString() = "GestureEffect"
    }

    object SpecialEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 0
        override fun toString() = "SpecialEffect"
    }

    object MattingEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 0
        override fun toString() = "MattingEffect"
    }

    /**
     * Shares id 2 with DetailFaceEffectType, while both new beauty variants share 1.
     */
    object SimpleFaceEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 2
        override fun toString() = "SimpleFaceEffect"
    }

    object NewBeautySimpleFaceEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 1
        override fun toString() = "NewBeautySimpleFaceEffect"
    }

    object DetailFaceEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 2
        override fun toString() = "DetailFaceEffect"
    }

    object NewBeautyDetailFaceEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 1
        override fun toString() = "NewBeautyDetailFaceEffect"
    }

    object SkinEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 3
        override fun toString() = "SkinEffect"
    }

    object BodyEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 5
        override fun toString() = "BodyEffect"
    }

    object FilterEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 6
        override fun toString() = "FilterEffect"
    }

    object UserConfigEffectType : EffectType2 {
        override val effectTypeId: Int
            get() = 4
        override fun toString() = "UserConfigType"
    }

}
