/*
 * Declares a final class with no members and no constructor parameters.
 */
package app.settings2

class EmptyHolder
