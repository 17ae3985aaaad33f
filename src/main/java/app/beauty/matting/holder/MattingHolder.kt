/*
 * Declares MattingHolder as a singleton object with no members or state.
 */
package app.beauty.matting.holder

object MattingHolder
