/*
 * Sealed root for choice states; each shown subclass is a data-free object.
 */
package app.live.definition

sealed class DefinitionChoice
