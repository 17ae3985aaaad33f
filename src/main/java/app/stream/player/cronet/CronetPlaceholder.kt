/*
 * Declares an empty class with no members or constructor parameters.
 */
package app.stream.player.cronet

class CronetPlaceholder
