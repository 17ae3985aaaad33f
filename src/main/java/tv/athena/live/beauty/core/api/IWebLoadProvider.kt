/*
 * Host-supplied hook that opens the web page at the given URL.
 */
package tv.athena.live.beauty.core.api

interface IWebLoadProvider {

    fun jumpWebPage(url: String)
}
