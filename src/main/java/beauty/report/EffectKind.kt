/*
 * Closed set of four effect kinds, as singleton objects with no data.
 */
package beauty.report

sealed interface EffectKind {
    object Standard : EffectKind

    object Extended : EffectKind

    object Body2 : EffectKind

    object Face2 : EffectKind

    companion object Constants {
    }
}
