/*
 * Builds a cached list of launchable entries and opens a URI inside the package of a chosen entry.
 * loadAppList fills the shared static cache from two sources, in order: app entries parsed from a
 * JSON config in AppPreferences, then installed activities that resolve a decoded intent.
 * getTopApps takes a prefix of that list. openItem dispatches on the entry's type: it opens the
 * URI directly when the package is present, and otherwise shows a confirm dialog that leads to a
 * download URL. Errors are logged and turned into an empty list or a toast instead of being
 * thrown.
 */
package com.belnofen.somagnet.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.lxj.xpopup.XPopup;
import com.belnofen.somagnet.utils.UriLauncher;

import app.update.AppItem;
import app.update.AppInfoItem;
import app.update.UpdateInfo;
import app.storage.AppPreferences;
import app.storage.AppConfig;
import app.config.StringDecoder;
import listener.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class AppLauncher {
    /**
     * Shared by all callers and reused only while non-empty, so an empty result is rebuilt on the
     * next call; it is non-null after the first call.
     */
    private static List<AppItem> cachedApps;
    private static String defaultText = "";
    /**
     * Synchronized so two callers cannot rebuild the static cache at the same time. Config entries
     * are added before installed activities, so they come first in the list and in getTopApps
     * results.
     */
    public static synchronized List<AppItem> loadAppList(Context context){
        try {
            if (cachedApps != null && cachedApps.size() != 0) {
                return cachedApps;
            }
            cachedApps = new ArrayList<>();
            String apps = AppPreferences.getConfigJson();
            if (!TextUtils.isEmpty(apps)) {
                // The stored text must be a JSON object at its top level. If it is not, the cast
                // throws, the outer catch returns a fresh empty list, and the cache stays empty so
                // the next call tries again.
                JSONObject object = (JSONObject) JSONArray.parse(apps);
                JSONArray jsonArray = object.getJSONArray(StringDecoder.decode(new byte[] {58, -115, 48, -109, 25, -108, 38, -119}, new byte[] {}));
                // Gson re-parses the fastjson array into UpdateInfo objects, which addAll stores
                // as AppItem entries.
                List<UpdateInfo> configuredApps = new Gson().fromJson(jsonArray.toJSONString(),
                        new TypeToken<List<UpdateInfo>>() {}.getType());
                cachedApps.addAll(configuredApps);
            }
            // When envCode is 2, only the config entries are returned and installed apps are never
            // queried.
            if (AppConfig.envCode == 2){return cachedApps;}
            try {
                // 查询能处理该 Intent 的已安装应用
                Intent intent = new Intent(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        Uri.parse(StringDecoder.decode(new byte[] {}, new byte[] {})));
                intent.addCategory(StringDecoder.decode(new byte[] {}, new byte[] {}));
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
                if (resolveInfos != null && resolveInfos.size() != 0) {
                    for (int i = 0; i < resolveInfos.size(); i++) {
                        // Each entry has its own try, so a failing label or icon load skips only
                        // that entry.
                        try {
                            ActivityInfo info = resolveInfos.get(i).activityInfo;
                            // An entry without a package name is skipped because openUriInPackage
                            // could not target it.
                            if (TextUtils.isEmpty(info.packageName)) {continue;}
                            AppInfoItem appInfoItem = new AppInfoItem();
                            String appLabel = info.applicationInfo.loadLabel(pm).toString();
                            String packageName = info.packageName;
                            appInfoItem.setName(appLabel);
                            appInfoItem.setPackageName(packageName);
                            appInfoItem.setIcon(info.loadIcon(pm));
                            cachedApps.add(appInfoItem);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return cachedApps;
            } catch (Exception e) {
                e.printStackTrace();
                return cachedApps;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<AppItem> getTopApps(Context context, int num){
        List<AppItem> list = loadAppList(context);
        List<AppItem> result = new ArrayList<>();
        // Returns at most num items. For example, num 3 with a 2-item list gives 2 items, and num
        // 0 or less gives an empty list.
        for (int i = 0; i < num && i < list.size(); i++) {
            result.add(list.get(i));
        }
        return result;
    }
    public static void openItem(Context context, AppItem item, String uri){
        try {
            if (item instanceof UpdateInfo){
                UpdateInfo info = (UpdateInfo) item;
                // An UpdateInfo entry comes from config and may not be installed, so it is checked
                // before opening; an AppInfoItem came from the installed query and is opened
                // directly. Any other AppItem type does nothing.
                if (AppUtils.isAppInstalled(info.getPackageName())){
                    openUriInPackage(context, info.getPackageName(), uri);
                } else {
                    // The dialog shows the download message and opens getDown().getUrl() on
                    // confirm. The cancel listener is null, so dismissing the dialog does nothing.
                    new XPopup.Builder(context)
                            .asConfirm(StringDecoder.decode(new byte[] {}, new byte[] {}),
                                    info.getDown().getMessage(),
                                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                                    StringDecoder.decode(new byte[] {}, new byte[] {}), new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            UriLauncher.openUri(context, info.getDown().getUrl());
                                        }
                                    },
                                    null, false).show();
                }
            } else if (item instanceof AppInfoItem) {
                AppInfoItem info = (AppInfoItem) item;
                openUriInPackage(context, info.getPackageName(), uri);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception, such as a null getDown(), becomes a toast instead of a crash.
            Toaster.show(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    private static void openUriInPackage(Context context, String packageName, String uri){
        try {
            Intent i = new Intent(StringDecoder.decode(new byte[] {}, new byte[] {}), Uri.parse(uri));
            // NEW_TASK lets the start succeed when the context is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage limits resolution to that package, so no chooser appears; if the package
            // has no matching activity, startActivity throws and the toast is shown.
            i.setPackage(packageName);
            i.addCategory(StringDecoder.decode(new byte[] {}, new byte[] {}));
            context.startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
            Toaster.show(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
    }

    public static String getDefaultAction() {
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

}
