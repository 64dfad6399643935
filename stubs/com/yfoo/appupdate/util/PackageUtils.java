// Stand-in for com.yfoo.appupdate.util.PackageUtils: a package's version from the PackageManager.
package com.yfoo.appupdate.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    public static String getVersionName(Context context, String pkg) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkg, 0).versionName;
    }

    public static long getVersionCode(Context context, String pkg) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkg, 0).getLongVersionCode();
    }
}
