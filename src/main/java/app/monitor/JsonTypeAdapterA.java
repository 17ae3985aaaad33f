package app.monitor;

/**
 * Subclasses Gson's TypeToken as a raw type, with no type argument or members.
 */
public final class JsonTypeAdapterA extends com.google.gson.reflect.TypeToken {
}
