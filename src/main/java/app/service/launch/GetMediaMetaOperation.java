/*
 * Asks the server for stream configuration and passes the answer on. getPackSize builds a
 * GetStreamConfigReq from userId, channel, the provider's app keys and a UTF-8 JSON of device
 * factors, writes it into the Pack and returns the header seq. If anything fails it returns
 * -10000, which ServiceManager.sendOperation treats as a pack error. onResponse decodes a
 * GetStreamConfigResp and gives its config map to ParamsProvider.updateParams, or calls
 * ConfigMissingCallback when the map is empty. userId, channel, params and callback must be set
 * before the operation is sent, and subclasses supply the max and min types.
 */
package app.service.launch;

import android.os.Build;

import java.util.Map;

import app.config2.ChannelInfo2;
import app.log4.LogFacade;
import app.monitor.DeviceUtils;
import app.monitor.RequestHeaders;
import app.util3.CommonUtils;

import com.google.protobuf.nano.MessageNano;

import org.json.JSONObject;

import tv.athena.live.streambase.Env;
import tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder;
import tv.athena.live.streambase.services.base.Operation;
import tv.athena.live.streambase.services.core.Pack;
import tv.athena.live.streambase.services.core.Unpack;

public abstract class GetMediaMetaOperation extends Operation {

    /**
     * Supplies the app keys and the extra JSON factors for the request, and receives the config
     * map from the response.
     */
    public interface ParamsProvider {
        Map<String, Object> getExtraParams();

        String[] key();

        void updateParams(Map<String, String> params);
    }

    /**
     * Combined with channel by RequestHeaders.buildStreamReqHead to form the request head, whose
     * seq becomes the pack result.
     */
    public long userId;

    public ChannelInfo2 channel;

    public ParamsProvider params;

    /**
     * Called from onResponse only when the response carries no config entries; updateParams is
     * skipped in that case.
     */
    public ConfigMissingCallback callback;

    public interface ConfigMissingCallback {
        void onConfigMissing();
    }

    @Override
    public long getPackSize(Pack output) {
        // The catch covers every Throwable, including a null params or head, so any failure here
        // ends in the -10000 sentinel instead of propagating.
        try {
            StreamAnchor2CThunder.GetStreamConfigReq req = new StreamAnchor2CThunder.GetStreamConfigReq();
            req.head = RequestHeaders.buildStreamReqHead(userId, channel);

            req.appkeys = this.params.key();
            // The device factors plus the provider's extra entries are turned into a JSON string
            // and sent as UTF-8 bytes.
            req.params = buildLvalueFactors(this.params.getExtraParams()).getBytes("UTF-8");

            byte[] bytes = MessageNano.toByteArray(req);
            output.pushNoTag(bytes);
            LogFacade.info("OpGetMediaMeta", "OpGetMediaMeta   [ serviceType:" + serviceType() + " ]  [ streamConfigReq "+ req.toString() +" ] ");
            // This seq is the value ServiceManager.sendOperation compares against -10000 and logs
            // as the request seq.
            return req.head.seq;
        } catch (Throwable e) {
            LogFacade.error("OpGetMediaMeta", "OpGetMediaMeta packRequest Throwable:" + e);
        }
        // 打包失败标记
        return -10000L;
    }

    @Override
    public PackType getPackType() {
        return PackType.Normal;
    }

    @Override
    public int serviceType() {
        return super.serviceType();
    }

    /**
     * ServiceManager.sendOperation reads the top and sub sid from this channel, and sends 0 for
     * both when it is null.
     */
    @Override
    public ChannelInfo2 getListener() {
        return channel;
    }

    @Override
    public void onResponse(int seq, Unpack input) {

        StreamAnchor2CThunder.GetStreamConfigResp resp = new StreamAnchor2CThunder.GetStreamConfigResp();
        byte[] bytes = input.toArray();
        // A decode failure is only logged, not rethrown; control continues to the config check
        // with whatever fields resp holds.
        try {
            MessageNano.mergeFrom(resp, bytes);
        } catch (Throwable e) {
            LogFacade.error("OpGetMediaMeta", "OpGetMediaMeta processResponse Throwable:" + e);
        }

        LogFacade.info("OpGetMediaMeta", "OpGetMediaMeta response ret:" + resp.ret);

        // An empty config ends here after the missing-config callback, so the provider's params
        // stay as they were.
        if (CommonUtils.isEmpty(resp.config)) {
            LogFacade.error("OpGetMediaMeta", "OpGetMediaMeta processResponse config null");
            this.callback.onConfigMissing();
            return;
        }

        this.params.updateParams(resp.config);
    }

    /**
     * Fixed defaults go in first and are then overwritten by any extra entry with the same key.
     * For example, extra {"bitrate": 1500} turns bitrate 0 into 1500.
     */
    public final String buildLvalueFactors(Map<String, Object> configExtraParams) {
        JSONObject lvalueFactors = new JSONObject();
        try {
            lvalueFactors.put("version", Env.getInstance().getSessionConfig().liveKitVersion);
            // The model is lowercased, while brand below keeps its original case.
            lvalueFactors.put("model", Build.MODEL.toLowerCase());
            lvalueFactors.put("cpuname", DeviceUtils.getCpuName());
            lvalueFactors.put("os", "android");
            lvalueFactors.put("osversion", android.os.Build.VERSION.RELEASE);
            lvalueFactors.put("ismac", false);
            // These numeric and boolean fields are placeholders at 0 or false unless
            // configExtraParams supplies a value under the same key.
            lvalueFactors.put("electric_quantity", 0);
            lvalueFactors.put("power_source", 0);
            lvalueFactors.put("terminalType", 0);
            lvalueFactors.put("bitrate", 0);
            lvalueFactors.put("width", 0);
            lvalueFactors.put("framerate", 0);
            lvalueFactors.put("height", 0);

            // A null or empty extra map skips the loop and leaves only the defaults.
            if (!CommonUtils.isEmpty(configExtraParams)) {
                for (Map.Entry<String, Object> entry : configExtraParams.entrySet()) {
                    lvalueFactors.put(entry.getKey(), entry.getValue());
                }
            }
            // Brand is written after the extra entries, so an extra "brand" key is always replaced
            // by Build.BRAND.
            lvalueFactors.put("brand", Build.BRAND);
            LogFacade.info("OpGetMediaMeta", "OpGetMediaMeta lvalueFactors lvalue = [" + lvalueFactors.toString() + "]");
        } catch (Throwable e) {
            LogFacade.error("OpGetMediaMeta", "OpGetMediaMeta lvalueFactors Throwable:" + e );
        }
        // If a put throws partway, the entries added so far are still returned as the JSON string.
        return lvalueFactors.toString();
    }
}
