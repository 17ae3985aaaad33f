package converter.gson;

import b.i.b.e_2;

import i.f0;
import i.h0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.h_2;
import l.s;

public final class GsonConverterFactory extends h_2.a {
    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON will use UTF-8.
     */
    public static GsonConverterFactory create(e_2 gson) {
        // Only create rejects a null gson; the public constructor stores any value, null included.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    public final e_2 gson;

    public GsonConverterFactory(e_2 gson) {
        this.gson = gson;
    }

    /**
     * Both overrides fetch the adapter anew on every call and ignore the annotations and the s
     * argument.
     */
    @Override
    public h_2<h0, ?> a(Type type, Annotation[] annotations, s retrofit) {
        b.i.b.s<?> adapter = gson.a(b.i.b.w.a.a(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public h_2<?, f0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, s retrofit) {
        b.i.b.s<?> adapter = gson.a(b.i.b.w.a.a(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
