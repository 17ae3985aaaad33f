/*
 * Declares an empty internal class with no members.
 */
package m.a.n.i.g.publess

internal class EmptyHolder
