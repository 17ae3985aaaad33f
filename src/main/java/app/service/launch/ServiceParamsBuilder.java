/*
 * Holds the app and device identity strings used by service requests, and the set of service types
 * whose replies are decoded as URI data. Every setter logs its value and returns this, so calls
 * can be chained. Strings start empty rather than null, and the device model is read from
 * Build.MODEL once per instance. ServiceManager.initServiceBuilder stores the instance and passes
 * it to Mob. processSvcData reads the same uriHandlerSvcTypes set on each packet, so types added
 * to it later still take effect.
 */
package app.service.launch;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

import app.logging.DiagLog;

public class ServiceParamsBuilder {

    public String mDeviceId;
    public String mAppVersion;
    /**
     * Initialized inline instead of in the constructor; this class has no getter for it.
     */
    public String mAppKey = "";
    public String mHidid;
    public String mAppId;
    public String hostVersion;
    public String hostName;
    public String hostId;
    /**
     * Captured once when the builder is created.
     */
    public final String mDevModel = Build.MODEL;

    /**
     * getUriHandlerSvcTypes returns this same instance, so callers add URI service types by
     * changing the returned set.
     */
    public Set<Integer> uriHandlerSvcTypes = new HashSet<>();


    /**
     * All strings start empty, so getters return null only after a setter is given null.
     */
    public ServiceParamsBuilder() {
        mDeviceId = "";
        mAppVersion = "";
        mHidid = "";
        mAppId = "";
        hostVersion = "";
        hostName = "";
        hostId = "";
    }

    public String getAppId() {
        return mAppId;
    }

    public ServiceParamsBuilder setAppId(String appId) {
        DiagLog.info("ServiceParamsBuilder", "setAppId " + appId);
        mAppId = appId;
        return this;
    }

    public ServiceParamsBuilder setAppKey(String appKey) {
        DiagLog.info("ServiceParamsBuilder", "setAppKey " + appKey);
        mAppKey = appKey;
        return this;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public ServiceParamsBuilder setAppVersion(String appVersion) {
        DiagLog.info("ServiceParamsBuilder", "setAppVersion " + appVersion);
        mAppVersion = appVersion;
        return this;
    }

    public String getDevModel() {
        return mDevModel;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public ServiceParamsBuilder setDeviceId(String deviceId) {
        DiagLog.info("ServiceParamsBuilder", "setDeviceId " + deviceId);
        mDeviceId = deviceId;
        return this;
    }

    public String getHidid() {
        return mHidid;
    }

    public ServiceParamsBuilder setHidid(String hidid) {
        DiagLog.info("ServiceParamsBuilder", "setHidid " + hidid);
        mHidid = hidid;
        return this;
    }

    public String getHostId() {
        return hostId;
    }

    public ServiceParamsBuilder setHostId(String hostId) {
        DiagLog.info("ServiceParamsBuilder", "setHostId " + hostId);
        this.hostId = hostId;
        return this;
    }

    public String getHostName() {
        return hostName;
    }

    public ServiceParamsBuilder setHostName(String hostName) {
        DiagLog.info("ServiceParamsBuilder", "setHostName " + hostName);
        this.hostName = hostName;
        return this;
    }

    public String getHostVersion() {
        return hostVersion;
    }

    public ServiceParamsBuilder setHostVersion(String hostVersion) {
        DiagLog.info("ServiceParamsBuilder", "setHostVersion " + hostVersion);
        this.hostVersion = hostVersion;
        return this;
    }

    public Set<Integer> getUriHandlerSvcTypes() {
        return uriHandlerSvcTypes;
    }

    @Override
    public String toString() {
        // mAppKey and the three host fields are left out of this string.
        return "ServiceParamsBuilder{" +
                "mDeviceId='" + mDeviceId + '\'' +
                ", mAppVersion='" + mAppVersion + '\'' +
                ", mHidid='" + mHidid + '\'' +
                ", mAppId='" + mAppId + '\'' +
                ", mDevModel='" + mDevModel + '\'' +
                ", uriHandlerSvcType=" + uriHandlerSvcTypes +
                '}';
    }
}
