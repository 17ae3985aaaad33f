/*
 * OkHttp interceptor that sets response caching headers. Offline, the request is forced to the
 * cache and the response gets a one-hour only-if-cached policy; online, the response takes the
 * request's Cache-Control value. isOnline returns true, so the online branch is the one that runs.
 */
package app.net.interceptor;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        if (!isOnline()) {
            Request.Builder builder1 = request.newBuilder();
            builder1.cacheControl(CacheControl.FORCE_CACHE);
            request = builder1.build();
        }

        Response originalResponse = chain.proceed(request);
        if (isOnline()) {
            String cacheControl = request.cacheControl().toString();
            Response.Builder builder = originalResponse.newBuilder();
            builder.header("Cache-Control", cacheControl);
            builder.removeHeader("Pragma");
            return builder.build();
        } else {
            //设置缓存超时设置1小时
            int maxTime = 60 * 60;
            Response.Builder builder = originalResponse.newBuilder();
            builder.header("Cache-Control", "public, only-if-cached, max-age=" + maxTime);
            builder.removeHeader("Pragma");
            return builder.build();
        }
    }

    public final boolean isOnline() {
        return true;
    }
}
