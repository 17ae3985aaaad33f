/*
 * Sits between the protocol manager and the callback watchers. Outgoing packets go through handle,
 * which checks them before passing them to env; incoming bytes arrive at onData, go through
 * MessageDispatcher and come back as packets through notifyWatchers to every registered
 * Dispatcher. The watcher list is guarded by this object's lock in both register and
 * notifyWatchers. initSystemInfo gathers device and app settings into one packet and sends it
 * through handle.
 */
package app.dispatch;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import app.buffer.Dispatcher;
import app.buffer.ExtendedPacket;
import app.buffer.TypedPacket;
import app.codec.Packets;
import app.codec.Protocol2;
import app.common.SystemUtils;
import app.io.core.AppConfig;

import com.yy.hiidostatis.api.WellatoSDK;

import app.core.log.AppLogger;
import log.Logger2;

import proto.impl.ProtoMgrImpl;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * SDK核心调度类
 */
public class SdkCore implements Protocol2 {
    /**
     * Provides the context, app settings and outgoing handler; handle rejects every packet with -1
     * while it is null.
     */
    public ProtoMgrImpl env;

    /**
     * 所有的回调watcher都缓存在这个列表里
     */
    public ArrayList<Dispatcher> watchers = new ArrayList<>();

    /**
     * Created with this instance as listener, so decoded packets come back to notifyWatchers.
     */
    public MessageDispatcher dispatcher = new MessageDispatcher(this);

    public SdkCore(ProtoMgrImpl env) {
        this.env = env;
    }

    @Override
    public int handle(ExtendedPacket data) {
        // Return codes: -1 for a null packet or env, -2 for a non-zero kind or a packet refused by
        // state, otherwise env's own result.
        if(data == null || env == null) {
            return -1;
        }

        if (data.getKind() != 0) {
            Logger2.error(this, " modType = " + data.getKind() + ", not support! LoginImpl modtype must be MOD_TYPE_LOGIN : 0" );
            return -2;
        }

        // When the config state is 0 any packet passes; in any other state only MapPacket
        // instances are forwarded.
        if(AppConfig.getInstance().getState() == 0) {
            return env.handle(data);
        }
        else {
            if(data instanceof Packets.MapPacket) {
                return env.handle(data);
            }
            else {
                return -2;
            }
        }
    }

    @Override
    public void register(Dispatcher receiver) {
        if(receiver == null) {
            return;
        }

        synchronized (this) {
            // contains compares with equals, so registering the same watcher twice keeps one
            // entry.
            if (receiver != null && !watchers.contains(receiver)) {
                Logger2.info(this, "watch, size=" + watchers.size());
                watchers.add(receiver);
            }
        }
    }

    /**
     * 只处理模块类型为0的数据，交给dispatcher分发
     */
    public void onData(int kind, int code, byte[] data) {
        switch (kind) {
            case 0: {
                // code becomes the dispatcher's selector, while kind, always 0 here, is passed as
                // its first argument.
                dispatcher.dispatch(kind, code, data);
            }

            break;
            default: {
                return;
            }
        }
    }

    /**
     * 通知所有watcher处理回包
     * @param event 请求的回复包
     */
    public void notifyWatchers(TypedPacket event) {
        if (event == null) {
            return;
        }

        // The lock is held while each watcher runs, so a register from another thread waits until
        // every watcher has seen the event.
        synchronized (this) {
            for (Dispatcher d : watchers) {
                d.dispatch(event);
            }
        }
    }

