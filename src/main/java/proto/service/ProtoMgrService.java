/*
 * Registers itself as the IProtoMgr service and forwards every call to one ProtoMgrImpl created
 * with the service, so state persists across calls. init and deInit map to initWithAppInfo and
 * release, and the handler getters return the lazily created handlers. setExecutor hands the
 * executor to ExecutorManager, and release does nothing here; teardown happens only through
 * deInit.
 */
package proto.service;

import android.content.Context;

import app.executor.ExecutorManager;
import app.init.AppInfo;
import app.codec.Protocol2;
import app.signal.io.signal.SignalHandler;
import app.signal.io.signal.SignalChannel;
import app.mic.message.MessageHandler;
import app.fetch.protocol.MicStateListener;

import com.bratevik.api.IProtoMgr;

import java.util.concurrent.Executor;

import proto.impl.ProtoMgrImpl;

import tv.athena.annotation.ServiceRegister;

@ServiceRegister(serviceInterface = IProtoMgr.class)
public class ProtoMgrService implements IProtoMgr {

    public ProtoMgrImpl impl = new ProtoMgrImpl();

    @Override
    public void init(Context context, AppInfo appInfo){
        impl.initWithAppInfo(context, appInfo);
    }

    @Override
    public Boolean isInited(){
        return impl.isInitialized();
    }

    @Override
    public String getVersion(){
        return impl.getVersion();
    }

    @Override
    public MessageHandler getSess() {
        return impl.getSessHandler();
    }

    @Override
    public MicStateListener getSvc(){
        return impl.getSvcHandler();
    }

    @Override
    public Protocol2 getLogin() {
        return impl.getLoginHandler();
    }

    @Override
    public SignalHandler getQosReport() {
        return impl.getQosReportHandler();
    }

    @Override
    public SignalChannel getReport() {
        return impl.getReportHandler();
    }

    @Override
    public int getProtoType() {
        return impl.getProtoType();
    }

    @Override
    public int getLinkMode() {
        return impl.getLinkMode();
    }

    @Override
    public String makeTraceId() {
        return impl.makeTraceIdString();
    }

    @Override
    public void deInit() {
        impl.release();
    }

    @Override
    public void setExecutor(Executor executor) {
        ExecutorManager.instance().setExecutor(executor);
    }

    @Override
    public void release() {
    }

}
