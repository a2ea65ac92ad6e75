/*
 * Sets up process-wide state at startup: static references to the app and the main thread, a
 * default TLS context, the night-mode choice, a crash handler that relaunches a debug screen, a
 * shared OkHttpClient, toast and crash utilities, a receiver that opens the one-key login screen,
 * and analytics. attachBaseContext runs first and applies a reflective asset-manager call on some
 * device models. onCreate then fills the static fields, so the static getters return null (or 0)
 * until it has run. A stored flag is read in onCreate and set to true straight after, and
 * analytics start only when the value read was false.
 */
package com.dornera.toolbox.base;

import toast.ToastUtil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.dornera.toolbox.DebugActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.activity.login.OneKeyLoginActivity;
import com.dornera.toolbox.others.utils.CrashHandler;
import com.dornera.toolbox.others.utils.SPUtil;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.crypto.StringDecoder;

import network.rx.NetworkListener;
import network.rx.SslHelper;
import network.rx.SignInterceptor;

import app.ui2.WindowViewHelper;

import app.util.PrefsHelper;

import app.ui2.UiHelper;

import app.umeng.UmengHelper;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class Application extends MultiDexApplication {
    /**
     * Application context assigned late in onCreate, after the TLS and crash-handler setup; null
     * before that.
     */
    public static Context mContext;
    /**
     * Seconds; used for the connect, read and write timeouts and to derive the ping interval.
     */
    private static final int TIME_OUT = 30;
    /**
     * Shared client, built once by initOkHttp during onCreate.
     */
    public static OkHttpClient mOkHttpClient; //声明一个OkHttpClient
    public static final boolean isDebug = false;
    private static Application context;
    //当前用户昵称
    private String username = "";
    //当前群聊ID
    private String roomId="";
    //对方用户ID
    private String otherUserId="";
    private static Application instance;
    /**
     * Holds the stored flag as read in onCreate, before that flag is overwritten with true.
     */
    private boolean isFirstInstall;
    private Activity currentActivity;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    private static Handler mMainThreadHandler;
    private static int mMainThreadId;
    private static Looper mMainThreadLooper;
    private static Thread mMainThread;
    private static Application mInstance;

    /**
     * Each matching broadcast starts the one-key login screen; NEW_TASK is needed because the
     * start comes from outside an activity.
     */
    private BroadcastReceiver oneKeyLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent gotoLogin = new Intent(context, OneKeyLoginActivity.class);
            gotoLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gotoLogin);
        }
    };

    /**
     * Runs only when the device model contains one of four decoded substrings: it loads a class by
     * a decoded name, finds a no-argument method declared on that class's superclass and a static
     * field on the class itself, and invokes the method on the field's value. Any Throwable is
     * printed and swallowed, so startup continues.
     */
    private void fixOppoAssetManager(){
        String ROM = getSystemModel();
        if (TextUtils.isEmpty(ROM)){
            return;
        }
        if (ROM.contains(StringDecoder.decode("")) || ROM.contains(StringDecoder.decode("")) ||
                ROM.contains(StringDecoder.decode("")) ||
                ROM.contains(StringDecoder.decode(""))) {
            try {
                Class AssetManager = Class.forName(StringDecoder.decode(""));
                Method cacheMethod = AssetManager.getSuperclass().getDeclaredMethod(
                        StringDecoder.decode(""));
                cacheMethod.setAccessible(true);
                Field cacheField = AssetManager.getDeclaredField(StringDecoder.decode(""));
                cacheField.setAccessible(true);
                Object cacheObj = cacheField.get(null);
                cacheMethod.invoke(cacheObj);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Returns the instance set in onCreate; getInstance returns the same object through a separate
     * field.
     */
    public static Application getContext() {
        return context;
    }

    public static synchronized Application getInstance(){
        return mInstance;
    }

    public static Thread getMainThread() {
        return mMainThread;
    }

    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Looper getMainThreadLooper() {
        return mMainThreadLooper;
    }

    /**
     * 输出异常信息
     */
    private String getStackTrace(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Walks the cause chain and prints each link's stack trace into one shared buffer.
        Throwable cause = throwable;
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        final String result = writer.toString();
        printWriter.close();
        return result;
    }

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Installs a new default SSLSocketFactory for HttpsURLConnection, with the protocol name
     * decoded at run time; null key and trust managers make init fall back to the platform
     * defaults. Any exception is swallowed, leaving the previous default in place.
     */
    public static void handleSSLHandshake() {
        try {
            SSLContext sc = SSLContext.getInstance(StringDecoder.decode(""));
            // 使用系统默认的证书校验
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    private void initOkHttp() {
        // Reads the static context, so this must run after onCreate has assigned it.
        File sdcache = context.getExternalCacheDir();
        // 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the response cache.
        int cacheSize = 10 * 1024 * 1024;
        // Integer arithmetic gives a ping interval of 30 / 3 * 2 = 20 seconds. Every request
        // passes through SignInterceptor, and TLS uses SslHelper's socket factory and trust
        // manager rather than the default installed by handleSSLHandshake.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .pingInterval(TIME_OUT / 3 * 2, TimeUnit.SECONDS)
                .cache(new okhttp3.Cache(sdcache.getAbsoluteFile(), cacheSize))
                .followRedirects(true)
                .addInterceptor(new SignInterceptor(context))
                .sslSocketFactory(
                        SslHelper.socketFactory(),
                        SslHelper.trustManager()
                );
        mOkHttpClient = builder.build();
    }

    @Override
    public void attachBaseContext(Context base) {
        // super.attachBaseContext comes first so the base context exists before UiHelper and
        // MultiDex use it.
        super.attachBaseContext(base);
        UiHelper.attach(base);
        // Loads the secondary dex files before any code that needs them runs.
        MultiDex.install(this);
        // onCreate has not run yet, so isFirstInstall still holds its default false and
        // fixOppoAssetManager runs on every process start.
        if (!isFirstInstall) {
            fixOppoAssetManager();
        }
    }

    /**
     * 获取渠道号
     */
    public String getChannelName(Context context) {
        return AnalyticsConfig.getChannel(context);
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // UiHelper is updated before the superclass passes the change on to registered callbacks.
        UiHelper.onConfigChanged(this);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 声明Application创建遍历赋值
        context = this;
        mInstance = this;
        // A Handler built without a Looper binds to the calling thread's looper, which is the main
        // thread here.
        mMainThreadHandler = new Handler();
        mMainThread = Thread.currentThread();
        mMainThreadId  = android.os.Process.myTid();
        mMainThreadLooper  = getMainLooper();
        // 设置默认TLS上下文
        handleSSLHandshake();

        // The stored flag picks night or day mode for the whole app before any activity is
        // created.
        if (PrefsHelper.getInstance().readFlag(getApplicationContext())) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // Keeps the previous default handler; the replacement schedules DebugActivity with the
        // stack trace as an extra, then ends the process.
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            final Intent intent = new Intent(getApplicationContext(), DebugActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(StringDecoder.decode(""), getStackTrace(e));
            final PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(), 11111, intent, PendingIntent.FLAG_ONE_SHOT
            );
            AlarmManager alarmManager = (AlarmManager) getSystemService(StringDecoder.decode(""));
            // ELAPSED_REALTIME_WAKEUP with 1000 ms means one second after boot, a time already
            // past, so the alarm is delivered right after the process ends.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, 1000, pendingIntent);
            // The process is killed straight after scheduling; FLAG_ONE_SHOT lets the pending
            // intent be used only once.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(2);
            uncaughtExceptionHandler.uncaughtException(t, e);
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, an empty VmPolicy replaces any VM-wide StrictMode checks with
            // none.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        WindowViewHelper.exemptHiddenApi();
        // mContext is set later than context, so code reached earlier in onCreate sees it as null.
        mContext = getApplicationContext();
        // okhttp初始化
        initOkHttp();
        // toast初始化
        ToastUtil.init(this);
        // crash初始化
        CrashHandler.getInstance().init(this);
        // 登录建回调
        IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
        // The receiver listens for one decoded action and stays registered for the life of the
        // process.
        registerReceiver(oneKeyLoginReceiver, filter);
        // The flag is read before it is set to true, so isFirstInstall holds the value stored
        // before this launch.
        isFirstInstall = SPUtil.getInstance(this).isEnabled();
        SPUtil.getInstance(this).setFlag(true);
        // Analytics start only when that earlier value was false, using the channel from
        // AnalyticsConfig and the key from resources.
        if (!isFirstInstall) {
            UmengHelper.init(this);
            UMConfigure.init(this, getString(R.string.umeng_key), getChannelName(this), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public NetworkListener listener = new NetworkListener() {

    };
}
