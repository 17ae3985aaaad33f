/*
 * Declares an empty internal singleton with no members or state.
 */
package app.effect.io

internal object EffectInitHolder
