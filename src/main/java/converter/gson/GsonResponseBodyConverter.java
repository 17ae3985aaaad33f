package converter.gson;

import b.i.b.e_2;
import b.i.b.s;
import b.i.b.x.a;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

import i.h0;

import java.io.IOException;

import l.h_2;

public final class GsonResponseBodyConverter<T> implements h_2<h0, T> {
    public final e_2 gson;
    public final s<T> adapter;

    public GsonResponseBodyConverter(e_2 gson, s<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(h0 value) throws IOException {
        a jsonReader = gson.a(value.l());
        try {
            // A failure inside the adapter propagates unchanged; only leftover content after the
            // value becomes a JsonIOException.
            T result = adapter.a(jsonReader);
            // 读取完值后应已到达文档末尾，否则说明还有多余数据
            JsonToken jsonToken = jsonReader.B();
            if (jsonToken != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs on success, on a read failure and on leftover content, so the body is never
            // left open.
            value.close();
        }
    }
}
