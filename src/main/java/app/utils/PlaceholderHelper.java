package app.utils;

public final class PlaceholderHelper {

    /**
     * Don't let anyone instantiate this class.
     */
    public PlaceholderHelper() {
        // The constructor is public, so this throw is the only thing stopping instances.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


}
