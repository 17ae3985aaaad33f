/*
 * Models how ready the beauty data is: still preparing, a finished result that either succeeded or
 * failed, or offline with a flag saying whether live may go on. Companion aliases resolve to the
 * same singletons, so == and is checks hold whichever name a caller used.
 */
package tv.athena.live.beauty.core.api.bean

sealed interface BeautyDataReadyState {
    /**
     * 状态
     * 1、准备中
     */
    object Preparing : BeautyDataReadyState {
        override fun toString(): String {
            return "Preparing"
        }
    }

    /**
     * 2、准备完成
     * （1）准备成功
     * （2）准备失败
     */
    sealed interface BeautyDataReadyResult : BeautyDataReadyState {

        object Readied : BeautyDataReadyResult {
            override fun toString(): String {
                return "Readied"
            }
        }

        object Failure : BeautyDataReadyResult {
            override fun toString(): String {
                return "Failure"
            }
        }

        /** The names callers give the two results. */
        companion object {
            /**
             * Ready and Success both give Readied and NotReady gives Failure, while the outer
             * companion's NotReady gives Preparing instead, so the qualifier matters.
             */
            val Ready: BeautyDataReadyResult get() = Readied
            val Success: BeautyDataReadyResult get() = Readied
            val NotReady: BeautyDataReadyResult get() = Failure
        }
    }

    /**
     * 3、离线
     */
    class Offline(val allowLive: Boolean) : BeautyDataReadyState {
        override fun toString(): String {
            return "Offline(allowLive=$allowLive)"
        }
    }

    /** The names callers give the state of data still being prepared. */
    companion object {
        val NotReady: BeautyDataReadyState get() = Preparing
        val Pending: BeautyDataReadyState get() = Preparing
        val Reset: BeautyDataReadyState get() = Preparing
    }
}
