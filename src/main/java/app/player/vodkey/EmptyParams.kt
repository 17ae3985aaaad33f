/*
 * Declares an open class with no members, so other classes may extend it.
 */
package app.player.vodkey

public open class EmptyParams
