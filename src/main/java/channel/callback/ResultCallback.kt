package channel.callback

import app.core.request.RequestCallback

/**
 * Adds no members of its own beyond those of RequestCallback.
 */
interface ResultCallback<T> : RequestCallback<T> {}
