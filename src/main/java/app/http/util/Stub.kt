/*
 * Declares an empty class with no constructor parameters or members.
 */
package app.http.util

class Stub
