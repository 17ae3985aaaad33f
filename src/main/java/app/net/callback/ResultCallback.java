/*
 * Receives either a typed result or the failed request with its exception.
 */
package app.net.callback;

import okhttp3.Request;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(final T result);

    public abstract void onFailure(final Request request, final Exception e);
}
