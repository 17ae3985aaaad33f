/*
 * Declares an empty Bootstrap object that holds no members or state.
 */
package app.http.util

object Bootstrap
{

}
