/*
 * Builds the settings screen, wiring a spinner, four clickable cards and a night-mode switch to
 * two SharedPreferences files and the cache helpers once the layout is inflated and bound. The
 * spinner index and the dialog choice are written to preferences as soon as the user picks them.
 * Cache clearing runs on a BackgroundTask, and the size label is refreshed when it finishes.
 * Toggling the switch stores the flag through PrefsHelper, applies the night mode to this activity
 * and then kills the process.
 */
package com.dornera.toolbox;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dornera.toolbox.utils.CacheUtils;

import java.util.Objects;

import app.crypto.StringDecoder;

import app.util.BackgroundTask;
import app.util.PrefsHelper;
import app.util.UpdateUtils;

public class SettingActivity extends AppCompatActivity {
    /**
     * Supplies the three entries shown by the spinner, so saved indexes 0 to 2 map onto them.
     */
    private String[] starArray={StringDecoder.decode(""),StringDecoder.decode(""),StringDecoder.decode("")};
    /**
     * starPrefs keeps the spinner index and settingsPrefs keeps the choice made in the dialog;
     * both are opened in onCreate before any listener can write to them.
     */
    private SharedPreferences starPrefs,settingsPrefs;
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.spinner)
    public AppCompatSpinner sp;
    @BindView(R.id.bjt)
    public MaterialCardView bjt;
    @BindView(R.id.gny)
    public MaterialCardView gny;
    @BindView(R.id.gywm)
    public MaterialCardView gywm;
    @BindView(R.id.qlhc)
    public MaterialCardView qlhc;
    @BindView(R.id.hc)
    public AppCompatTextView hc;
    @Override
    @SuppressLint("")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // ButterKnife.bind finds SettingActivity_ViewBinding, which fills the annotated fields; it
        // must run after setContentView and before toolbar or the cards are used, or they are
        // still null.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor)
                .navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(StringDecoder.decode(""));
        setSupportActionBar(toolbar);
        // requireNonNull throws at once if no action bar was set, and the next line relies on that
        // check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //返回事件监听器
        toolbar.setNavigationOnClickListener((v) -> onBackPressed());
        starPrefs = getSharedPreferences(StringDecoder.decode(""),0);
        settingsPrefs =getSharedPreferences(StringDecoder.decode(""),0);
        //介面初始化
        ArrayAdapter<String> arrAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, starArray);
        arrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner=findViewById(R.id.spinner);
        spinner.setPrompt(StringDecoder.decode(""));
        // With nothing saved yet, the restore below falls back to index 1, so the second entry
        // shows; after the user picks index 2, the screen reopens on the third entry.
        spinner.setAdapter(arrAdapter);
        //记忆介面
        spinner.setSelection(starPrefs.getInt(StringDecoder.decode(""),1));
        //介面选择事件监听器
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Saves the picked position and then reselects it from preferences; apply updates
                // the in-memory values right away, so the read returns the index just stored.
                starPrefs.edit().putInt(StringDecoder.decode(""),i).apply();
                spinner.setSelection(starPrefs.getInt(StringDecoder.decode(""),0));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //设置点击监听器
        bjt.setOnClickListener((v) -> startActivity(new Intent(this, BjszActivity.class)));
        gny.setOnClickListener((v) -> {
            // Builds a new dialog on each tap. The list icon and the first button both store 2,
            // while the image icon and the second button both store 1, and every choice also
            // closes the dialog.
            MaterialAlertDialogBuilder builder=new MaterialAlertDialogBuilder(this);
            AlertDialog dialog = builder.create();
            //设置标题
            dialog.setTitle(StringDecoder.decode(""));
            //设置内容
            dialog.setMessage(StringDecoder.decode(""));
            //获取页面
            View view = View.inflate(this, R.layout.dialog_jmxz, null);
            dialog.setView(view);
            //设置按钮
            MaterialButton button1 = view.findViewById(R.id.button1);
            MaterialButton button2 = view.findViewById(R.id.button2);
            ImageView listIcon = view.findViewById(R.id.iv_liebiao);
            ImageView imageIcon = view.findViewById(R.id.imageView);


            listIcon.setOnClickListener(v1 -> {
                dialog.dismiss();
                settingsPrefs.edit().putInt(StringDecoder.decode(""), 2).apply();
            });
            imageIcon.setOnClickListener(v1 -> {
                dialog.dismiss();
                settingsPrefs.edit().putInt(StringDecoder.decode(""), 1).apply();
            });

            //文本按钮
            button1.setOnClickListener(view1 -> {
                dialog.dismiss();
                settingsPrefs.edit().putInt(StringDecoder.decode(""), 2).apply();
            });
            button2.setOnClickListener(view1 -> {
                dialog.dismiss();
                settingsPrefs.edit().putInt(StringDecoder.decode(""), 1).apply();
            });
            dialog.show();
            // The width is read from the dialog window after show and written back; integer
            // division truncates first, so a 1080-pixel screen gives 108 × 9 = 972, and so does a
            // 1085-pixel one.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            params.width = displayMetrics.widthPixels / 10 * 9;
            dialog.getWindow().setAttributes(params);
        });
        //关于点击监听器
        gywm.setOnClickListener((v) -> startActivity(new Intent(this, AboutActivity.class)));
        //展示缓存使用量
        try {
            // The label wraps CacheUtils.getCacheSize in two decoded pieces; if that call throws,
            // the stack trace is printed and the label keeps its layout text.
            hc.setText(StringDecoder.decode("")+ CacheUtils.getCacheSize(this)+StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //清理缓存
        qlhc.setOnClickListener((v) -> {
            // doInBackground clears the cache off the main thread; onPostRun then dismisses
            // UpdateUtils.loadingDialog, animates the change to root and recomputes the label as
            // on startup.
            UpdateUtils.hideKeyboard(this);
            new BackgroundTask(this) {
                @Override
                public void doInBackground() {
                    CacheUtils.clearCache(SettingActivity.this);
                }

                @Override
                public void onPostRun() {
                    UpdateUtils.loadingDialog.dismiss();
                    TransitionManager.beginDelayedTransition(root, new AutoTransition());
                    try {
                        hc.setText(StringDecoder.decode("")+ CacheUtils.getCacheSize(SettingActivity.this)+StringDecoder.decode(""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute();
        });
        SwitchCompat switchCompat = findViewById(R.id.switch1);
        // Only the night bits of uiMode are kept; when they are neither YES nor NO, the switch
        // keeps its layout state.
        int flag = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        //根据flag为开关设置初始状态
        if (flag == Configuration.UI_MODE_NIGHT_YES) {
            //当前为暗夜模式
            switchCompat.setChecked(true);
        } else if (flag == Configuration.UI_MODE_NIGHT_NO) {
            switchCompat.setChecked(false
            );
        }
        // The listener is attached after the initial setChecked, so setting the starting state
        // does not trigger this code. Each branch writes the flag through PrefsHelper, sets the
        // local night mode, kills its own process and calls System.exit with status 2.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                PrefsHelper.getInstance().writeFlag(getApplicationContext(), true);
                // 使用AppCompatDelegate强制视图以暗夜模式呈现
                this.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                // 强行停止当前进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(2);
            } else {
                PrefsHelper.getInstance().writeFlag(getApplicationContext(), false);

                // 使用AppCompatDelegate强制视图以日间模式呈现
                this.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                // 强行停止当前进程
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(2);
            }
        });

    }
}
