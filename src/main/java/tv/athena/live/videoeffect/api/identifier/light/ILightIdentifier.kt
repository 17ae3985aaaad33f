/*
 * Light identifier contract: the IIdentifier switch and interval, a listener setter, and the five
 * light class codes 0 to 4 that are reported through ILightIdentifierListener.
 */
package tv.athena.live.videoeffect.api.identifier.light

import tv.athena.live.videoeffect.api.identifier.IIdentifier

public interface ILightIdentifier : IIdentifier {

    public companion object {
        /**
         * 标准光
         */
        public const val LightClassifierType_Normal = 0

        /**
         * 极度异常光：光线极度暗或者极度亮
         */
        public const val LightClassifierType_SeverelyAbnormal = 1

        /**
         * 轻微过亮
         */
        public const val LightClassifierType_SlightlyBright = 2

        /**
         * 轻微过暗
         */
        public const val LightClassifierType_SlightlyDark = 3

        /**
         * 无主体场景
         */
        public const val LightClassifierType_NoSubjectScene = 4
    }

    /**
     * A null listener stops callbacks; LightIdentifierImpl only logs and stores the value.
     */
    public fun setLightIdentifyListener(listener: ILightIdentifierListener?)
}
