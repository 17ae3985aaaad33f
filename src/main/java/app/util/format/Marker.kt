/*
 * Declares an empty Marker class with no constructor parameters or members.
 */
package app.util.format

class Marker
