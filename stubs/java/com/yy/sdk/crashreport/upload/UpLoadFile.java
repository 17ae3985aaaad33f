/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) file entry of a report.
 */
package com.yy.sdk.crashreport.upload;

public class UpLoadFile {
    private final String mFilePath;

    public UpLoadFile(String filePath) {
        mFilePath = filePath;
    }

    public String getFilePath() {
        return mFilePath;
    }
}
