/*
 * Declares an abstract class with no members, usable only as a supertype.
 */
package app.settings2

abstract class BaseHolder
