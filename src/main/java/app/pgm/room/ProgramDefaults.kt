/*
 * Declares ProgramDefaults as an empty class with no fields or methods.
 */
package app.pgm.room

class ProgramDefaults
