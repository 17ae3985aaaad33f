package app.net.interceptor;

import i.e0;
import i.e_2;
import i.g0;
import i.v;

import java.io.IOException;

public class CacheInterceptor implements v {
    @Override
    public g0 intercept(v.a chain) throws IOException {

        i.e0 request = chain.d();
        if (!isOnline()) {
            e0.a builder1 = request.g();
            builder1.a(e_2.n);
            request = builder1.a();
        }

        // The request is passed on unchanged whenever isOnline returns true.
        g0 originalResponse = chain.a(request);
        if (isOnline()) {
            String cacheControl = request.b().toString();
            g0.a builder = originalResponse.u();
            builder.b("Cache-Control", cacheControl);
            builder.b("Pragma");
            return builder.a();
        } else {
            //设置缓存超时设置1小时
            int maxTime = 60 * 60;
            g0.a builder = originalResponse.u();
            builder.b("Cache-Control", "public, only-if-cached, max-age=" + maxTime);
            builder.b("Pragma");
            return builder.a();
        }
    }

    /**
     * Always returns true, so every request takes the first branch in intercept.
     */
    public final boolean isOnline() {
        return true;
    }
}
