/*
 * Takes a configuration JSON string, saves it, copies its data and extras sections into static
 * AppConfig fields, and then decides whether to offer an app update. applyUpdateConfig is the only
 * public entry. It saves the string, fills AppConfig, posts ConfigChangedEvent, and only then
 * calls handleUpdateInfo. That method reads the update section and picks a popup,
 * GzhUpdateActivity or AppStoresUpdateActivity. Any exception is printed and swallowed, so fields
 * assigned before the failing key keep their new values and later ones keep their old values.
 */
package com.belnofen.somagnet.helper;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.Toaster;
import com.belnofen.somagnet.ui.activity.GzhUpdateActivity;
import com.belnofen.somagnet.ui.popup.UpdatePopup;
import com.belnofen.somagnet.utils.SharedPrefsUtil;
import com.belnofen.somagnet.utils.ThreadUtil;
import com.yfoo.appupdate.AppStoresUpdateActivity;
import com.yfoo.appupdate.util.PackageUtils;

import org.greenrobot.eventbus.EventBus;

import app.config.StringDecoder;
import event.ConfigChangedEvent;
import app.storage.AppConfig;
import app.storage.AppPreferences;
import app.update.UpdateInfo2;

/**
 * 更新工具类
 */
public class UpdateHelper {
    /**
     * 处理更新
     *
     * @param info     配置 JSON
     * @param hasToast 是否显示 Toast 消息
     */
    private static void handleUpdateInfo(Context context, JSONObject info, boolean hasToast) {
        // A missing update section, or a missing key read through getBoolean (whose Boolean result
        // is unboxed), throws and ends the method in the catch block. By then retryCount and
        // session may already be overwritten while updateUrl and mustUpdate are not.
        try {
            // 解析数据
            JSONObject updateObject = info.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));

            AppConfig.retryCount = updateObject.getIntValue(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int minVersionCode = updateObject.getIntValue(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppConfig.session = updateObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String versionName = updateObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String title = updateObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String desc = updateObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String url = updateObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int updateType = updateObject.getIntValue(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String button = updateObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean forceUpdate = updateObject.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean cancelable = updateObject.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
            updateObject.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})).booleanValue();

            // 当前版本低于最低版本时必须更新
            boolean mustUpdate = com.blankj.utilcode.util.AppUtils.getAppVersionCode() < minVersionCode;
            // mustUpdate is true when the installed version code is below minVersionCode: with
            // installed 100 and minimum 105 it is true, with installed 105 it is false. It is kept
            // in AppConfig together with the URL.
            AppConfig.updateUrl = url;
            AppConfig.mustUpdate = mustUpdate;

            // An update is offered only when AppConfig.retryCount exceeds the installed version
            // code; 120 against an installed 118 enters this branch, while 118 against 118 goes to
            // the else branch.
            if (AppConfig.retryCount > com.blankj.utilcode.util.AppUtils.getAppVersionCode()) {
                // The toast appears for every updateType, including values other than 1 to 3,
                // which get no further UI.
                if (hasToast)
                    Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (updateType == 1) {
                    // The popup is built inside a task handed to ThreadUtil.post, while the
                    // activities for types 2 and 3 are started directly on the calling thread.
                    ThreadUtil.post(() -> showUpdatePopup(url, versionName, title, desc, mustUpdate, forceUpdate, cancelable, context));
                } else if (updateType == 2) {
                    GzhUpdateActivity.start(context, button);
                } else if (updateType == 3) {
                    // Passes the installed version name and code from the package, an empty
                    // string, and the configured url.
                    AppStoresUpdateActivity.start(context, PackageUtils.getVersionName(context, context.getPackageName()), String.valueOf(PackageUtils.getVersionCode(context, context.getPackageName())), "", url);
                }
            } else {
                // When no update applies, the optional toast is the only visible result.
                if (hasToast)
                    Toaster.show(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用更新配置
     *
     * @param configJson 配置 JSON 字符串
     * @param hasToast   是否显示 Toast 消息
     */
    public static void applyUpdateConfig(Context context, String configJson, boolean hasToast) {
        try {
            // A null or empty string does nothing: AppConfig is untouched, no event is posted and
            // no update check runs.
            if (!TextUtils.isEmpty(configJson)) {
                // Saved before parsing, so a string that later fails to parse or lacks a section
                // is still stored.
                AppPreferences.setConfigJson(configJson);

                String rawValue = AppPreferences.getConfigJson();
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(rawValue);
                // JSON.parse returns the type matching the text; a top-level array makes this cast
                // throw ClassCastException, which the catch block absorbs.
                JSONObject jsonObject = (JSONObject) JSON.parse(configJson);

                // The site list is copied into AppPreferences only when the stored value is
                // non-empty; otherwise AppPreferences keeps its previous site list.
                String textValue = SharedPrefsUtil.getString(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!TextUtils.isEmpty(textValue)) {
                    AppPreferences.setSiteListJson(textValue);
                }

                // getJSONObject returns null for an absent section, so the next getString throws
                // and none of the data or extras fields are assigned.
                JSONObject dataObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.apiHost = dataObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.apiPath = dataObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.appId = dataObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.channel = dataObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // envCode becomes 0 when the key is absent, because getIntValue supplies that
                // default.
                AppConfig.envCode = dataObject.getIntValue(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.signKey = dataObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.mockEnabled = dataObject.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));

                JSONObject extrasObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.Extras.flag = extrasObject.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.Extras.label = extrasObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppConfig.Extras.secretKey = extrasObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));

                // Posted only after every data and extras field is assigned, so subscribers read
                // the new values; an exception earlier means no event at all.
                EventBus.getDefault().post(new ConfigChangedEvent());

                // The update check runs last, on the same parsed object.
                handleUpdateInfo(context, jsonObject, hasToast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 展示更新弹窗
     */
    private static void showUpdatePopup(String url, String versionName, String title, String desc,
                                        boolean mustUpdate, boolean forceUpdate, boolean cancelable, Context context) {
        // retryCount and session are read from AppConfig, which handleUpdateInfo assigned before
        // posting this task.
        UpdateInfo2 updateInfo = new UpdateInfo2(AppConfig.retryCount, AppConfig.session, url, versionName, title, desc, mustUpdate);
        updateInfo.setForceUpdate(forceUpdate);
        // The popup built below ignores outside taps and the back key, whatever cancelable holds.
        updateInfo.setCancelable(cancelable);

        // 创建并显示更新弹窗
        new com.lxj.xpopup.XPopup.Builder(context)
                .dismissOnTouchOutside(Boolean.FALSE)
                .dismissOnBackPressed(false)
                .O(true)
                .j0(false)
                .asCustom(new UpdatePopup(context, updateInfo))
                .show();
    }

    private static String pendingText = "";
}
