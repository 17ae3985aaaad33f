/*
 * Abstract Operation subtype adding no members; subclasses supply any behavior.
 */
package sdk.http

import tv.athena.live.streambase.services.base.Operation

abstract class HttpOperation : Operation() {
}
