package feedback.zip;

/**
 * 日志打包
 */

public interface LogCompressor {
}
