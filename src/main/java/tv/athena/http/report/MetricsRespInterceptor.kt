/*
 * Reports each HTTP call's metrics, built from sCode, URL, status code and cost, to
 * MetricsReporter and the debug log, inside a CoroutinesTask.
 */
package tv.athena.http.report

import android.util.Log
import app.util.report.MetricsReporter
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IResponseInterceptor
import tv.athena.util.taskexecutor.CoroutinesTask

class MetricsRespInterceptor(var sCode: Int) : IResponseInterceptor {

    override fun intercept(
        request: IRequest<*>,
        response: IResponse<*>?,
        cost: Long,
        error: Throwable?
    ) {
        CoroutinesTask {
            // A missing response, as on a failed call, is reported as status "-1".
            var statusCode = response?.getStatusCode()?.toString() ?: "-1"
            // the query part is stripped before reporting
            var url = request.getUrl() ?: "unKnow"
            if (url.contains("?")) {
                url = url.substring(0, url.indexOf("?"))
            }
            Log.d("HttpReport",
                    "sCode : $sCode ,url : $url---> statusCode : $statusCode  --->cost : $cost")
            MetricsReporter.report(sCode, url, cost, statusCode)
        }.run()
    }

}
