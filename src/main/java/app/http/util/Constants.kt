/*
 * Declares an empty Constants object that has no body or members.
 */
package app.http.util

object Constants
