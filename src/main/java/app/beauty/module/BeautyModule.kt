/*
 * An empty class: no members, no constructor arguments, no behavior.
 */
package app.beauty.module

class BeautyModule
