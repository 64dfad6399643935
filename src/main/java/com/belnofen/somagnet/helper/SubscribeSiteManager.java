/*
 * Tracks which sites the user has subscribed to. The full site list is JSON held in AppPreferences
 * and is parsed again on every call. Subscriptions are LitePal rows of SubscribeSiteModel keyed by
 * site id, each with a switch flag. Queries join the two by id, so results follow site-list order
 * and rows whose id is absent from the current list are dropped. Save methods upsert rows with the
 * switch on, delete methods remove rows by id, and a SharedPreferences boolean serves as a master
 * switch that the confirm dialog turns off before opening the subscription popup.
 */
package com.belnofen.somagnet.helper;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.belnofen.somagnet.model.SubscribeSiteModel;
import com.belnofen.somagnet.ui.popup.SubscribeSitePopup;
import app.model.TaskInfo;
import app.storage.AppPreferences;
import app.config.StringDecoder;
import listener.OnConfirmListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SubscribeSiteManager {
    private static String defaultValue = "";

    /**
     * 订阅总开关打开，或配置的数量不为 0 且小于站点数时返回 true
     */
    public static boolean isSubscribeLimitReached() {
        // Either condition returns true. For example, with the master switch off, limit 5 and 8
        // sites, 5 < 8 gives true. A limit of 0 is ignored, and limit 8 with 8 sites gives false
        // because the test is strict.
        if (isSubscribeSwitchOn()) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return true;
        }
        int limit = AppPreferences.getSubscribeLimit();
        int count = getSiteCount();
        if (limit != 0 && limit < count) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return true;
        }
        StringDecoder.decode(new byte[] {}, new byte[] {});
        return false;
    }

    public static List<TaskInfo> getSiteList() {
        // Empty stored text gives an empty list. Malformed JSON is logged and the empty list is
        // returned.
        List<TaskInfo> result = new ArrayList<>();
        String json = AppPreferences.getSiteListJson();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            Gson gson = new Gson();
            // If the stored text is the JSON literal null, Gson returns null, and the next line's
            // size() throws inside the try; the method then returns null, which is why
            // getSiteCount checks for null.
            result = gson.fromJson(AppPreferences.getSiteListJson(), new TypeToken<List<TaskInfo>>() {}.getType());
            for (int i = 0; i < result.size(); i++) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int getSiteCount() {
        List<TaskInfo> list = getSiteList();
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * 获取已开启的订阅
     */
    public static List<TaskInfo> refreshEnabledSites() {
        // Returns the same list as querySubscribedSites(true).
        List<TaskInfo> list = querySubscribedSites(true);
        for (TaskInfo taskInfo : list) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            String name = taskInfo.getName();
        }
        return list;
    }

    public static int getEnabledSiteCount() {
        List<TaskInfo> list = querySubscribedSites(true);
        return list.size();
    }

    /**
     * 获取数据库中的订阅
     */
    public static List<TaskInfo> getSubscribedSites() {
        return querySubscribedSites(false);
    }

    /**
     * 获取数据库中的订阅
     * @param onlyEnabled 是否仅获取已开启的订阅
     */
    public static List<TaskInfo> querySubscribedSites(boolean onlyEnabled) {
        // Returns an empty list early when no rows are stored, without parsing the site list. Any
        // exception, including a null site list, yields whatever was collected so far.
        List<TaskInfo> list = new ArrayList<>();
        try {
            List<SubscribeSiteModel> dbList = LitePal.findAll(SubscribeSiteModel.class);
            if (dbList.size() == 0) {
                return list;
            }
            List<TaskInfo> networkList = getSiteList();
            // The outer loop is over sites, so results keep site-list order, and the break adds
            // each site at most once even if duplicate rows exist. For example, with sites 1, 2, 3
            // and rows (2, on) and (3, off), onlyEnabled gives [2] and otherwise gives [2, 3].
            for (int i = 0; i < networkList.size(); i++) {
                for (int j = 0; j < dbList.size(); j++) {
                    if (onlyEnabled) {
                        if (networkList.get(i).getId() == dbList.get(j).getSiteId() && dbList.get(j).isSwitch()) {
                            // 符合条件且已开启的订阅
                            list.add(networkList.get(i));
                            break;
                        }
                    } else {
                        if (networkList.get(i).getId() == dbList.get(j).getSiteId()) {
                            // 符合条件的订阅
                            list.add(networkList.get(i));
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static int getSubscribedSiteCount() {
        List<TaskInfo> list = getSubscribedSites();
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * 订阅总开关是否打开
     * @return true 开启 false 关闭
     */
    public static boolean isSubscribeSwitchOn() {
        // The master switch is false when the key has never been written.
        boolean switchOn = SPUtils.getInstance().getBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false);
        StringDecoder.decode(new byte[] {}, new byte[] {});
        return switchOn;
    }

    /**
     * 查询某订阅是否已订阅
     * @param taskInfo 订阅
     * @return true 已订阅 false 未订阅
     */
    public static boolean isSubscribed(TaskInfo taskInfo) {
        if (taskInfo == null) {
            return false;
        }
        try {
            // True when any row matches the id, whether or not that row's switch is on.
            List<SubscribeSiteModel> list = LitePal.where(StringDecoder.decode(new byte[] {}, new byte[] {}), "" + taskInfo.getId()).find(SubscribeSiteModel.class);
            return list.size() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置订阅是否启用
     */
    public static void setSwitchState(boolean on) {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Writes the same key that isSubscribeSwitchOn reads.
        SPUtils.getInstance().put(StringDecoder.decode(new byte[] {}, new byte[] {}), on);
    }

    /**
     * 显示确认对话框
     */
    public static void showConfirmDialog(Context context) {
        new XPopup.Builder(context)
                .asConfirm(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}),
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The master switch is cleared before the popup opens. The cancel listener
                        // is null, so dismissing the dialog leaves the switch unchanged.
                        SubscribeSiteManager.setSwitchState(false);
                        SubscribeSiteManager.showSubscribePopup(context);
                    }
                },
                null, false).show();
    }

    /**
     * 显示订阅站点弹窗
     */
    public static void showSubscribePopup(Context context) {
        new XPopup.Builder(context)
                .O(true)
                .asCustom(new SubscribeSitePopup(context))
                .show();
    }

    /**
     * 保存订阅到数据库
     */
    public static boolean saveSite(TaskInfo taskInfo) {
        try {
            // New rows always start enabled. saveOrUpdate is keyed on the site id, so saving twice
            // updates one row instead of adding a second; a null taskInfo throws here and is
            // reported as false.
            SubscribeSiteModel subscribeSiteModel = new SubscribeSiteModel(taskInfo.getId(), true);
            boolean b = subscribeSiteModel.saveOrUpdate(StringDecoder.decode(new byte[] {}, new byte[] {}), "" + taskInfo.getId());
            return b;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存订阅到数据库
     */
    public static boolean saveSites(List<TaskInfo> taskInfoList) {
        try {
            for (TaskInfo taskInfo : taskInfoList) {
                SubscribeSiteModel subscribeSiteModel = new SubscribeSiteModel(taskInfo.getId(), true);
                subscribeSiteModel.saveOrUpdate(StringDecoder.decode(new byte[] {}, new byte[] {}), "" + taskInfo.getId());
            }
            // Returns true once the loop finishes; an exception stops it early, leaving earlier
            // rows saved, and returns false.
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存所有订阅到数据库
     */
    public static boolean saveAllSites() {
        // Subscribes, with the switch on, to every site in the current stored list.
        List<TaskInfo> list = SubscribeSiteManager.getSiteList();
        try {
            for (int i = 0; i < list.size(); i++) {
                new SubscribeSiteModel(list.get(i).getId(), true)
                        .saveOrUpdate(StringDecoder.decode(new byte[] {}, new byte[] {}), "" + list.get(i).getId());
            }
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从列表中批量删除订阅
     */
    public static void deleteSites(List<TaskInfo> taskInfoList) {
        for (int i = 0; i < taskInfoList.size(); i++) {
            // Each deletion has its own try, so one failure does not stop the rest, unlike the
            // save loops.
            try {
                LitePal.deleteAll(SubscribeSiteModel.class, StringDecoder.decode(new byte[] {}, new byte[] {}), "" + taskInfoList.get(i).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从数据库中删除订阅
     */
    public static boolean deleteSite(TaskInfo taskInfo) {
        try {
            // True only when at least one row was removed.
            return LitePal.deleteAll(SubscribeSiteModel.class, StringDecoder.decode(new byte[] {}, new byte[] {}), "" + taskInfo.getId()) != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
