// Stand-in for MMKV (com.tencent.mmkv.MMKV): a key-value store over SharedPreferences (the real one needs its native library).
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** 每次按当前应用取存储（进程中的应用可能被重建） */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(id, Context.MODE_PRIVATE);
    }

    public static void initialize(Context c) {
        context = c.getApplicationContext();
    }

    public static MMKV mmkvWithID(String id) {
        return new MMKV(id);
    }

    public String getString(String key, String defValue) {
        try {
            return prefs().getString(key, defValue);
        } catch (ClassCastException e) {
            // MMKV 按字节存值，按另一类型读取时得到默认值，而不抛出异常
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            // MMKV 按字节存值，按另一类型读取时得到默认值，而不抛出异常
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            // MMKV 按字节存值，按另一类型读取时得到默认值，而不抛出异常
            return defValue;
        }
    }

    public void putString(String key, String value) {
        // Writes go through apply(), which reaches disk in the background, whereas MMKV writes
        // into its memory-mapped file at once.
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
