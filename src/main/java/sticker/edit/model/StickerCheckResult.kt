/*
 * Models the result of checking a sticker text, keyed by its id in textId. A check ends as
 * CheckPassed or CheckFailed with a message. StickerCheckingState covers the states a check goes
 * through: pending, active, and an outcome from machine or human checking that carries its own
 * message. Because the hierarchy is sealed, a when over it can be exhaustive.
 */
package sticker.edit.model

sealed interface StickerCheckResult {

    /**
     *  the sticker id
     */
    val textId: String

    class CheckPassed(override val textId: String, val msg: String) : StickerCheckResult

    class CheckFailed(override val textId: String, val msg: String) : StickerCheckResult

    /**
     * Check State
     */
    sealed interface StickerCheckingState : StickerCheckResult {

        class PendingCheck(override val textId: String) : StickerCheckingState {

            override fun toString(): String {
                return "Checking($textId)"
            }
        }

        class ActiveCheck(override val textId: String) : StickerCheckingState {

            /**
             * Prints the same text as PendingCheck, so the two states look alike in logs.
             */
            override fun toString(): String {
                return "Checking($textId)"
            }
        }

        sealed class CheckOutcome(override val textId: String) : StickerCheckingState {
            /**
             * checked by machine
             */
            class MachineCheck(override val textId: String, val msg: String) : CheckOutcome(textId = textId){
                override fun toString(): String {
                    return "CheckByMachine($textId, $msg)"
                }
            }
            /**
             * checked by human
             */
            class HumanCheck(override val textId: String, val msg: String) : CheckOutcome(textId = textId){
                override fun toString(): String {
                    return "CheckByHuman($textId, $msg)"
                }
            }
        }
    }
}
