/*
 * Data-free singleton case of the DefinitionChoice sealed hierarchy.
 */
package app.live.definition

object ClosedChoice
    : DefinitionChoice()
