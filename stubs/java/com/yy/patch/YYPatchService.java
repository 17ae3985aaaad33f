/*
 * Stand-in for the update library's native patch service com.yy.patch.YYPatchService (it merges an
 * old package and a binary patch into the new package; native, can't be had), under the obfuscated
 * names the code calls: a(...) starts a merge, e is the action of the result broadcast, g its
 * result extra (0 = merged). No patcher is here: every merge answers "not merged", and the update
 * then downloads the full package.
 */
package com.yy.patch;

import android.content.Context;
import android.content.Intent;

public final class YYPatchService {
    public static final String e = "com.yy.patch.action.PATCH_RESULT";
    public static final String g = "patch_result";
    public static final int RESULT_NOT_MERGED = 1;

    private YYPatchService() {
    }

    public static void a(Context context, String oldApk, String newApk, String patch) {
        if (context == null) {
            return;
        }
        Intent result = new Intent(e).setPackage(context.getPackageName()).putExtra(g, RESULT_NOT_MERGED);
        context.sendBroadcast(result);
    }
}
