/*
 * Lists the two HTTP request methods, GET and POST.
 */
package com.yy.fastnet.persist

enum class RequestMethod {
    GET, POST
}
