package tv.athena.live.streambase.services.base;

/**
 * Why a service operation got no result.
 */
public enum LaunchFailure {
    /** The service channel was not ready. */
    SvcUnReady,
    /** The request could not be built or sent. */
    RequestError,
    /** No answer came in time, retries included. */
    RequestTimeout,
    /** The answer could not be handled. */
    ResponseError
}
