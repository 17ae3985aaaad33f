package app.init;

import android.util.SparseArray;

import app.buffer.ExtendedPacket;

/**
 * What the signal SDK is started with (IProtoMgr.init): who the app is, where its native libraries
 * and logs are, and the switches of the link. Strings that are sent as bytes default to "".
 */
public class AppInfo {
    public int appId;
    public long appUid;
    public String appName;
    public String appKey = "";
    public String appVersion = "";
    public String channel;
    public String nativeLibDir;
    public String logPath;
    public boolean testEnv;
    public boolean logEnabled;
    public boolean debug;
    public boolean initFlags;
    public boolean ipv6Enabled;
    public boolean descendBroadcast;
    public String bdCUid;
    public String vendor;
    /** Host entries handed to the login module with the system info. */
    public SparseArray<String> hostConfigs = new SparseArray<>();
    /** The channel tail lights, by kind. */
    public SparseArray<byte[]> tailLights = new SparseArray<>();
    /** A service request sent once the handlers are up; none by default. */
    public ExtendedPacket svcConfig;
}
