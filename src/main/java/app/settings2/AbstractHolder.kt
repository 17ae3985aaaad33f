/*
 * Declares a memberless abstract class, usable only through its subclasses.
 */
package app.settings2

abstract class AbstractHolder
