/*
 * Memberless sealed base whose shown subclasses are singleton objects compared by identity.
 */
package app.update.ui

sealed class UpdateState {
}
