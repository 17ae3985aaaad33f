/*
 * Static Java entry points to a native file logger: every method is declared native with no Java
 * body, covering console and size settings, level, open, per-line write, flush and close.
 */
package tv.athena.klog.hide.writer;

public class FileLog
{

	public static native void useConsoleLog(boolean useConsoleLog);


	public static native void fileMaxSize(int fileMaxSize);


	public static native void level(int level);


	public static native void open(String path, String file, String prefix, int count, int consolelevel, String password);


	public static native void flush(boolean local);


	public static native void logWrite(int level, String tag, String file, String func, int line, int pid, int tid, int maintid, String log);


	public static native void close();
}
