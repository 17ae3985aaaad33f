/*
 * Empty generic interface with one type parameter and no members.
 */
package m.thunder.core.media.registry

interface Factory<T>
