package tv.athena.live.signalimpl;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Keep;

import c.t.a.m;
import c.t.e.l;
import c.t.e.q;

import com.bratevik.jni.YYSdk;

import java.util.concurrent.Executor;

import k.a.m.t.e.i_2;
import k.a.m.t.e.p;
import k.a.m.t.m.e_2;
import k.a.m.u.c.d_2;
import k.a.m.u.g.b;
import k.a.m.u.h.a;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.signalapi.IAthProtoMgr;

@Keep
@ServiceRegister(serviceInterface = IAthProtoMgr.class)
public class AthProtoMgrImpl implements IAthProtoMgr {

    public static final String TAG = "sgl_AthProtoMgrImpl";

    /**
     * Created with this object; the getters return them whether or not init has run.
     */
    public k.a.m.t.k.a mIAthSvc = new a();

    public k.a.m.t.j.a mAthSession = new b();

    public k.a.m.t.h.a mAthReport = new k.a.m.u.e.a();

    public k.a.m.t.g.a mAthQosReport = new k.a.m.u.d.a();

    public k.a.m.t.f.a mAthAuthLogin = new k.a.m.u.c.b();

    public k.a.m.t.f.b mAthLogin = new d_2();

    public k.a.m.t.i.a mAthSignalOSData = new k.a.m.u.f.a();

    @Override
    public void init(Context context, i_2.a appInfo) {
        k.a.m.t.l.b.b.info(TAG, "--init 5, appInfo=" + appInfo);
        k.a.m.u.i.a.a();
        c.t.e.b.g().a(context, getAppInfo(appInfo));
    }

    private l.a getAppInfo(i_2.a appInfo) {
        k.a.m.t.l.b.b.info(TAG, "--getAppInfo, appInfo==null" + (appInfo == null));
        // A null appInfo still yields a default l.a, so init goes ahead.
        if (appInfo == null) return new l.a();

        // Field letters do not pair by name (i<-g, g<-e, f<-d, d<-h, h<-f, e<-i); keep this
        // pairing when editing.
        l.a appInfoA = new l.a();
        appInfoA.l = appInfo.l;
        appInfoA.c = appInfo.c;
        appInfoA.a = appInfo.a;
        appInfoA.b = appInfo.b;
        appInfoA.i = appInfo.g;
        appInfoA.g = appInfo.e;
        appInfoA.f = appInfo.d;
        appInfoA.d = appInfo.h;
        appInfoA.j = appInfo.j;
        appInfoA.h = appInfo.f;
        appInfoA.e = appInfo.i;
        appInfoA.k = appInfo.k;
        return appInfoA;
    }

    @Override
    public void deInit() {
        k.a.m.t.l.b.b.info(TAG, "--deInit");
        c.t.e.b.g().a();
    }

    @Override
    public k.a.m.t.k.a getSvc() {
        return mIAthSvc;
    }

    @Override
    public Boolean isInited() {
        return c.t.e.b.g().f();
    }

    @Override
    public k.a.m.t.j.a getSess() {
        return mAthSession;
    }

    @Override
    public k.a.m.t.h.a getReport() {
        return mAthReport;
    }

    @Override
    public k.a.m.t.g.a getQosReport() {
        return mAthQosReport;
    }

    @Override
    public k.a.m.t.f.a getAuthLogin() {
        return mAthAuthLogin;
    }

    @Override
    public k.a.m.t.f.b getLogin() {
        return mAthLogin;
    }

    @Override
    public k.a.m.t.i.a getSignalOSData() {
        return mAthSignalOSData;
    }

    @Override
    public void setExecutor(Executor executor) {
        k.a.m.t.l.b.b.info(TAG, "--setExecutor");
        c.t.e.b.g().a(executor);
    }

    @Override
    public void registerILog(final k.a.m.t.a iLog) {
        if (null == iLog) {
            // A null iLog is passed on as null instead of being wrapped.
            c.t.k.q.a((c.t.h.a) null);
        } else {
            // Adapter forwarding every level, including the Throwable variant, to iLog.
            c.t.k.q.a(new c.t.h.a() {
                @Override
                public void debug(String tag, String msg) {
                    iLog.debug(tag, msg);
                }

                @Override
                public void error(String tag, String msg) {
                    iLog.error(tag, msg);
                }

                @Override
                public void info(String tag, String msg) {
                    iLog.info(tag, msg);
                }

                @Override
                public void warn(String tag, String msg) {
                    iLog.warn(tag, msg);
                }

                @Override
                public void error(String tag, String msg, Throwable t) {
                    iLog.error(tag, msg, t);
                }
            });
        }
    }

    private c.t.e.i_2.g_2 getDbgItem(k.a.m.t.e.d_2.a item) {
        k.a.m.t.l.b.b.info(TAG, "--getDbgItem, item==null" + (item == null));
        if (item == null) {
            return null;
        }
        return new c.t.e.i_2.g_2(item.a, item.b);
    }

    @Override
    public String version() {
        return "3.1.12";
    }

    @Override
    public void addYYHandlerToYYHandlerMgr(int messageWhat, e_2 handler) {
        k.a.m.t.l.b.b.info(TAG, "--addYYHandlerToYYHandlerMgr, messageWhat:" + messageWhat);
        // Only 3 (channel state) is handled; other values are logged and ignored.
        switch (messageWhat) {
            case 3:
                // 3表示通道状态
                c.s.f.b.a().a(new c.s.f.a(Looper.getMainLooper()) {
                    @a_2(message = 3)
                    public void onChannelState(q.g_2 notify) {
                        if (handler != null) {
                            k.a.m.t.e.e_2 channelState = k.a.m.u.i.b.a((m) notify);
                            // The conversion may yield null; the handler is then not called.
                            if (channelState != null) {
                                handler.a(channelState);
                            }
                        }
                    }
                });
                break;
            default:
        }
    }

    @Override
    public void syncQueryInfo(int observable, int subType, long para, p unmarshall) {
        if (unmarshall == null)
            return;

        // Called outside the try, so an exception from the query reaches the caller.
        byte[] buffer = YYSdk.queryInfo(observable, subType, para);
        try {
            if (unmarshall instanceof k.a.m.t.e.l.a)
                unmarshall.unmarshall(buffer);
        } catch (Throwable e) {
            k.a.m.t.l.b.b.error(TAG, "--syncQueryInfo, exception:", e);
        }
    }
}
