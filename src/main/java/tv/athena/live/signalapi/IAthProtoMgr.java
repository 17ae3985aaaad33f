package tv.athena.live.signalapi;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.concurrent.Executor;

import platform.base.live.signal.config.SignalConfig;
import k.a.m.t.e.p;
import k.a.m.t.f.a;
import k.a.m.t.f.b;
import k.a.m.t.m.e_2;

/**
 * 接口总管理
 */
@Keep
public interface IAthProtoMgr {

    /**
     * 初始化, 2个参数: 第一个参数是上下文, 第二个参数是appInfo
     * */
    void init(Context context, SignalConfig.Params appInfo);

    /**
     * 反初始化
     * */
    void deInit();

    /**
     * 获取到 {@link k.a.m.t.k.a}
     * */
    k.a.m.t.k.a getSvc();

    /**
     *
     * @return 如果已经初始化返回true
     */
    Boolean isInited();

    /**
     * 获取到{@link  k.a.m.t.j.a};
     * */
    k.a.m.t.j.a getSess();

    /**
     * 获取到 {@link k.a.m.t.h.a};
     * */
    k.a.m.t.h.a getReport();

    /**
     * 获取到 {@link k.a.m.t.g.a};
     * */
    k.a.m.t.g.a getQosReport();

    /**
     * 获取到 {@link k.a.m.t.f.a}
     * */
    k.a.m.t.f.a getAuthLogin();

    /**
     * 获取到 {@link k.a.m.t.f.b}
     * */
    k.a.m.t.f.b getLogin();

    /**
     * 获取到{@link k.a.m.t.i.a}
     * */
    k.a.m.t.i.a getSignalOSData();

    /**
     * 设置异步线程
     * */
    void setExecutor(Executor executor);

    /**
     * 注册AthLog
     * */
    void registerILog(k.a.m.t.a iLog);

    /**
     * 获取signal 版本
     *
     * @return signal 版本号
     */
    String version();

    /**
     * 增加yyhandler到yyhandlerMgr(目前只支持3)
     *
     * @param messageWhat
     * @param handler
     */
    void addYYHandlerToYYHandlerMgr(int messageWhat, e_2 handler);

    /**
     * Blocking native query. Nothing is queried when unmarshall is null, and the result bytes
     * reach unmarshall only when it is a k.a.m.t.e.l.a. Any other implementation of p gets
     * nothing. Errors thrown during unmarshalling are logged, not rethrown.
     */
    void syncQueryInfo(int observable, int subType, long para, p unmarshall);
}
