/*
 * Empty class with no members; instances carry no state.
 */
package sdk.http

class HttpEntry {
}
