/*
 * Lists the two HTTP methods a request can use, GET and POST.
 */
package tv.athena.live.streambase.http.concrete

enum class HttpMethod {
    GET,
    POST
}
