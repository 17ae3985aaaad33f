/*
 * Models the effects that can be applied, as a sealed hierarchy of a single-file effect, a
 * filter-plus-makeup pair and a multi-file makeup effect. Each instance records its creation time
 * in startTime, and resetStartTime sets it to the current clock again. Intensities are exposed
 * through MutableStateFlow fields. A set…Intensity call changes a default value, and the live flow
 * follows that default only while no custom value is set and the flow still holds the previous
 * default. The applyCustom… calls set a custom value, after which the default no longer moves the
 * live flow.
 */
package app.beauty.sticker.property

import app.effect2.EffectFile
import kotlinx.coroutines.flow.MutableStateFlow

sealed interface Effect {
    val effectId: Int
    val name: String
    val startTime: Long

    fun resetStartTime()

    /**
     * startTime, intensity and the flows are declared in the class body, so equals, hashCode,
     * toString and copy ignore them: two instances with the same id, name and file are equal
     * whatever their flows hold, and copy creates new flows and a new startTime.
     */
    data class CommonEffect(
        override val effectId: Int,
        override val name: String,
        val filterEffectFile: EffectFile
    ) : Effect {
        override var startTime = System.currentTimeMillis()

        override fun resetStartTime() {
            startTime = System.currentTimeMillis()
        }

        private var intensity = 0.6f

        val filterFlow = MutableStateFlow(0.6f)
        val intensityFlow = MutableStateFlow(intensity)
        /**
         * The filter intensity customized by the user, or null if it has not been customized.
         */
        var customIntensity: Float? = null

        fun setIntensity(value: Float) {
            intensityFlow.value = value
            // The comparison is an exact Float equality and uses the old default, because
            // intensity is updated only afterwards. Example: the default and filterFlow are both
            // 0.6, so setIntensity(0.8) moves filterFlow to 0.8. If setFilterFlowValue(0.3) ran
            // first, filterFlow stays at 0.3.
            if (customIntensity == null && filterFlow.value == intensity) {
                filterFlow.value = value
            }
            intensity = value
        }

        fun setFilterFlowValue(value: Float) {
            filterFlow.value = value
        }

        // A non-null customIntensity stops later setIntensity calls from moving filterFlow, and no
        // method here sets it back to null.
        fun applyCustomIntensity(value: Float) {
            customIntensity = value
            filterFlow.value = value
        }
    }

    sealed interface CompositeEffect : Effect {
        data class FilterUpEffect(
            override val effectId: Int,
            override val name: String,
            val filterEffectFile: EffectFile,
            val makeUpEffectFile: EffectFile
        ) : CompositeEffect {
            override var startTime: Long = System.currentTimeMillis()

            override fun resetStartTime() {
                startTime = System.currentTimeMillis()
            }

            private var makeUpIntensity = 0.6f
            private var filterIntensity = 0.5f

            val filterFlow = MutableStateFlow(0.6f)
            val filterIntensityFlow = MutableStateFlow(filterIntensity)
            val makeUpFlow = MutableStateFlow(makeUpIntensity)
            val makeUpIntensityFlow = MutableStateFlow(filterIntensity)

            /**
             * The intensities customized by the user, or null if they have not been customized.
             */
            var customFilterIntensity: Float? = null
            var customMakeUpIntensity: Float? = null

            fun setMakeUpIntensity(value: Float) {
                makeUpFlow.value = value
                // filterFlow and makeUpIntensity both start at 0.6, so filterFlow follows
                // setMakeUpIntensity from the start until customFilterIntensity is set or
                // filterFlow is changed to another value.
                if (customFilterIntensity == null && filterFlow.value == makeUpIntensity) {
                    filterFlow.value = value
                }
                makeUpIntensity = value
            }

            fun setFilterFlowValue(value: Float) {
                filterFlow.value = value
            }

            fun applyFilterIntensity(value: Float) {
                makeUpIntensityFlow.value = value
                // filterIntensityFlow and filterIntensity both start at 0.5, so it follows these
                // calls until applyCustomMakeUpIntensity sets customMakeUpIntensity or
                // setFilterIntensityValue moves it away.
                if (customMakeUpIntensity == null && filterIntensityFlow.value == filterIntensity) {
                    filterIntensityFlow.value = value
                }
                filterIntensity = value
            }

            fun setFilterIntensityValue(value: Float) {
                filterIntensityFlow.value = value
            }

            fun applyCustomFilterIntensity(value: Float) {
                customFilterIntensity = value
                filterFlow.value = value
            }

            fun applyCustomMakeUpIntensity(value: Float) {
                customMakeUpIntensity = value
                filterIntensityFlow.value = value
            }
        }

        data class MakeUpEffect(
            override val effectId: Int,
            override val name: String,
            val effectFileList: List<EffectFile>
        ) : CompositeEffect {
            override var startTime: Long = System.currentTimeMillis()

            override fun resetStartTime() {
                startTime = System.currentTimeMillis()
            }

            private var intensity = 0.5f

            val intensityFlow = MutableStateFlow(0.5f)
            val intensityFlowCopy = MutableStateFlow(intensity)

            /**
             * The intensity customized by the user, or null if it has not been customized.
             */
            var customIntensity: Float? = null

            fun setIntensityFlowValue(value: Float) {
                intensityFlow.value = value
            }

            fun applyCustomIntensity(value: Float) {
                customIntensity = value
                intensityFlow.value = value
            }

            fun setIntensity(value: Float) {
                intensityFlowCopy.value = value
                // intensityFlow and intensity both start at 0.5, so intensityFlow follows
                // setIntensity until a custom value is applied.
                if (customIntensity == null && intensityFlow.value == intensity) {
                    intensityFlow.value = value
                }
                intensity = value
            }
        }
    }
}
