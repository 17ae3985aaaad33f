/*
 * Pairs an operation's name with its runnable; as a data class its equality compares both fields.
 */
package app.thunder.queue

internal data class ThunderOp(var opName: String, var opMethod: Runnable)
