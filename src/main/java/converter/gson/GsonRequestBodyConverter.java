package converter.gson;

import b.i.b.e_2;
import b.i.b.s;
import b.i.b.x.c_2;

import i.f0;
import i.x;

import j.m_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import l.h_2;

public final class GsonRequestBodyConverter<T> implements h_2<T, f0> {
    public static final x MEDIA_TYPE = x.b("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final e_2 gson;
    public final s<T> adapter;

    public GsonRequestBodyConverter(e_2 gson, s<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public f0 convert(T value) throws IOException {
        m_2 buffer = new m_2();
        // Encodes as UTF-8 so the bytes match the charset declared in MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.n(), UTF_8);
        c_2 jsonWriter = gson.a(writer);
        adapter.a(jsonWriter, value);
        // Must come before reading the buffer: OutputStreamWriter holds encoded bytes until
        // flushed, so reading first can truncate the body.
        jsonWriter.close();
        return f0.a(MEDIA_TYPE, buffer.o());
    }
}
