/*
 * Declares a static method that accepts a log delegate; its empty body leaves AthLiveLogger's
 * delegate unchanged.
 */
package app.log3;

import tv.athena.live.api.ILogDelegate;

public final class LogDelegateAttacher {
    public static void attachLogDelegate(ILogDelegate logDelegate) {
    }
}
