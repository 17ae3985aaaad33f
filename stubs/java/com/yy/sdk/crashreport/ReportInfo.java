/*
 * Stand-in for the crash SDK's (com.yy.sdk.crashreport, can't be had) report record: its id, the
 * JSON that describes it (nyyData) and the files sent with it.
 */
package com.yy.sdk.crashreport;

import com.yy.sdk.crashreport.upload.UpLoadFile;

import java.util.ArrayList;
import java.util.List;

public class ReportInfo {
    public String crashId;
    public String nyyData;
    public List<UpLoadFile> fileList = new ArrayList<UpLoadFile>();
}
