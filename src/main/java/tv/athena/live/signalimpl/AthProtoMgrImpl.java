/*
 * Implements IAthProtoMgr mostly by delegation. Lifecycle calls (init, deInit, isInited,
 * setExecutor) go to the IProtoMgr singleton, while each getter returns a helper object built once
 * per instance. Before init reaches IProtoMgr, it converts the caller's SignalConfig.Params into
 * an AppInfo. registerILog adapts the caller's log sink onto Logger2. Channel-state notifications
 * reach callers through a main-looper MessageHandler registered with IYYHandlerMgr. syncQueryInfo
 * runs a blocking YYSdk query and hands the returned bytes to the caller's unmarshaller.
 */
package tv.athena.live.signalimpl;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Keep;

import app.core.service.ServiceLocator;
import app.fetch.protocol.PacketTypes;
import app.init.AppInfo;
import app.sdk.proto.handler.MessageHandler;

import com.bratevik.api.IProtoMgr;
import com.bratevik.api.jni.YYSdk;
import com.bratevik.api.mobile.IYYHandlerMgr;

import java.util.concurrent.Executor;

import k.a.m.t.e.p;
import k.a.m.t.m.e_2;
import k.a.m.u.c.d_2;
import k.a.m.u.g.b;
import k.a.m.u.h.a;

import log.Logger2;

import platform.base.live.signal.config.SignalConfig;

import tv.athena.annotation.ServiceRegister;
import tv.athena.live.signalapi.IAthProtoMgr;

@Keep
@ServiceRegister(serviceInterface = IAthProtoMgr.class)
public class AthProtoMgrImpl implements IAthProtoMgr {

    public static final String TAG = "sgl_AthProtoMgrImpl";

    /**
     * These objects are created with the instance and never replaced, so repeated getter calls on
     * one manager share the same objects and their state.
     */
    public k.a.m.t.k.a mIAthSvc = new a();

    public k.a.m.t.j.a mAthSession = new b();

    public k.a.m.t.h.a mAthReport = new k.a.m.u.e.a();

    public k.a.m.t.g.a mAthQosReport = new k.a.m.u.d.a();

    public k.a.m.t.f.a mAthAuthLogin = new k.a.m.u.c.b();

    public k.a.m.t.f.b mAthLogin = new d_2();

    public k.a.m.t.i.a mAthSignalOSData = new k.a.m.u.f.a();

    @Override
    public void init(Context context, SignalConfig.Params appInfo) {
        k.a.m.t.l.b.b.info(TAG, "--init 5, appInfo=" + appInfo);
        k.a.m.u.i.a.a();
        // A null appInfo still reaches IProtoMgr as a default AppInfo.
        IProtoMgr.getInstance().init(context, getAppInfo(appInfo));
    }

    private AppInfo getAppInfo(SignalConfig.Params appInfo) {
        k.a.m.t.l.b.b.info(TAG, "--getAppInfo, appInfo==null" + (appInfo == null));
        // A null appInfo still yields a default AppInfo, so init goes ahead.
        if (appInfo == null) return new AppInfo();

        // The signal SDK's settings hold no client or account type; the product id names the app,
        // and every environment but 0 (production) is a test one.
        AppInfo appInfoA = new AppInfo();
        appInfoA.appName = appInfo.productId;
        // A null version leaves AppInfo's own default appVersion in place instead of overwriting
        // it with null.
        if (appInfo.version != null) appInfoA.appVersion = appInfo.version;
        // For example, envType 0 gives testEnv false, while envType 1 or 2 gives true.
        appInfoA.testEnv = appInfo.envType != 0;
        appInfoA.debug = appInfo.debug;
        return appInfoA;
    }

    @Override
    public void deInit() {
        k.a.m.t.l.b.b.info(TAG, "--deInit");
        IProtoMgr.getInstance().deInit();
    }

    @Override
    public k.a.m.t.k.a getSvc() {
        return mIAthSvc;
    }

    @Override
    public Boolean isInited() {
        // The result comes from the shared singleton, so it reflects init or deInit made through
        // any manager instance, not only this one.
        return IProtoMgr.getInstance().isInited();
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
        IProtoMgr.getInstance().setExecutor(executor);
    }

    @Override
    public void registerILog(final k.a.m.t.a iLog) {
        if (null == iLog) {
            // Passing null clears Logger2's logger and drops any adapter registered earlier.
            Logger2.setLogger(null);
        } else {
            // Each call replaces the previous logger. The adapter forwards every level one to one,
            // including the overload that carries a throwable.
            Logger2.setLogger(new log.Logger() {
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
        // Only message 3 is handled; any other value is logged and nothing is registered.
        switch (messageWhat) {
            case 3:
                // 3表示通道状态
                ServiceLocator.getService(IYYHandlerMgr.class).add(new MessageHandler(Looper.getMainLooper()) {
                    @MessageHandler.Message(message = 3)
                    public void onChannelState(PacketTypes.IntPacket notify) {
                        // With a null handler the registration still happens, but notifications
                        // are dropped. A packet that converts to null is also skipped.
                        if (handler != null) {
                            k.a.m.t.e.e_2 channelState = k.a.m.u.i.b.a(notify);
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
        // Returning early here skips the native query altogether when there is nowhere to put its
        // result.
        if (unmarshall == null)
            return;

        byte[] buffer = YYSdk.queryInfo(observable, subType, para);
        try {
            // Only unmarshallers that are also k.a.m.t.e.l.a receive the buffer; for any other
            // type the query has already run and its result is discarded.
            if (unmarshall instanceof k.a.m.t.e.l.a)
                unmarshall.unmarshall(buffer);
        } catch (Throwable e) {
            // Any failure while unmarshalling is logged and swallowed, so the caller gets no
            // exception and no signal of failure.
            k.a.m.t.l.b.b.error(TAG, "--syncQueryInfo, exception:", e);
        }
    }
}
