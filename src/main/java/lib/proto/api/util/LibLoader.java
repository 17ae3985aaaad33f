package lib.proto.api.util;

/**
 * Loads the signal SDK's native libraries by name from the library path.
 */
public class LibLoader {
    public static void load(String name) {
        System.loadLibrary(name);
    }
}
