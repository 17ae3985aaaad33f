/*
 * Empty interface with no members, kept from shrinking by @Keep.
 */
package tv.athena.live.request

import androidx.annotation.Keep

@Keep
interface IRequestApi {
}
