/*
 * A closed set of five light-scene outcomes, each a singleton object, so callers can compare by
 * identity and write an exhaustive when with no else branch. Each toString returns a short label
 * for logs; the labels do not always match the object names.
 */
package app.light

/**
 * 光线场景状态
 */
sealed interface LightSceneState {

    /**
     * 正常场景
     */
    object NormalScene : LightSceneState {
        override fun toString(): String = "Normal"
    }

    /**
     * 光线过暗场景
     */
    object SlightlyDarkScene : LightSceneState {

        override fun toString(): String = "SlightLyDark"
    }

    /**
     * 光线过亮
     */
    object SlightlyBrightScene : LightSceneState {

        override fun toString(): String = "SlightLyBright"
    }

    /**
     * 严重异常场景
     */
    object SeverelyAbnormalScene : LightSceneState {

        override fun toString(): String = "SeverelyAbnormal"
    }

    /**
     * 画面无人
     */
    object NoSubjectScene : LightSceneState {

        override fun toString(): String = "NoSubjectScene"
    }
}
