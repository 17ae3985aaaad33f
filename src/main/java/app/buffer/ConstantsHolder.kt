/*
 * Declares ConstantsHolder as a singleton object that holds no members.
 */
package app.buffer

object ConstantsHolder
