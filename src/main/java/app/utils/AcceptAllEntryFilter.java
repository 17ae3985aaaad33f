/*
 * File filter that returns true for any argument, so files and directories both pass.
 */
package app.utils;

import java.io.File;
import java.io.FileFilter;

/**
 * 接受所有文件和文件夹
 *
 */
public final class AcceptAllEntryFilter implements FileFilter {

    @Override
    public boolean accept(File f) {
        return true;
    }
}
