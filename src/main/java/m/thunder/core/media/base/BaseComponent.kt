/*
 * Declares an empty abstract base class with no members.
 */
package m.thunder.core.media.base

abstract class BaseComponent
