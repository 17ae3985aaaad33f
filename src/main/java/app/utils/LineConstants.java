package app.utils;

/**
 * 行常量
 */
public final class LineConstants {

    /**
     * Don't let anyone else instantiate this class.
     */
    public LineConstants() {
        // The constructor is public, so this throw alone keeps this constants holder from being
        // instantiated.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 行分隔符
     */
    @SuppressWarnings("WeakerAccess")
    public static final String lineSeparator = System.getProperty("line.separator");

    /**
     * 行标识接口
     */
    public interface Marker {
    }

}
