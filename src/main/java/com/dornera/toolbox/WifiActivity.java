package com.dornera.toolbox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback.ToastBuilder;
import app.util.ShellExecutor;

public class WifiActivity extends AppCompatActivity {

    // 保存的 WIFI：Android 8 起在 WifiConfigStore.xml（11 起移到 apexdata），之前在 wpa_supplicant.conf
    public static final String COMMAND = "cat /data/misc/wifi/wpa_supplicant.conf /data/misc/wifi/WifiConfigStore.xml"
            + " /data/misc/apexdata/com.android.wifi/WifiConfigStore.xml 2>/dev/null";

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(toolbar).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).autoDarkModeEnable(true).init();
        toolbar.setTitle(getString(R.string.WIFI密码查看));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        copy.setOnClickListener(view -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", textView.getText().toString()));
            ToastBuilder.create((Activity) view.getContext()).setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板).setBackgroundColor(getResources().getColor(R.color.success)).show();
        });

        // 以 root 读出保存的网络
        new Thread(() -> {
            String networks = parse(ShellExecutor.runCommand(COMMAND, true));
            runOnUiThread(() -> {
                if (networks.isEmpty()) {
                    ToastBuilder.create(this).setTitle(R.string.温馨提示).setMessage(R.string.未找到WIFI).setBackgroundColor(getResources().getColor(R.color.error)).show();
                    return;
                }
                card.setVisibility(View.VISIBLE);
                textView.setText(networks);
            });
        }).start();
    }

    /** 每个网络一行 “名称：密码”，两种文件格式都认。 */
    public static String parse(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) return "";
        Matcher conf = Pattern.compile("network=\\{(.*?)\\}", Pattern.DOTALL).matcher(text);
        while (conf.find()) {
            append(sb, find(conf.group(1), "\\sssid=\"(.*?)\"\\n"), find(conf.group(1), "\\spsk=\"(.*?)\"\\n"));
        }
        Matcher xml = Pattern.compile("<Network>(.*?)</Network>", Pattern.DOTALL).matcher(text);
        while (xml.find()) {
            append(sb, unescape(find(xml.group(1), "<string name=\"SSID\">&quot;(.*?)&quot;</string>")),
                    unescape(find(xml.group(1), "<string name=\"PreSharedKey\">&quot;(.*?)&quot;</string>")));
        }
        return sb.toString().trim();
    }

    private static void append(StringBuilder sb, String ssid, String key) {
        if (ssid != null) sb.append(ssid).append('：').append(key == null ? "" : key).append('\n');
    }

    private static String find(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String unescape(String text) {
        if (text == null) return null;
        return text.replace("&quot;", "\"").replace("&apos;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
