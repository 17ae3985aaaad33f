/*
 * A closed set of four singleton BeautyChangeType values, each printing a short name through
 * toString, so a when over them can be exhaustive.
 */
package effect.tips.model

sealed interface BeautyChangeType {
    object BothChangeType : BeautyChangeType {
        override fun toString(): String = "Both"
    }
    object NewBeautyChangeType : BeautyChangeType {
        override fun toString(): String = "NewBeauty"
    }
    object DelBeautyChangeType : BeautyChangeType {
        override fun toString(): String = "DelBeauty"
    }
    object NoneChangeType : BeautyChangeType {
        override fun toString(): String = "None"
    }
}
