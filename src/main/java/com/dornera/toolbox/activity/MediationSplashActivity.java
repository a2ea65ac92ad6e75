/*
 * Runs the launch screen: when SPUtil's isEnabled is true it shows a privacy dialog, whose accept
 * button starts analytics and StartupInitializer before routing, and otherwise it routes straight
 * away. Routing depends on the analytics channel. For one channel value, a splash ad is requested
 * only once a fixed date has passed, and MainActivity2 opens at once before that date. Every other
 * channel requests the ad. loadSplashAd builds the ad slot and the listeners from initAdListeners;
 * a load or render failure, or closing the shown ad, starts MainActivity2 and finishes this
 * activity.
 */
package com.dornera.toolbox.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.commonsdk.UMConfigure;
import com.dornera.toolbox.MainActivity2;
import com.dornera.toolbox.PrivacyActivity;
import com.dornera.toolbox.R;
import com.dornera.toolbox.UserAgreementActivity;
import com.dornera.toolbox.others.utils.SPUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.crypto.StringDecoder;

import startup.StartupInitializer;

import app.dialog.DialogBuilder;
import ui.DisplayUtil;

public class MediationSplashActivity extends Activity {
    /**
     * Holds the rendered ad view; it is looked up from fl_content in onCreate and emptied before
     * each ad view is added.
     */
    public FrameLayout splashContainer;
    /**
     * Set by the two failure callbacks so that only the first of them starts MainActivity2;
     * onSplashAdClose does not read it.
     */
    public boolean jumped = false;
    /**
     * Both listeners are created by initAdListeners, which loadSplashAd calls before each load, so
     * splashAdListener already exists when a render succeeds.
     */
    public TTAdNative.CSJSplashAdListener loadListener;
    public CSJSplashAd.SplashAdListener splashAdListener;
    /**
     * Set only on render success; onDestroy reads it to release mediation resources, so it stays
     * null when no ad rendered.
     */
    public CSJSplashAd splashAd;
    /**
     * Copy of SPUtil's isEnabled taken in onCreate; true means the privacy dialog is shown before
     * anything else.
     */
    public boolean agreed;
    /**
     * Main-thread handler, used only for the 700 ms delayed routing in onCreate.
     */
    public Handler handler;
    public DialogBuilder privacyDialog;
    /**
     * Set to this activity in onCreate before the dialog can appear, then passed to UMConfigure
     * and SPUtil by the accept button.
     */
    public Context appContext;
    /**
     * Time of the last link click that opened a page; both dialog links share it, so a click
     * within 300 ms of either one is dropped.
     */
    public long lastClickTime = 0L;

    /**
     * Reads the channel through Umeng's AnalyticsConfig; every routing branch compares it with a
     * StringDecoder value.
     */
    public String getChannel(Context context) {
        return AnalyticsConfig.getChannel(context);
    }

    public final void initAdListeners() {
        loadListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Load and render failures share this guard, so at most one of them launches
                // MainActivity2.
                if (!jumped) {
                    jumped = true;
                    Intent intent = new Intent(MediationSplashActivity.this, MainActivity2.class);
                    startActivity(intent);
                    finish();
                }

            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                // Kept for onDestroy. The show listener is attached before the view goes on screen
                // so that show, click and close events reach splashAdListener.
                MediationSplashActivity.this.splashAd = splashAd;
                splashAd.setSplashAdListener(splashAdListener);
                View splashView = splashAd.getSplashView();
                DisplayUtil.adjustSplashView(splashView);
                // Clearing first keeps a single ad view in the container.
                splashContainer.removeAllViews();
                splashContainer.addView(splashView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError csjAdError) {
                if (!jumped) {
                    jumped = true;
                    Intent intent = new Intent(MediationSplashActivity.this, MainActivity2.class);
                    startActivity(intent);
                    finish();
                }

            }
        };

        splashAdListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                // Closing the ad always navigates, whatever jumped holds; the elapsed time of
                // starting MainActivity2 and finishing is logged below in milliseconds.
                long time = System.currentTimeMillis();
                Intent intent = new Intent(MediationSplashActivity.this, MainActivity2.class);
                startActivity(intent);
                finish();
                Log.d(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis() - time));
            }

        };
    }

    // Returns true when the current date is after the given date.
    public final boolean isDateExpired(String expire) {
        Date date = new Date();
        // The pattern comes from StringDecoder, and the expire string has to match it for parse to
        // yield a date.
        SimpleDateFormat ft = new SimpleDateFormat(StringDecoder.decode(""));
        Date splashExpire = null;
        try {
            splashExpire = ft.parse(expire);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Date.after is strict, so the very instant given by expire still counts as not expired.
        if (date.after(splashExpire)) {
            return true;
        }
        return false;
    }

    public final void loadSplashAd() {
        // The ad code id comes from the splash_media_id resource, and the requested image size is
        // the full screen width and height.
        String splashId = this.getResources().getString(R.string.splash_media_id);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(splashId)
                .setImageAcceptedSize(DisplayUtil.getScreenWidth(this), DisplayUtil.getScreenHeight(this))
                .build();
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // The listeners must exist before the load call, because loadListener is handed to the SDK
        // here and render success attaches splashAdListener.
        initAdListeners();
        // 4000 is the third argument of the SDK's loadSplashAd, its load timeout in milliseconds;
        // results arrive through loadListener.
        mTTAdNative.loadSplashAd(adSlot, loadListener, 4000);
    }

    public final void showPrivacyDialog() {
        // The builder is fetched once and reused if the dialog is shown again from this activity.
        if (privacyDialog == null) {
            privacyDialog = DialogBuilder.getInstance(this);
        }
        privacyDialog.setTitle(this.getResources().getString(R.string.privacy_policy_title))
                .setMessage(this.getResources().getString(R.string.privacy_policy_content))
                .setCancelable(true)
                .setMessageLink(this.getResources().getString(R.string.privacy_msg1),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                long endTime = System.currentTimeMillis();
                                // Example: a page opened at 800 ms and a click at 1000 ms give
                                // 200, which is under 300, so nothing opens; lastClickTime only
                                // moves when a page actually opens.
                                if (endTime - lastClickTime < 300) {
                                    return;
                                }

                                Intent intent = new Intent();
                                intent.setClass(MediationSplashActivity.this, UserAgreementActivity.class);
                                startActivity(intent);
                                lastClickTime = endTime;
                            }
                        })
                .setUrlLink(this.getResources().getString(R.string.privacy_msg2),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                long endTime = System.currentTimeMillis();
                                if (endTime - lastClickTime < 300) {
                                    return;
                                }

                                Intent intent = new Intent();
                                intent.setClass(MediationSplashActivity.this, PrivacyActivity.class);
                                startActivity(intent);
                                lastClickTime = endTime;
                            }
                        })
                .setPositiveButton(this.getResources().getString(R.string.agreeandcontinuance),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //初始化友盟
                                UMConfigure.init(
                                        appContext,
                                        getString(R.string.umeng_key),
                                        getChannel(appContext),
                                        UMConfigure.DEVICE_TYPE_PHONE,
                                        null);
                                // Clears the setting that onCreate reads as agreed, after the
                                // analytics init and before the startup work begins.
                                SPUtil.getInstance(appContext).setEnabled(false);

                                Long startTime = System.currentTimeMillis();

                                // Routing waits for StartupInitializer. Success takes the same
                                // channel and date branch as onCreate, and failure skips the ad
                                // and opens MainActivity2.
                                StartupInitializer.initialize(MediationSplashActivity.this, new StartupInitializer.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        Log.e(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis() - startTime));

                                        // For the matching channel the ad is requested only after
                                        // the decoded date; any other channel always gets the ad
                                        // request.
                                        if (getChannel(MediationSplashActivity.this).equals(StringDecoder.decode(""))) {
                                            if (isDateExpired(StringDecoder.decode(""))) {
                                                loadSplashAd();
                                            } else {
                                                Intent intent = new Intent(MediationSplashActivity.this, MainActivity2.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } else {
                                            loadSplashAd();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errCode, String errMsg) {
                                        Intent intent = new Intent(MediationSplashActivity.this, MainActivity2.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }
                        })
                .setNegativeButton(this.getResources().getString(R.string.notagree),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Declining closes the splash without opening MainActivity2 or
                                // initializing anything.
                                MediationSplashActivity.this.finish();
                            }
                        })
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_activity_splash);
        appContext = this;
        splashContainer = (FrameLayout) findViewById(R.id.fl_content);

        // True sends the user through the privacy dialog; false routes at once or after a delay,
        // depending on getFlag.
        agreed = SPUtil.getInstance(appContext).isEnabled();
        handler = new Handler(Looper.getMainLooper());

        if (agreed) {
            showPrivacyDialog();
        } else {
            // The flag is cleared on its first true read, so the 700 ms delay before routing runs
            // only until the flag is set again.
            if (SPUtil.getInstance(this).getFlag()) {
                SPUtil.getInstance(this).setFlag(false);
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getChannel(MediationSplashActivity.this).equals(StringDecoder.decode(""))) {
                            if (isDateExpired(StringDecoder.decode(""))) {
                                loadSplashAd();
                            } else {
                                Intent intent = new Intent(MediationSplashActivity.this, MainActivity2.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            loadSplashAd();
                        }
                    }
                }, 700);
            } else {
                Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
                // Same routing as the delayed branch, run at once.
                if (getChannel(this).equals(StringDecoder.decode(""))) {
                    if (isDateExpired(StringDecoder.decode(""))) {
                        loadSplashAd();
                    } else {
                        Intent intent = new Intent(this, MainActivity2.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    loadSplashAd();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // splashAd is non-null only after a render success, and its mediation manager is checked
        // as well before destroy.
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
        // Runs on every destroy, whether or not the dialog was shown.
        DialogBuilder.reset(null);
    }
}
