package app.utils;

/**
 * <pre>
 *     desc  : 表壳工具
 * </pre>
 */
@SuppressWarnings("")
public final class ShellUtils {

    /**
     * Read once when the class loads. It holds the same property as LineConstants.lineSeparator.
     */
    public static final String lineSeparator = System.getProperty("line.separator");

    /**
     * Don't let anyone instantiate this class.
     */
    public ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * command result
     */
    public static class CommandResult {

        /**
         * Result of command.
         */
        public int result;
        /**
         * A success message of command result.
         */
        public String successMsg;
        /**
         * An error message of command result.
         */
        public String errorMsg;

        @Override
        public String toString() {
            // The fields are joined with "\n", not with lineSeparator.
            return "result: " + result + "\nsuccessMsg: " + successMsg + "\nerrorMsg: " + errorMsg;
        }
    }

}
