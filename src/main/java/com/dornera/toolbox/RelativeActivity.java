/*
 * Works out a Chinese kinship term from a chain of relatives typed like 爸爸的妈妈. A static
 * initializer builds two maps once per class load: WORDS becomes a term-to-code map, and every
 * TERMS entry is expanded into comma-joined code chains that map to a result term. After that,
 * both maps are only read. On a button tap, calculate splits the input on 的, maps each piece to
 * its code, joins the codes with commas and looks up the chain. A fallback string is shown when a
 * piece or the whole chain is unknown.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

public class RelativeActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    // 称呼 → 关系代号：f 父 m 母 h 夫 w 妻 ob 兄 lb 弟 os 姐 ls 妹 s 子 d 女
    private static final String[] WORDS = {
            "爸爸=f", "父亲=f", "妈妈=m", "母亲=m", "老公=h", "丈夫=h", "老婆=w", "妻子=w",
            "哥哥=ob", "弟弟=lb", "姐姐=os", "妹妹=ls", "儿子=s", "女儿=d"};

    // 关系链 → 称呼；a|b 表示这一步两种关系都可以，分号隔开称呼相同的几条关系链
    private static final String[] TERMS = {
            "f=爸爸", "m=妈妈", "h=老公", "w=老婆", "ob=哥哥", "lb=弟弟", "os=姐姐", "ls=妹妹", "s=儿子", "d=女儿",
            "f,f=爷爷", "f,m=奶奶", "f,ob=伯父", "f,lb=叔叔", "f,os|ls=姑妈", "f,w=妈妈",
            "f,s=哥哥/弟弟/自己", "f,d=姐姐/妹妹/自己",
            "m,f=外公", "m,m=外婆", "m,ob|lb=舅舅", "m,os|ls=姨妈", "m,h=爸爸",
            "m,s=哥哥/弟弟/自己", "m,d=姐姐/妹妹/自己",
            "h,f=公公", "h,m=婆婆", "h,ob=大伯子", "h,lb=小叔子", "h,os=大姑子", "h,ls=小姑子",
            "h,s;w,s=儿子", "h,d;w,d=女儿", "h,w;w,h=自己",
            "w,f=岳父", "w,m=岳母", "w,ob=大舅子", "w,lb=小舅子", "w,os=大姨子", "w,ls=小姨子",
            "ob|lb|os|ls,f=爸爸", "ob|lb|os|ls,m=妈妈",
            "ob,w=嫂子", "lb,w=弟媳", "os,h=姐夫", "ls,h=妹夫",
            "ob|lb,s=侄子", "ob|lb,d=侄女", "os|ls,s=外甥", "os|ls,d=外甥女",
            "s,s=孙子", "s,d=孙女", "d,s=外孙", "d,d=外孙女", "s,w=儿媳", "d,h=女婿",
            "f,f,f=曾祖父", "f,f,m=曾祖母", "f,ob,w=伯母", "f,lb,w=婶婶", "f,os|ls,h=姑父",
            "m,ob|lb,w=舅妈", "m,os|ls,h=姨父",
            "f,ob|lb,s=堂哥/堂弟", "f,ob|lb,d=堂姐/堂妹",
            "f,os|ls,s;m,ob|lb|os|ls,s=表哥/表弟", "f,os|ls,d;m,ob|lb|os|ls,d=表姐/表妹",
            "s,s,s=曾孙", "s,s,d=曾孙女"};

    private static final Map<String, String> CODES = new HashMap<>();
    /**
     * Maps a full chain such as "f,os,h" to its term. Keys never contain | or ;, because expand
     * writes one entry for each alternative. If two TERMS lines ever produce the same chain, the
     * later line wins, since put overwrites.
     */
    private static final Map<String, String> CHAINS = new HashMap<>();

    static {
        for (String word : WORDS) {
            // Each entry is expected to hold exactly one =, with the code after it.
            String[] pair = word.split("=");
            CODES.put(pair[0], pair[1]);
        }
        for (String term : TERMS) {
            String[] pair = term.split("=");
            // Every ;-separated chain on the left gets the same term; "h,s;w,s=儿子" yields entries
            // for both h,s and w,s.
            for (String chain : pair[0].split(";")) {
                // "f,os|ls,h" 展开为 "f,os,h" 与 "f,ls,h"
                expand("", chain.split(","), 0, pair[1]);
            }
        }
    }

    /**
     * Expands depth first: at position index each |-alternative is appended to prefix and the call
     * recurses to the next step, so the entry count is the product of the alternative counts.
     * Example: "m,ob|lb|os|ls,s" gives 1×4×1 = 4 chains, m,ob,s through m,ls,s, all mapped to
     * name.
     */
    private static void expand(String prefix, String[] steps, int index, String name) {
        if (index == steps.length) {
            CHAINS.put(prefix, name);
            return;
        }
        for (String step : steps[index].split("\\|")) {
            // The first step is written without a leading comma, matching the format calculate
            // builds.
            expand(prefix.isEmpty() ? step : prefix + "," + step, steps, index + 1, name);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.亲戚称呼计算));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        TextInputLayout textInputLayout = findViewById(R.id.textInputLayout);
        TextInputEditText textInputEditText = findViewById(R.id.textInputEditText);
        MaterialButton button1 = findViewById(R.id.button1);
        TextView text = findViewById(R.id.text);

        // 计算：“爸爸的妈妈” → 奶奶
        button1.setOnClickListener(view -> {
            // Trimmed, so surrounding spaces affect neither the empty check nor the lookups.
            String input = textInputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                textInputLayout.setError(getString(R.string.请输入称呼));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            String name = calculate(input);
            // calculate returns null both for an unknown word and for a known chain with no entry,
            // so both cases show the same fallback text.
            text.setText(name != null ? name : getString(R.string.未知称呼));
        });
    }

    /**
     * Strips only one leading 我的, splits the rest on 的, and needs every trimmed piece in CODES,
     * else returns null. Example: "我的爸爸的妈妈" → ["爸爸","妈妈"] → "f,m" → 奶奶. A doubled 的 leaves an
     * empty piece and gives null. A trailing 的 is dropped by split, so "爸爸的" → 爸爸. Input of just
     * "我的" becomes "", which splits to one empty piece and returns null.
     */
    private static String calculate(String input) {
        StringBuilder chain = new StringBuilder();
        for (String word : input.replaceFirst("^我的", "").split("的")) {
            String code = CODES.get(word.trim());
            if (code == null) return null;
            if (chain.length() > 0) chain.append(',');
            chain.append(code);
        }
        return CHAINS.get(chain.toString());
    }
}
