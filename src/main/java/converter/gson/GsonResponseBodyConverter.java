/*
 * Turns a response body into a value of type T with a Gson TypeAdapter, and rejects a body that
 * holds more than the one JSON value read. The body is closed in a finally block, whether reading
 * succeeds or throws.
 */
package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonToken;

import okhttp3.ResponseBody;

import java.io.IOException;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The reader is built on the body's character stream, so decoding follows the charset the
        // body reports.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // 读取完值后应已到达文档末尾，否则说明还有多余数据
            JsonToken jsonToken = jsonReader.peek();
            // Anything left after the value makes the whole conversion fail instead of returning
            // what was read so far.
            if (jsonToken != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Runs on success and on every exception above, so the underlying response is released
            // either way.
            value.close();
        }
    }
}
