/*
 * Empty type with no members, kept through code shrinking by Keep.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
class ForwardInfo
