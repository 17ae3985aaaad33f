/*
 * OkHttp interceptor that repeats a request while the response is unsuccessful, up to maxRetry
 * extra attempts, and returns the last response either way.
 */
package app.net.interceptor;

import log.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

//重连拦截器
public class RetryInterceptor implements Interceptor {

    public int maxRetry;
    public int retryCount = 0;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryCount = 0;
        // With maxRetry 2 and three failures, the request is sent three times and the third
        // response is returned; each failed response is closed before resending.
        while (!response.isSuccessful() && retryCount < maxRetry) {
            retryCount++;
            response.close();
            response = chain.proceed(request);
            Logger2.infoFormat("RetryInterceptor", "RetryInterceptor maxRetry=%s, retryCount=%s", maxRetry, retryCount);
        }
        return response;
    }
}
