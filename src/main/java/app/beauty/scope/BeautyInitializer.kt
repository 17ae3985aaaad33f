/*
 * Declares BeautyInitializer as an internal singleton object with no members.
 */
package app.beauty.scope

internal object BeautyInitializer
