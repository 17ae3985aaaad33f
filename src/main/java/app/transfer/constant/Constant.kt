package app.transfer.constant

/**
 * Message codes of the transfer process link besides the task codes (1001-1008, 2001, 2002).
 */
object Constant {
    object MSG {
        /** A command the service answers at once with the same code, telling the client it is up. */
        const val COMMAND = 1000
    }
}
