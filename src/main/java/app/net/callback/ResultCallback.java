package app.net.callback;

import i.e0;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(final T result);

    /**
     * Receives the request together with the exception, so a caller can tell which call failed.
     */
    public abstract void onFailure(final e0 request, final Exception e);
}