    public void initSystemInfo() {
        int mcc = env.getContext().getResources().getConfiguration().mcc;
        int mnc = env.getContext().getResources().getConfiguration().mnc;
        Packets.SystemInfoPacket pkt = new Packets.SystemInfoPacket((byte) 0, SystemUtils.getAccount(env.getContext()));
        pkt.networkType = SystemUtils.getNetworkType(env.getContext());
        pkt.mncOrCountryCode = mnc;
        pkt.mccOrLocale = mcc;
        pkt.terminalType = env.getTerminalType();
        pkt.appName = env.getAppName();
        pkt.appVer = env.getAppVersion();
        pkt.appSecret = env.getAppSecret();
        pkt.appFaction = env.getAppId();
        pkt.logFilePath = env.getLogFilePath();
        pkt.logicLanguageId = Locale.getDefault().getISO3Language();
        pkt.isWriteLog = env.isWriteLog();
        pkt.isUseIpV6  = env.isUseIpV6();
        try {
            // Device id order: the MAC lookup, else the stored udb_deviceID preference, else a
            // fresh random UUID given as that lookup's default. Any Throwable here is logged and
            // leaves macAddr as set so far.
            pkt.macAddr = WellatoSDK.instance().getMac(env.getContext());
            Logger2.info(this, "systemInit, get deviceId, macaddr=" + pkt.macAddr);
            if(TextUtils.isEmpty(pkt.macAddr)) {
                pkt.macAddr = env.getContext().getSharedPreferences("table", Context.MODE_PRIVATE)
                        .getString("udb_deviceID", "" + UUID.randomUUID().toString());
                Logger2.info(this, "systemInit, get deviceId from sp, macaddr=" + pkt.macAddr);
            }
        }
        catch (Throwable e) {
            Logger2.info(this, "systemInit, get deviceId failed");
        }
        pkt.wifiSsid = "".getBytes();
        String m = Build.MODEL;
        if (m != null) {
            pkt.phoneModel = m;
        }
        m = Build.VERSION.RELEASE;
        if (m != null) {
            pkt.systemVer = m;
        }
        // Only when env supplies no log path, the app files directory and the logger's directory
        // are joined as one string, with no separator added.
        if(pkt.logFilePath == null) {
            String dir1 = env.getContext().getFilesDir().getAbsolutePath();
            String dir2 = AppLogger.getLogDir();
            if(null != dir1 && null != dir2) {
                pkt.logFilePath = (dir1 + dir2).getBytes();
            }
        }

        SparseArray<String> ipTable = env.getHostConfigs();
        // Copies each host entry by key, so the packet carries the same key-to-host pairs as env's
        // table.
        for(int i = 0;i < ipTable.size();i++) {
            int key = ipTable.keyAt(i);
            String value = ipTable.get(key);
            pkt.hosts.put(key, value);
        }

        // Sent before the summary is built, so the log shows the values the packet carried,
        // including any fallbacks chosen above.
        this.handle(pkt);
        StringBuilder info = new StringBuilder();
        info.append("systemInfo, ");
        info.append("mcc:").append(pkt.mccOrLocale).append(", ");
        info.append("mnc:").append(pkt.mncOrCountryCode).append(", ");
        info.append("lcid:").append(pkt.logicLanguageId).append(", ");
        info.append("netType:").append(pkt.netType).append(", ");
        info.append("imei:").append(pkt.imei).append(", ");
        info.append("macAddr:").append(pkt.macAddr).append(", ");
        if (pkt.wifiSsid != null) {
            info.append("wifiSsid:").append(new String(pkt.wifiSsid)).append(", ");
        }
        info.append("terminalType:").append(pkt.terminalType).append(", ");
        info.append("phoneModel:").append(pkt.phoneModel).append(", ");
        if (pkt.appName != null) {
            info.append("appName:").append(new String(pkt.appName)).append(", ");
        }
        if (pkt.appVer != null) {
            info.append("appVer:").append(new String(pkt.appVer)).append(", ");
        }
        info.append("appFaction:").append(pkt.appFaction).append(", ");
        info.append("writeLog:").append(pkt.isWriteLog).append(", ");
        if (pkt.logFilePath != null) {
            info.append("logFilePath:").append(new String(pkt.logFilePath)).append(", ");
        }
        info.append("useIpV6:").append(pkt.isUseIpV6);
        Logger2.info(this, info.toString());
    }
}
