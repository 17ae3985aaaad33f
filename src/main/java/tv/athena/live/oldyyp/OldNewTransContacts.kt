/*
 * Three enums tie each LIANMAI_OPERATION, LIANMAI_CANCEL_REASON and CancelType constant to a fixed
 * integer read through its code property.
 */
package tv.athena.live.oldyyp

object OldNewTransContacts {

    enum class LIANMAI_OPERATION(val code: Int) {
        loInvalidate(0),
        loRequestLianmai(1),
        loRejuctLianmai(2),
        loAgreeLianmai(3),
        loCancelLianmai(4),
        /**
         * loTotal's code 5 equals the number of operations before it, coded 0 through 4.
         */
        loTotal(5)
    }

    enum class LIANMAI_CANCEL_REASON (val code: Int) {
        lcrCancelByLasttShow(100),
        lcrCancelByStopLiving(101),
        lcrCancelBySys(102),
        lcrCancelByUser(103);
    }

    enum class CancelType(val code: Int) {
        manualCancel(0),            //主动取消
        autoCancel(1),              //系统自动取消
        timeoutCancel(2),           //超时取消
        exitConnect(3),             //退出
    }

}
