/*
 * File filter that returns true for any argument, including directories.
 */
package app.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * 接受所有文件
 */
public final class AcceptAllFileFilter implements FileFilter {

    @Override
    public boolean accept(File f) {
        return true;
    }
}
