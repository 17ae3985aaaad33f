/*
 * Treats every HTTP status from 200 through 299 as success.
 */
package app.transfer.client

internal object HttpStatus {

    internal fun isSuccessCode(code: Int): Boolean {
        return if (code in 200..299) { //成功请求
            true
        } else {
            false
        }
    }
}
