/*
 * Pluggable logging sink that LogFacade forwards to once installed, with plain and formatted
 * variants per level.
 */
package app.log4;

public interface Logger {
	void info(String tag, String msg);

	void info(String tag, String msg, Object... format);

	void verbose(String tag, String msg);

	void warn(String tag, String msg, Object... format);

	void error(String tag, String msg);

	void error(String tag, String msg, Object... format);

	void warn(String tag, String msg);

	void debug(String tag, String msg);

	/**
	 * A call passing a Throwable as the third argument binds to this overload rather than the
	 * varargs one, because Java tries non-varargs methods first.
	 */
	void error(String tag, String msg, Throwable error);
}
