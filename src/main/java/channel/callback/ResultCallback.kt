/*
 * Adds no members; onSuccess and onFailure come from the imported listener.
 */
package channel.callback

import app.request.ResultListener as RequestCallback

interface ResultCallback<T> : RequestCallback<T> {}
