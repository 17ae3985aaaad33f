/*
 * Holds an optional error message, null by default, with readable toString.
 */
package sdk.http

class HttpError {
    var errorMsg: String? = null
    override fun toString(): String {
        return "HttpError(errorMsg=$errorMsg)"
    }
}
