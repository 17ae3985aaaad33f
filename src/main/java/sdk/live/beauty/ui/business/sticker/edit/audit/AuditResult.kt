package sdk.live.beauty.ui.business.sticker.edit.audit

/**
 * The outcome of auditing a text sticker's content, as the sticker repository reads it. [value]
 * is the audit id of the text; [msg] the reason given for a refusal.
 */
sealed class AuditResult {

    sealed class Checked(val value: String) : AuditResult() {
        /** Passed the check. */
        class Legal(value: String) : Checked(value)

        /** Accepted while the check is still pending. */
        class Unchecked(value: String) : Checked(value)

        sealed class Illegal(value: String, val msg: String?) : Checked(value) {
            class CheckByHuman(value: String, msg: String?) : Illegal(value, msg)
            class CheckByMachine(value: String, msg: String?) : Illegal(value, msg)
        }
    }

    /** The request itself failed. */
    class Failure(val msg: String?) : AuditResult()

    /** A sticker already shown was refused afterwards. */
    class Forbidden(val value: String, val msg: String?) : AuditResult()
}
