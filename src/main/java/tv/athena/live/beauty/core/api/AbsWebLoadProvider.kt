/*
 * Kept abstract base, so subclasses still implement jumpWebPage themselves.
 */
package tv.athena.live.beauty.core.api

import androidx.annotation.Keep

@Keep
abstract class AbsWebLoadProvider : IWebLoadProvider
