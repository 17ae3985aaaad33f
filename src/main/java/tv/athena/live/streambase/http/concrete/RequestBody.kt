/*
 * Holds a nested Type enum whose only body kind is STREAM.
 */
package tv.athena.live.streambase.http.concrete

class RequestBody {

    enum class Type {
        STREAM
    }

}
