package com.bratevik.api.jni;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.executor.ExecutorManager;
import com.google.protobuf.nano.MessageNano;
import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext;

/**
 * Stand-in for libyysignalsdk, the native signal SDK behind YYSdk's external functions: the link to
 * the platform's signal servers, which can't be had here. stubs/native/yysignalsdk.c hands each
 * native call of YYSdk to the static method of the same name below.
 *
 * It accepts login, join and sends, reports the service channel as connected once initialised, and
 * answers each request with the response packet of its protocol, built from the request: a service
 * call (module 4, code 1) whose frame carries a numbered message of the program's protocols comes
 * back as the service payload of its service type with the frame of the response that the protocol
 * defines (same max type, the next min type, the caller's tag), a channel join (module 1, code 1) as
 * the join result for the channel asked for, a leave (module 1, code 3) as the leave notice. Other
 * requests are accepted without an answer. Answers reach YYSdk.onEvent on a worker thread (or on the
 * executor the program set through ExecutorManager), as the native SDK's callbacks do. broadcast()
 * and sayInChannel() play messages that the server sends on its own.
 *
 * Packets are little-endian and start with a 10-byte header (length, count, mode); strings and
 * byte blocks carry a 16-bit length, the service payload a 32-bit one.
 */
public final class YYSdkNative {
    static final int LOGIN = 0;
    static final int SESSION = 1;
    static final int SERVICE = 4;

    static final int SVC_DATA = 1;
    static final int SVC_CHANNEL_STATE = 4;
    static final int SVC_READY = 2;
    static final int SESS_JOIN = 1;
    static final int SESS_LEAVE = 3;
    static final int SESS_JOIN_RES = 10001;
    static final int SESS_LEAVE_RES = 10016;
    static final int SESS_TEXT = 3;
    /** The result code of a call made in a channel that the session has not joined. */
    static final int NOT_IN_CHANNEL = 1;
    /** The status of a screen text that is shown (its audit passed). */
    static final int SCREEN_TEXT_SHOWN = 1;

    /**
     * The program's protocols whose message classes carry their numbers (static max and min): a
     * request's response is the message of the same max numbered min + 1.
     */
    private static final Class<?>[] PROTOCOLS = {
        com.yy.lpfm2.mshow.server.proto.nano.Lpfm2MshowServer.class,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.class,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.class,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.class,
        com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.class,
        com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext.class,
        com.yy.lpfm2.livebeautyconfig.domain.pb.nano.Lpfm2ClientLivebeautyconfig.class,
        com.yy.ovo.web.bo.pb.nano.Lpfm2Ovo.class,
        tv.athena.live.streambase.protocol.nano.StreamPcdnMgr.class,
        tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder.class,
        tv.athena.live.streambase.protocol.nano.StreamAnchor2CThunder.class,
        tv.athena.live.streambase.protocol.nano.StreamCliMsg2CThunder.class,
    };

    private static YYSdk sdk;
    private static ExecutorService worker;
    private static final Set<Long> joined = ConcurrentHashMap.newKeySet();

    private YYSdkNative() {
    }

