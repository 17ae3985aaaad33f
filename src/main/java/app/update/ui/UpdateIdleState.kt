/*
 * Memberless singleton case of the sealed UpdateState, told apart only by identity.
 */
package app.update.ui

object UpdateIdleState : UpdateState() {
}
