package app.monitor;

import app.log4.LogFacade;

import java.lang.reflect.Type;

public class JsonUtils {
  public static b.i.b.e_2 gson;

  static {
    b.i.b.f_2 builder = new b.i.b.f_2();
    builder.b();
    gson = builder.a();
  }

  public JsonUtils() {
  }

  /**
   * Returns null when parsing throws; the error is logged, not rethrown.
   */
  public static <T> T fromJson(String json, Class<T> type) {
    Object result = null;

    try {
      result = gson.a(json, type);
    } catch (Throwable e) {
      LogFacade.error("JsonUtils", "parseJsonObject str error:", e);
    }

    // Unchecked cast; a wrong type shows up later at the caller.
    return (T) result;
  }

  public static String toJson(Object value) {
    try {
      return gson.a(value);
    } catch (Throwable e) {
      LogFacade.error("JsonParser", "toJson", e);
      // Serialization failures yield an empty JSON object instead of an exception.
      return "{}";
    }
  }

  public static class NumberSerializer implements b.i.b.q<Number> {
    public NumberSerializer() {
    }

    @Override
    public b.i.b.k_2 a(Number number, Type type, b.i.b.p context) {
      return new b.i.b.o(number);
    }
  }
}