    static synchronized int InitSDK(YYSdk self, byte[] cfg, boolean enableUdb) {
        sdk = self;
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "yysignalsdk");
                t.setDaemon(true);
                return t;
            });
        }
        Writer state = packet();
        state.i32(SVC_CHANNEL_STATE).i32(SVC_READY).i32(0);
        post(SERVICE, SVC_CHANNEL_STATE, state.done());
        return 0;
    }

    static synchronized void DeInitSDK() {
        sdk = null;
        joined.clear();
    }

    static int getLinkMode() {
        return 0;
    }

    static int getProtoType() {
        return 0;
    }

    static byte[] makeTraceId() {
        return UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The stand-in keeps no tables of its own beyond the joined channels: every row is empty.
     */
    static byte[] getRow(int kind, int subKind, int id) {
        return new byte[0];
    }

    static byte[] getAllRows(int kind, int id) {
        return new byte[0];
    }

    static byte[] queryInfo(int kind, int subKind, long id) {
        return new byte[0];
    }

    /**
     * Returns 0 when the request is accepted, 0xFF before InitSDK, -1 when it can't be read.
     */
    static int sendRequest(int kind, int code, byte[] payload) {
        if (sdk == null) {
            return 0xFF;
        }
        try {
            Reader in = new Reader(payload);
            in.skip(10);
            if (kind == SERVICE && code == 1) {
                answerService(in);
            } else if (kind == SESSION && code == SESS_JOIN) {
                answerJoin(in);
            } else if (kind == SESSION && code == SESS_LEAVE) {
                answerLeave(in);
            }
            return 0;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /**
     * A broadcast of the server on a service: the untagged frame of max and min carrying body (its
     * length in 16 bits).
     */
    public static void broadcast(int svcType, int max, int min, byte[] body) {
        Writer frame = new Writer(false);
        frame.i32(max).i32(min).bytes16(new byte[0]).bytes16(body);
        post(SERVICE, SVC_DATA, servicePayload(svcType, frame.done(), new byte[0]));
    }

    /**
     * A text that nick says in channel sid, as the server hands it to the sessions in that channel
     * (none, unless this session joined it).
     */
    public static void sayInChannel(long sid, String nick, String text) {
        if (!joined.contains(sid)) {
            return;
        }
        Writer out = sessionEvent();
        out.i64(sid).i32((int) sid).str(nick).str(text).str(UUID.randomUUID().toString()).i32(0).str("");
        out.i32(0).i32(0);
        post(SESSION, SESS_TEXT, out.done());
    }

    /**
     * The service payload of svcType, as the service module delivers it (module 4, type 1).
     */
    private static byte[] servicePayload(int svcType, byte[] frame, byte[] traceId) {
        Writer out = packet();
        out.i32(SVC_DATA).i32(svcType).bytes32(frame).i32(0).i32(0).bytes16(traceId);
        return out.done();
    }

    // FetchRequest: svc type, top and sub channel, data, url, timeout, business uri, trace id, uri.
    private static void answerService(Reader in) {
        int svcType = (int) in.varint();
        long topSid = in.varint();
        in.varint();
        byte[] data = in.bytes16();
        in.bytes16();
        in.varint();
        in.bytes16();
        byte[] traceId = in.bytes16();
        byte[] answer = answerFrame(data, topSid == 0 || joined.contains(topSid));
        if (answer != null) {
            post(SERVICE, SVC_DATA, servicePayload(svcType, answer, traceId));
        }
    }

    /**
     * A framed call (max, min, sub channel, tag, body with a 16- or 32-bit length) of a numbered
     * message is answered by the frame of its response (same max, min + 1, the caller's tag, the
     * body's length as wide as the call's); a call that is no such message gets no answer.
     */
    private static byte[] answerFrame(byte[] data, boolean inChannel) {
        try {
            Reader in = new Reader(data);
            int max = in.i32();
            int min = in.i32();
            in.i64();
            byte[] tag = in.bytes16();
            int rest = in.remaining();
            boolean wide = rest < 2 || (in.peekU16() + 2 != rest);
            byte[] body = wide ? in.bytes32() : in.bytes16();
            byte[] response = in.remaining() == 0 ? respond(max, min, body, inChannel) : null;
            if (response == null) {
                return null;
            }
            Writer out = new Writer(false);
            out.i32(max).i32(min + 1).bytes16(tag);
            if (wide) {
                out.bytes32(response);
            } else {
                out.bytes16(response);
            }
            return out.done();
        } catch (RuntimeException | ReflectiveOperationException | IOException e) {
            return null;
        }
    }

    /**
     * The response to the request message (max, min) read from body: each field that it shares by
     * name and type with the request carries the request's value; its result code (resCode, or the
     * code of its baseResp) is 0, or NOT_IN_CHANNEL for a call made in a channel that the session
     * has not joined. A screen text set in the channel is shown: its answer lists each text by its
     * id with status SCREEN_TEXT_SHOWN (the stand-in audits no text). Null when the protocols
     * define no such pair.
     */
    private static byte[] respond(int max, int min, byte[] body, boolean inChannel)
            throws ReflectiveOperationException, IOException {
        Class<?> requestType = message(max, min);
        Class<?> responseType = message(max, min + 1);
        if (requestType == null || responseType == null) {
            return null;
        }
        MessageNano request = MessageNano.mergeFrom((MessageNano) requestType.newInstance(), body);
        MessageNano response = (MessageNano) responseType.newInstance();
        for (Field field : responseType.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            if (field.getName().equals("resCode")) {
                field.setInt(response, inChannel ? 0 : NOT_IN_CHANNEL);
                continue;
            }
            if (field.getName().equals("baseResp")) {
                Object base = field.getType().newInstance();
                field.getType().getField("code").setInt(base, inChannel ? 0 : NOT_IN_CHANNEL);
                field.set(response, base);
                continue;
            }
            try {
                Field from = requestType.getField(field.getName());
                if (from.getType() == field.getType()) {
                    field.set(response, from.get(request));
                }
            } catch (NoSuchFieldException e) {
                // A field of the response alone keeps its default.
            }
        }
        if (inChannel && response instanceof Lpfm2ClientScreentext.SetScreenTextResp) {
            Lpfm2ClientScreentext.ScreenText[] texts = ((Lpfm2ClientScreentext.SetScreenTextReq) request).screenTexts;
            Lpfm2ClientScreentext.ScreenTextStatus[] shown = new Lpfm2ClientScreentext.ScreenTextStatus[texts.length];
            for (int i = 0; i < texts.length; i++) {
                shown[i] = new Lpfm2ClientScreentext.ScreenTextStatus();
                shown[i].id = texts[i].id;
                shown[i].status = SCREEN_TEXT_SHOWN;
            }
            ((Lpfm2ClientScreentext.SetScreenTextResp) response).screenTextStatus = shown;
        }
        return MessageNano.toByteArray(response);
    }

    /** The message class of the protocols numbered max and min, or null. */
    private static Class<?> message(int max, int min) {
        for (Class<?> protocol : PROTOCOLS) {
            for (Class<?> type : protocol.getDeclaredClasses()) {
                try {
                    if (type.getField("max").getInt(null) == max && type.getField("min").getInt(null) == min) {
                        return type;
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    // A message without numbers.
                }
            }
        }
        return null;
    }

    // Join: top sid, sub sid, flags, extra entries, count, then time, session id, token.
    private static void answerJoin(Reader in) {
        long topSid = in.i64();
        long subSid = in.i64();
        in.i32();
        int entries = in.i32();
        for (int i = 0; i < entries; i++) {
            in.i32();
            in.bytes16();
        }
        in.i32();
        long asid = in.i64();
        joined.add(topSid);
        Writer out = sessionEvent();
        out.bool(true).i32(0).i64(topSid).i64(asid).i64(subSid).str("").i32(0);
        post(SESSION, SESS_JOIN_RES, out.done());
    }

    // Leave: the channel's sid.
    private static void answerLeave(Reader in) {
        long sid = in.i64();
        joined.remove(sid);
        Writer out = sessionEvent();
        out.i32(0).i64(sid).i32(0).i64(sid).i32(0).i32(0).bytes16(new byte[0]);
        post(SESSION, SESS_LEAVE_RES, out.done());
    }

    private static Writer packet() {
        Writer out = new Writer(true);
        out.i32(0).i32(0).i16((short) 200);
        return out;
    }

    // Session events open with two texts and two numbers after the header.
    private static Writer sessionEvent() {
        Writer out = packet();
        out.str("").str("").i64(0).i64(0);
        return out;
    }

    private static void post(int kind, int type, byte[] data) {
        final YYSdk target = sdk;
        if (target == null) {
            return;
        }
        Executor executor = ExecutorManager.instance().getExecutor();
        (executor != null ? executor : worker).execute(() -> target.onEvent(kind, type, data));
    }

    private static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private final ByteBuffer scratch = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        private final boolean isPacket;

        Writer(boolean isPacket) {
            this.isPacket = isPacket;
        }

        private Writer put(int size) {
            out.write(scratch.array(), 0, size);
            scratch.clear();
            return this;
        }

        Writer i16(short v) {
            scratch.putShort(v);
            return put(2);
        }

        Writer i32(int v) {
            scratch.putInt(v);
            return put(4);
        }

        Writer i64(long v) {
            scratch.putLong(v);
            return put(8);
        }

        Writer bool(boolean v) {
            out.write(v ? 1 : 0);
            return this;
        }

        Writer bytes16(byte[] v) {
            byte[] b = v == null ? new byte[0] : v;
            i16((short) b.length);
            out.write(b, 0, b.length);
            return this;
        }

        Writer bytes32(byte[] v) {
            byte[] b = v == null ? new byte[0] : v;
            i32(b.length);
            out.write(b, 0, b.length);
            return this;
        }

        Writer str(String v) {
            return bytes16(v.getBytes(StandardCharsets.UTF_8));
        }

        /**
         * The bytes; a packet gets its whole length in its first four.
         */
        byte[] done() {
            byte[] b = out.toByteArray();
            if (isPacket) {
                ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).putInt(0, b.length);
            }
            return b;
        }
    }

    private static final class Reader {
        private final ByteBuffer in;

        Reader(byte[] data) {
            in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        }

        void skip(int n) {
            in.position(in.position() + n);
        }

        int remaining() {
            return in.remaining();
        }

        int peekU16() {
            return in.getShort(in.position()) & 0xFFFF;
        }

        int i32() {
            return in.getInt();
        }

        long i64() {
            return in.getLong();
        }

        long varint() {
            long v = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = in.get();
                v |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    return v;
                }
            }
        }

        byte[] bytes16() {
            return take(in.getShort() & 0xFFFF);
        }

        byte[] bytes32() {
            return take(in.getInt());
        }

        private byte[] take(int n) {
            if (n < 0 || n > in.remaining()) {
                throw new IllegalStateException("bad length " + n);
            }
            byte[] b = new byte[n];
            in.get(b);
            return b;
        }
    }
}
