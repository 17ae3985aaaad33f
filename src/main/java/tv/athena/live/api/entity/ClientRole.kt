/*
 * The two roles a client takes in a live session.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
enum class ClientRole {
  ANCHOR,
  AUDIENCE
}
