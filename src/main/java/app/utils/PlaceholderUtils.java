package app.utils;

public final class PlaceholderUtils {

    /**
     * Don't let anyone instantiate this class.
     */
    public PlaceholderUtils() {
        // The constructor is public, so this throw is the only thing stopping instances.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


}
