/*
 * File filter accepting only regular files; directories and missing paths fail File.isFile.
 */
package app.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * 只接受文件
 * <p>不包含文件夹</p>
 */
public final class FileOnlyFilter implements FileFilter {

    @Override
    public boolean accept(File f) {
        return f.isFile();
    }
}
