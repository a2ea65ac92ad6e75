package com.dornera.toolbox.start;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.umeng.analytics.AnalyticsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void explore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass());
        System.out.println("CHANNEL [" + AnalyticsConfig.getChannel(app) + "]");
        System.out.println("ALARM " + app.getSystemService(""));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(main, 0);
        System.out.println("LAUNCHER " + r.size() + " " + (r.isEmpty() ? "" : r.get(0).activityInfo.name));
        try {
            Class<?> c = Class.forName(r.get(0).activityInfo.name);
            Robolectric.buildActivity((Class) c, main).setup();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
