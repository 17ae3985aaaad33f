/*
 * Lists the function modules as singletons, each with a constant integer id and a Chinese name
 * from toString. Ids run from 1 for Beauty to 7 for Preview in declaration order, with no gaps or
 * repeats, so each id maps back to exactly one module.
 */
package tv.athena.live.beauty.core.api.bean

sealed interface FuncModule {
    /**
     * 美颜
     */
    object Beauty : FuncModule {
        override val id: Int = 1

        override fun toString(): String {
            return "美颜"
        }
    }

    /**
     * 特效
     */
    object Effect : FuncModule {
        override val id: Int = 2

        override fun toString(): String {
            return "特效"
        }
    }

    /**
     * 手势
     */
    object Gesture : FuncModule {
        override val id: Int = 3

        override fun toString(): String {
            return "手势"
        }
    }

    /**
     * 贴纸
     */
    object Sticker : FuncModule {
        /**
         * This is a different object from EffectType.Sticker despite the same 贴纸 label, so the two
         * never compare equal.
         */
        override val id: Int = 4

        override fun toString(): String {
            return "贴纸"
        }
    }

    /**
     * 调光
     */
    object Lighting : FuncModule {
        override val id: Int = 5

        override fun toString(): String {
            return "调光"
        }
    }

    /**
     * 负反馈
     */
    object NegativeFeedback : FuncModule {
        override val id: Int = 6

        override fun toString(): String {
            return "负反馈"
        }
    }

    /**
     * 预览
     */
    object Preview : FuncModule {
        override val id: Int = 7

        override fun toString(): String {
            return "预览"
        }
    }

    /**
     * Every module overrides id with a constant, so a new module needs a number outside 1 to 7.
     */
    val id: Int
}
