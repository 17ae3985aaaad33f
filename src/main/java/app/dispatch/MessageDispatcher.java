/*
 * Turns incoming response bytes into packet objects and hands them to SdkCore.notifyWatchers.
 * dispatch chooses by its second argument: three fixed codes go to dedicated handlers that build
 * their own packet types, and every other code is looked up in typeMap, whose class is created
 * through its no-argument constructor and then decoded from the bytes. Codes absent from typeMap
 * are logged and dropped.
 */
package app.dispatch;

import android.util.SparseArray;

import app.codec.ErrorCodes;

import log.Logger2;

public class MessageDispatcher {
    public SdkCore listener;
    /**
     * Maps a response code to the packet class used to decode it; the constructor fills it once
     * and dispatchEvent only reads it, so a new response type needs an entry here.
     */
    public SparseArray<Class<? extends ErrorCodes.BasePacket>> typeMap = new SparseArray();

    public MessageDispatcher(SdkCore listener) {
        this.listener = listener;
        typeMap.put(999, ErrorCodes.ReservedPacket.class);
        typeMap.put(10004, ErrorCodes.IntPacket.class);
        typeMap.put(7, ErrorCodes.CountPacket.class);
        typeMap.put(8, ErrorCodes.Bytes32Packet.class);
        typeMap.put(11, ErrorCodes.CompactPairsPacket.class);
        typeMap.put(29, ErrorCodes.SparseBlobsPacket.class);
        typeMap.put(12, ErrorCodes.RecordPacket.class);
        typeMap.put(1000, ErrorCodes.TerminatorPacket.class);
        typeMap.put(13, ErrorCodes.MixedPacket.class);
        typeMap.put(15, ErrorCodes.GroupPacket.class);
        typeMap.put(41, ErrorCodes.ExtendedGroupPacket.class);
        typeMap.put(16, ErrorCodes.LabeledBlobPacket.class);
        typeMap.put(14, ErrorCodes.ExtendedLabeledBlobPacket.class);
        typeMap.put(34, ErrorCodes.ListPacket.class);
        typeMap.put(17, ErrorCodes.FlagPacket.class);
        typeMap.put(18, ErrorCodes.PaddingPacket.class);
        typeMap.put(20, ErrorCodes.EmptyPacket.class);
        typeMap.put(22, ErrorCodes.TimelinePacket.class);
        typeMap.put(23, ErrorCodes.TimestampPacket.class);
        typeMap.put(31, ErrorCodes.PairsPacket.class);
        typeMap.put(10011, ErrorCodes.HolderPacket.class);
        typeMap.put(32, ErrorCodes.TrailerPacket.class);
        typeMap.put(80, ErrorCodes.TextPacket.class);
        typeMap.put(81, ErrorCodes.CounterPacket.class);
        typeMap.put(10013, ErrorCodes.NamedValuesPacket.class);
        typeMap.put(10014, ErrorCodes.TitledPacket.class);
        typeMap.put(6, ErrorCodes.TextOnlyPacket.class);
        typeMap.put(10015, ErrorCodes.ContentPacket.class);
    }

    /**
     * The switch is on the second argument; with SdkCore.onData passing the code there, code 7
     * falls to default and is decoded as CountPacket, while 10005 goes to onPingResponse.
     */
    public void dispatch(int type, int timestamp, byte[] data) {
        switch (timestamp) {
            case 10002: {
                onSpecialResponse(type, timestamp, data);
                break;
            }
            case 10006: {
                onTimeResponse(type, timestamp, data);
                break;
            }
            case 10005: {
                onPingResponse(type, timestamp, data);
                break;
            }
            default: {
                dispatchEvent(timestamp, data);
            }
        }
    }

    public final void onPingResponse(int a, int b, byte[] respData) {
        ErrorCodes.PayloadPacket res = new ErrorCodes.PayloadPacket();
        res.decode(respData);
        // Set after decoding, so it holds the local time when the response was handled and
        // overwrites any decoded value.
        res.valueC = System.currentTimeMillis();
        Logger2.info(this, "onPingSdkWithDataBinRes, reqTime" + res.valueA + ", cppRecvTime:" + res.valueB + ", resTime:" + res.valueC + ", data len:" + (res.payload == null ? 0 : res.payload.length));
        this.listener.notifyWatchers(res);
    }

    public final void onTimeResponse(int a, int b, byte[] respData) {
        ErrorCodes.FlagTailPacket res = new ErrorCodes.FlagTailPacket();
        res.decode(respData);
        this.listener.notifyWatchers(res);
    }

    public void onSpecialResponse(int a, int b, byte[] respData) {
        ErrorCodes.TailPacket res = new ErrorCodes.TailPacket();
        // Decodes with parseTail rather than decode, unlike the other handlers.
        res.parseTail(respData);
        this.listener.notifyWatchers(res);
    }

    public final void dispatchEvent(int type, byte[] respData) {
        try {
            // A code with no entry, for example 5, yields null here and the bytes are ignored.
            Class<? extends ErrorCodes.BasePacket> clazz = typeMap.get(type);
            if (clazz == null) {
                Logger2.info(this, "onEvent, invalid type=" + type);
                return;
            }

            // Needs an accessible no-argument constructor; otherwise an InstantiationException or
            // IllegalAccessException is logged and no watcher is notified.
            ErrorCodes.BasePacket pkt = clazz.newInstance();
            pkt.decode(respData);
            this.listener.notifyWatchers(pkt);
        } catch (InstantiationException e) {
            Logger2.info(this, "onEvent, exception, type=" + type);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger2.info(this, "onEvent, exception, type=" + type);
            e.printStackTrace();
        }
    }
}
