package app.net.interceptor;

import log.Logger2;

import i.e0;
import i.g0;
import i.v;

import java.io.IOException;

//重连拦截器
public class RetryInterceptor implements v {

    public int maxRetry;
    public int retryCount = 0;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public g0 intercept(v.a chain) throws IOException {
        e0 request = chain.d();
        g0 response = chain.a(request);
        // The first call is not counted; each repeat of the same request raises retryCount until
        // it reaches maxRetry.
        while (!response.r() && retryCount < maxRetry) {
            retryCount++;
            response = chain.a(request);
            Logger2.infoFormat("RetryInterceptor", "RetryInterceptor maxRetry=%s, retryCount=%s", maxRetry, retryCount);
        }
        return response;
    }
}
