/*
 * Records uncaught exceptions to a file on external storage, then passes them on. init must run
 * first: it keeps the previous default handler, installs the shared instance in its place and
 * stores the application context. On a crash, uncaughtException logs the message and calls
 * writeCrashLog. That writes a timestamped file with app version, OS and device details and the
 * stack trace, and the throwable is then handed to the saved handler.
 */
package com.dornera.toolbox.others.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.crypto.StringDecoder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * The default handler in place before init, or null if none was set.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;

    static {
        StringDecoder.decode("");
    }

    public static final String crashFilePrefix = StringDecoder.decode("");
    public static final String crashFileSuffix = StringDecoder.decode("");
    /**
     * Built once at class load from the external storage root plus a decoded folder name.
     */
    public static final String crashLogDir = Environment.getExternalStorageDirectory().getPath()
            + File
            .separator + StringDecoder.decode("");

    /**
     * Created eagerly; getInstance always returns this same object.
     */
    public static CrashHandler instance = new CrashHandler();
    public Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该CrashHandler为程序的默认处理器
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // held.
        context = ctx.getApplicationContext();

        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public final void writeCrashLog(Throwable crashInfo) throws IOException,
            PackageManager.NameNotFoundException {
        // Returns without writing unless the external storage state equals the decoded expected
        // value.
        if (!Environment.getExternalStorageState().equals(StringDecoder.decode(""))) {
            return;
        }

        String dirPath = crashLogDir;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long timestamp = System.currentTimeMillis();
        String time = new SimpleDateFormat(StringDecoder.decode(""))
                .format(new Date(timestamp));
        // The file name is the prefix, the formatted crash time and the suffix. FileWriter creates
        // or truncates the file, and throws IOException if the folder could not be made.
        File file = new File(dirPath + File.separator + crashFilePrefix + time + crashFileSuffix);
        PrintWriter printWriter = new PrintWriter(new BufferedWriter(new FileWriter(file)));
        printWriter.println(time);

        // Throws NameNotFoundException if the package lookup fails; uncaughtException catches it.
        PackageInfo info = context.getPackageManager().getPackageInfo(context
                .getPackageName(), PackageManager.GET_ACTIVITIES);
        printWriter.println(StringDecoder.decode("") + info.versionName + StringDecoder.decode("") + info
                .versionCode);
        printWriter.println(StringDecoder.decode("") + Build.VERSION.RELEASE + StringDecoder.decode("") + Build
                .VERSION.SDK_INT);
        printWriter.println(StringDecoder.decode("") + Build.MANUFACTURER);
        printWriter.println(StringDecoder.decode("") + Build.MODEL);
        printWriter.println(StringDecoder.decode("") + Build.CPU_ABI);

        crashInfo.printStackTrace(printWriter);
        printWriter.close();
    }

    /**
     * 回调处理
     *
     * @param t 当前线程对象
     * @param e throwable对象
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Log.e rejects a null message, so guard exceptions without one
        Log.e(StringDecoder.decode(""), String.valueOf(e.getMessage()));
        // Write failures are only printed, so they never stop the hand-off below.
        try {
            writeCrashLog(e);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        e.printStackTrace();
        // Passing the throwable to the earlier handler keeps the platform's usual crash handling;
        // with none saved, handling ends here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
