/*
 * Declares a callback interface with a single no-argument execute method.
 */
package app.thunder.callback

interface OpCallback {
    fun execute()
}
