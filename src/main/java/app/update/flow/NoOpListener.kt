/*
 * Ignores both accept and cancel events, so neither has any effect.
 */
package app.update.flow

import app.update2.UpdateListener

/** No-op update listener. */
internal class NoOpListener : UpdateListener {
    override fun onAccept() {}
    override fun onCancel() {}
}
