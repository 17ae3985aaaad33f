/*
 * Sealed effect state with two payload-free cases: empty and default.
 */
package app.beauty.effect

sealed interface EffectState {

    object EmptyState : EffectState
    object DefaultState : EffectState
}
