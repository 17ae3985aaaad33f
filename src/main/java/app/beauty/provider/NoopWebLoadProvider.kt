/*
 * jumpWebPage ignores its URL, so no page is ever opened.
 */
package app.beauty.provider

import tv.athena.live.beauty.core.api.IWebLoadProvider

class NoopWebLoadProvider : IWebLoadProvider {
    override fun jumpWebPage(url: String) {
    }
}
