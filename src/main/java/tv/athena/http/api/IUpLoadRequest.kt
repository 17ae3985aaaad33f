/*
 * Request variant that also accepts a progress listener for uploads.
 */
package tv.athena.http.api

import tv.athena.http.api.callback.IProgressListener

interface IUpLoadRequest<T> : IRequest<T> {

    fun setProgressListener(listener: IProgressListener) : IRequest<T>
}
