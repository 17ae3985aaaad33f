/*
 * Wraps another RequestBody to report upload progress: type and length come straight from the
 * wrapped body, and writeTo sends its bytes through a counting sink that calls progressListener
 * after each write.
 */
package m.a.f.c.http

import android.util.Log
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.Sink
import tv.athena.klog.api.KLog

/**
 * 请求体包装，通过progressListener 计算每次上传的progress
 */
class ProgressRequestBody(var requestBody: RequestBody, var progressListener: ProgressListener?) : RequestBody() {
    private var bufferedSink: BufferedSink? = null
    override fun writeTo(sink: BufferedSink) {
        try {
            // Each writeTo builds a fresh counting sink, so a repeated write, such as a retry,
            // starts counting again from zero.
            bufferedSink = wrapSink(sink).buffer()
            requestBody.writeTo(bufferedSink!!)
            // Flushing pushes the last buffered bytes through the counting sink, so the final
            // progress call is made.
            bufferedSink?.flush()
        } catch (t: Throwable) {
            KLog.e(ProgressRequestBody::class.java.name, t.toString())
            throw t
        }
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            var contentLength: Long = 0
            var bytesWritten: Long = 0
            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // Example: a 1000-byte body written as 600 then 400 bytes reports (1000, 600) and
                // then (1000, 1000); a length of 0 is looked up again on each write.
                if (contentLength == 0L) {
                    contentLength = contentLength()
                    Log.d("ProgressRequestBody", "ProgressRequestBody contentLength : $contentLength")
                }
                bytesWritten += byteCount
                progressListener?.onProgressChange(contentLength, bytesWritten)
            }
        }
    }
}
