/*
 * Process-wide setup. It publishes the application singleton, replaces the uncaught-exception
 * handler with one that reopens the app in DebugActivity carrying the stack trace, and initialises
 * the libraries the app uses. Those cover utilities, title-bar style, toasts, the LitePal
 * database, UMeng analytics, Bugly crash reporting, the activity stack, MMKV storage, Gson
 * parse-error reporting, Timber logging and the OkGo HTTP client. MultiDex is installed in
 * attachBaseContext, before onCreate runs any of this.
 */
package com.belnofen.somagnet.app;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import app.config.StringDecoder;

import app.util.AppConstants;
import app.util.CallerLocationLogger;
import app.util.DefaultTitleBarStyle;
import app.util.LengthLimitedTree;
import config.ToastConfig;

import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import com.hjq.bar.TitleBar;
import com.hjq.toast.Toaster;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.belnofen.somagnet.ui.activity.DebugActivity;
import com.belnofen.somagnet.utils.ThrowableUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.logging.Level;

import json.GsonSettings;
import manager.ActivityStackManager;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

import timber.log.Timber;

public final class AppApplication extends Application {

    /**
     * Null until onCreate assigns it.
     */
    private static AppApplication instance;
    public static AppApplication getInstance() { return instance; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before crash-handler and SDK setup, so code run during initialisation can
        // already reach getInstance.
        instance = this;
        setupCrashHandler();
        initSdks(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must happen here, ahead of onCreate, so classes in secondary dex files can be loaded by
        // the setup code.
        MultiDex.install(this);
    }

    @Override public void onLowMemory() { super.onLowMemory(); }
    @Override public void onTrimMemory(int level) { super.onTrimMemory(level); }

    public void setupCrashHandler() {
        // The previous handler is captured before being replaced so handleCrash can receive it.
        Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();

        // Every uncaught exception on any thread goes to handleCrash.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) ->
                handleCrash(defaultHandler, thread, throwable));
    }

    private void handleCrash(Thread.UncaughtExceptionHandler defaultHandler,
                             Thread thread, Throwable throwable) {

        Intent intent = new Intent(getApplicationContext(), DebugActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The full stack trace text travels as an extra under a key produced by StringDecoder.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                ThrowableUtils.getStackTraceText(throwable));

        // FLAG_ONE_SHOT lets the pending intent fire once; FLAG_IMMUTABLE keeps the receiver from
        // altering it.
        PendingIntent restartIntent = PendingIntent.getActivity(
                getApplicationContext(),
                11111,
                intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager mgr = (AlarmManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The alarm fires one second later on the elapsed-realtime clock and can wake the device,
        // so it outlives the process killed below.
        mgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock.elapsedRealtime() + 1000, restartIntent);

        // the alarm opens DebugActivity with the crash text once this process is gone
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(2);

        defaultHandler.uncaughtException(thread, throwable);
    }

    public void initSdks(Application application) {
        Utils.init(application);
        TitleBar.setDefaultStyle(new DefaultTitleBarStyle());
        // Toasts use ToastConfig, show debug behaviour only when AppConstants reports debug mode,
        // and pass through CallerLocationLogger.
        Toaster.init(application, new ToastConfig());
        Toaster.setDebugMode(AppConstants.isDebugMode());
        Toaster.setInterceptor(new CallerLocationLogger());

        // database
        LitePal.initialize(this);
        // Opening the database here creates it at startup rather than on first query.
        LitePal.getDatabase();

        UMConfigure.init(application,
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), UMConfigure.DEVICE_TYPE_PHONE, null);
        // AUTO mode lets the analytics SDK record page views itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // The final false is Bugly's debug flag.
        CrashReport.initCrashReport(application, AppConstants.getFirstKey(), false);

        ActivityStackManager.getInstance().init(application);
        MMKV.initialize(application);

        new OkHttpClient.Builder().build();

        // Each parse failure GsonSettings reports is forwarded to Bugly through reportParseError.
        GsonSettings.setParseErrorListener((type, text, reader) -> {
            reportParseError(type, text, reader);
        });

        if (AppConstants.isEnabledFlag()) {
            // Without a planted tree, Timber calls produce no output.
            Timber.plant(new LengthLimitedTree());
        }

        initHttpClient(application);
    }

    private static void reportParseError(TypeToken<?> type, String text, JsonToken reader) {
        // Posted as a caught exception, so it is reported without crashing; the message joins
        // decoded labels with the type, the text and the JSON token.
        CrashReport.postCatchedException(new IllegalArgumentException(StringDecoder.decode(new byte[]{}, new byte[]{})
                + type + StringDecoder.decode(new byte[]{}, new byte[]{}) + text + StringDecoder.decode(new byte[]{}, new byte[]{}) + reader));
    }

    private void initHttpClient(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // BODY level logs request and response headers and bodies.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);  //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                         //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);

        // other setting
        builder.retryOnConnectionFailure(true);

        //必须调用初始化
        OkGo.getInstance()
                .init(application)
                .setOkHttpClient(builder.build());
    }
}
