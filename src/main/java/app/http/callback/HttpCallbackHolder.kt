/*
 * Declares an empty internal class with no members.
 */
package app.http.callback

internal class HttpCallbackHolder
