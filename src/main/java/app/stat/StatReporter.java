package app.stat;

import android.content.Context;

import app.signal.monitor.Monitor;

import com.yy.hiidostatis.api.WellatoSDK;

/**
 * The signal SDK's metrics: counts and return codes of its uris, handed to the statistics SDK
 * under the app key and version key given at init.
 */
public class StatReporter implements Monitor {
    public Context context;
    public String appKey;
    public String verKey;

    public void init(Context context, String appKey, String verKey) {
        this.context = context;
        this.appKey = appKey;
        this.verKey = verKey;
    }

    @Override
    public void reportReturnCode(int scode, String uri, long rtt, String code) {
        WellatoSDK.instance().reportReturnCode(scode, uri, rtt, code);
    }

    @Override
    public void reportCount(int scode, String uri, String countName, long count) {
        WellatoSDK.instance().reportCount(scode, uri, countName, count);
    }
}
