/*
 * Mutable begin and end values of a program, both starting at 0.
 */
package app.query.model

class ProgramTimes {
    var begin: Long = 0
    var end: Long = 0
}
