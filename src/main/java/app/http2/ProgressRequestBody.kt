/*
 * Wraps an OkHttp RequestBody so that writing it reports upload progress. writeTo routes the
 * delegate's bytes through a counting ForwardingSink, which passes the total length and the bytes
 * written so far to the listener after each chunk.
 */
package app.http2

import android.util.Log
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import tv.athena.http.api.callback.IProgressListener

class ProgressRequestBody(
    val requestBody: RequestBody,
    val progressListener: IProgressListener?
) :
    RequestBody() {

    private var sink: BufferedSink? = null

    @Throws(IOException::class)
    override fun contentLength(): Long {
        return requestBody.contentLength()
    }
    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // wrapSink builds a fresh counter on every writeTo, so a repeated write starts counting
        // again from zero.
        this.sink = wrapSink(sink).buffer()
        requestBody.writeTo(this.sink!!)
        /**
         * 必须调用flush
         */
        this.sink?.flush()
    }

    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            var bytesWritten: Long = 0
            var cachedContentLength: Long = 0
            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // Zero marks the length as not yet read, so contentLength is fetched on the first
                // write, and again on every write for a body whose length is zero. For example, a
                // 10000-byte body written as 8192 and then 1808 bytes reports (10000, 8192) and
                // then (10000, 10000).
                if (cachedContentLength == 0L) {
                    cachedContentLength = contentLength()
                    Log.d(TAG, "ProgressRequestBody contentLength : $cachedContentLength")
                }
                bytesWritten += byteCount
                progressListener?.onProgressChange(cachedContentLength, bytesWritten)
            }
        }
    }

    companion object {
        private const val TAG = "ProgressRequestBody"
    }

}
