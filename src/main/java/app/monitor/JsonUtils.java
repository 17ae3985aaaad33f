/*
 * Wraps one shared Gson instance, built with HTML escaping disabled, in helpers that log errors
 * instead of throwing: fromJson returns null on failure and toJson returns "{}".
 */
package app.monitor;

import app.log4.LogFacade;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class JsonUtils {
  public static Gson gson;

  static {
    GsonBuilder builder = new GsonBuilder();
    // Without this, Gson writes characters such as <, > and = as unicode escapes.
    builder.disableHtmlEscaping();
    gson = builder.create();
  }

  public JsonUtils() {
  }

  public static <T> T fromJson(String json, Class<T> type) {
    Object result = null;

    try {
      result = gson.fromJson(json, type);
    } catch (Throwable e) {
      LogFacade.error("JsonUtils", "parseJsonObject str error:", e);
    }

    return (T) result;
  }

  public static String toJson(Object value) {
    try {
      return gson.toJson(value);
    } catch (Throwable e) {
      LogFacade.error("JsonParser", "toJson", e);
      return "{}";
    }
  }

  /**
   * Wraps any Number in a JsonPrimitive, so it is written as a bare JSON number.
   */
  public static class NumberSerializer implements JsonSerializer<Number> {
    public NumberSerializer() {
    }

    @Override
    public JsonElement serialize(Number number, Type type, JsonSerializationContext context) {
      return new JsonPrimitive(number);
    }
  }
}
