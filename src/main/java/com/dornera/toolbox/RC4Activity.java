/*
 * Shows a screen that RC4-encrypts text into a hex string, or decrypts a hex string back into
 * text, with a key the user types, and lets the user copy the result to the clipboard. onCreate
 * inflates the layout, binds the views and then wires the listeners. Editing a field clears that
 * field's error. Each action button checks the text field before the key field, shows the result
 * card and writes the RC4Util output into the result view. RC4Util keeps the cipher as static
 * helpers: initKeyState builds the 256-byte state from the key, rc4Crypt runs the keystream over
 * bytes, and the hex helpers convert between bytes and lowercase two-digit hex.
 */
package com.dornera.toolbox;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import java.io.UnsupportedEncodingException;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

public class RC4Activity extends AppCompatActivity {

    /**
     * These fields stay public because RC4Activity_ViewBinding assigns them directly, and each one
     * is null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    /**
     * Holds the input, which is plaintext for encryption and a hex string for decryption.
     */
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textInputLayout1)
    public TextInputLayout textInputLayout1;
    /**
     * Holds the key, whose String.getBytes() bytes seed the RC4 state.
     */
    @BindView(R.id.textInputEditText1)
    public TextInputEditText textInputEditText1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    /**
     * Receives the result of either button and is the text the copy action puts on the clipboard.
     */
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    /**
     * Made visible, with an animated transition, once either button passes validation.
     */
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up each bound
        // id inside it.
        setContentView(R.layout.activity_rc4);

        // 绑定控件
        ButterKnife.bind(this);

        // 配置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();

        // 配置控件
        toolbar.setTitle(getString(R.string.RC4加解密));
        // The two getSupportActionBar calls below read the bar installed here, so this call has to
        // come first.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The up arrow acts like the system back action.
        toolbar.setNavigationOnClickListener(view -> RC4Activity.this.onBackPressed());

        // 设置输入控件的文本变化监听器
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayout.setErrorEnabled(false); // 当文本变化时隐藏错误提示
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不需要实现
            }
        });

        // 设置输入控件的文本变化监听器
        textInputEditText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                textInputLayout1.setErrorEnabled(false); // 当文本变化时隐藏错误提示
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 不需要实现
            }
        });

        // 配置解密按钮点击事件
        button1.setOnClickListener(view -> {
            // The text is checked before the key, so when both are empty only the text field shows
            // an error, and the key error appears only once text is present.
            if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                textInputLayout.setError(getString(R.string.请输入文本内容)); // 设置错误提示
                textInputLayout.setErrorEnabled(true); // 显示错误提示
            } else if (TextUtils.isEmpty(textInputEditText1.getText().toString())) {
                textInputLayout1.setError(getString(R.string.请输入密钥)); // 设置错误提示
                textInputLayout1.setErrorEnabled(true); // 显示错误提示
            } else {
                // 输入合法，执行解密操作
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                // The transition begun just before this line animates this visibility change
                // inside root.
                card.setVisibility(View.VISIBLE);
                try {
                    // Decryption reads the input as hex, so "0aff" becomes the bytes 0x0a and
                    // 0xff, runs RC4 with the key and then decodes the bytes with the given
                    // charset.
                    textView.setText(RC4Util.decryptHexToString(textInputEditText.getText().toString(), textInputEditText1.getText().toString(), StringDecoder.decode("")));
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        });

        // 配置加密按钮点击事件
        button2.setOnClickListener(view -> {
            // Uses the same validation order as the decrypt button, text first and key second.
            if (TextUtils.isEmpty(textInputEditText.getText().toString())) {
                textInputLayout.setError(getString(R.string.请输入文本内容)); // 设置错误提示
                textInputLayout.setErrorEnabled(true); // 显示错误提示
            } else if (TextUtils.isEmpty(textInputEditText1.getText().toString())) {
                textInputLayout1.setError(getString(R.string.请输入密钥)); // 设置错误提示
                textInputLayout1.setErrorEnabled(true); // 显示错误提示
            } else {
                // 输入合法，执行加密操作
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                card.setVisibility(View.VISIBLE);
                try {
                    // Encryption turns the text into bytes, XORs them with the keystream and shows
                    // each byte as two lowercase hex digits.
                    textView.setText(RC4Util.encryptToHex(textInputEditText.getText().toString(), textInputEditText1.getText().toString(), StringDecoder.decode("")));
                } catch (Exception e) {
                    // 忽略异常
                }
            }
        });

        // 配置复制按钮点击事件
        copy.setOnClickListener(view -> {
            // 获取系统剪贴板管理器
            ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(StringDecoder.decode(""));

            // 创建剪贴板数据
            ClipData clipData = ClipData.newPlainText(StringDecoder.decode(""), textView.getText().toString());

            // 将数据设置到剪贴板
            clipboardManager.setPrimaryClip(clipData);

            // 显示复制成功的提示
            ToastBuilder.create((Activity) view.getContext()).setTitle(R.string.复制成功).setText(R.string.已成功将内容复制到剪切板).setBackgroundColorInt(getResources().getColor(R.color.success)).show();
        });
    }

    /**
     * Every rc4Crypt call builds a fresh key state, so each run starts the keystream from its
     * first byte, and the same key and input always give the same output.
     */
    public static class RC4Util {

        // 初始化密钥状态
        public static byte[] initKeyState(String key) {
            // The key becomes bytes through the platform default charset, whatever charset the
            // encrypt and decrypt helpers receive.
            byte[] keyBytes = key.getBytes();
            int i, j;
            byte[] kstate = new byte[256];

            // 初始化密钥状态数组
            for (i = 0; i < 256; i++) {
                // Starts from the identity permutation 0..255, which is the RC4 key-scheduling
                // start state.
                kstate[i] = (byte) i;
            }

            // An empty key leaves nothing to mix in, so null is returned instead of a state array;
            // the activity reaches this only with a non-empty key.
            if (keyBytes.length == 0) return null;

            int k = 0;
            j = 0;
            // 交换密钥状态中的元素
            for (i = 0; i < 256; i++) {
                // Addition binds tighter than &, so the whole sum is masked to 0..255. For
                // example, key "A" (65) at i = 0 with j = 0 and kstate[0] = 0 gives j = 65, which
                // swaps entries 0 and 65.
                j = (keyBytes[k] & 0xff) + (kstate[i] & 0xff) + j & 0xff;
                byte temp = kstate[i];
                kstate[i] = kstate[j];
                kstate[j] = temp;
                // k cycles through the key bytes, so a short key repeats across all 256 rounds.
                k++;
                k %= keyBytes.length;
            }
            return kstate;
        }

        // RC4加密/解密
        public static byte[] rc4Crypt(byte[] data, String key) {
            byte[] kstate = initKeyState(key); // 初始化密钥状态
            int i = 0, j = 0;
            // The output is as long as the input, so an empty array gives an empty result.
            byte[] cipherBytes = new byte[data.length];

            // 遍历输入数据进行加密/解密
            for (int d = 0; d < data.length; d++) {
                // i is advanced before it is used, so the first data byte uses i = 1, as in the
                // RC4 keystream generator.
                i++;
                i = i & 0xff;
                j = (kstate[i] & 0xff) + j;
                j = j & 0xff;

                // The swap keeps kstate a permutation of 0..255 after every step.
                byte temp = kstate[i];
                kstate[i] = kstate[j];
                kstate[j] = temp;

                // The keystream byte is kstate at (kstate[i] + kstate[j]) mod 256.
                int k = (kstate[i] & 0xff) + (kstate[j] & 0xff);
                k = k & 0xff;

                byte toDecode = data[d];
                // XOR with the keystream is its own inverse, so a second run with the same key
                // restores the original bytes; this is why encryption and decryption share this
                // method.
                cipherBytes[d] = (byte) (toDecode ^ kstate[k]);
            }

            return cipherBytes;
        }

        // 加密为字节数组
        public static byte[] encryptToBytes(String data, String key, String charset) throws UnsupportedEncodingException {
            // A null data or key value returns null without running the cipher.
            if (data == null || key == null) return null;

            byte[] bytes;
            // A null or empty charset falls back to String.getBytes() with the platform default.
            if (charset != null && !charset.isEmpty()) {
                bytes = rc4Crypt(data.getBytes(charset), key); // 将数据转换为指定字符集的字节数组后加密
            } else {
                bytes = rc4Crypt(data.getBytes(), key); // 将数据转换为默认字符集的字节数组后加密
            }

            return bytes;
        }

        // 十六进制转为字节数组
        public static byte[] hexToBytes(String str) {
            int count = str.length();
            byte[] bytes;
            // An odd length rounds count up by one and prefixes the string before the pairs are
            // read, so 3 characters give a 2-byte array.
            if (count % 2 == 1) { // 如果是奇数位
                count++;
                bytes = new byte[count / 2];
                str = StringDecoder.decode("") + str;
            } else {
                bytes = new byte[count / 2];
            }
            int n = 0;
            for (int i = 0; i < count; n++) {
                // parseInt reads each pair as 0..255 and the cast wraps values above 127, so "ff"
                // gives 255 and is stored as -1; a pair that is not hex throws
                // NumberFormatException.
                bytes[n] = (byte) Integer.parseInt(str.substring(i, i + 2), 16);
                i += 2;
            }
            return bytes;
        }

        // 字节数组转为十六进制
        public static String bytesToHex(byte[] bytes) {
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF first turns a negative byte into 0..255, so -1 becomes 255 and
                // prints as "ff" instead of a sign-extended value.
                String strHex = Integer.toHexString(bytes[i] & 0xFF);
                // Values below 16 give one digit and get a leading 0, so 10 becomes "0a"; every
                // byte then takes exactly two characters, which lets hexToBytes split the string
                // into pairs.
                if (strHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(strHex);
            }
            return hexString.toString();
        }

        // 解密为字符串
        public static String decryptHexToString(String hexString, String key, String charset) throws UnsupportedEncodingException {
            // A null hex string or key returns null before any parsing.
            if (hexString == null || key == null) return null;
            byte[] bytes = hexToBytes(hexString); // 将十六进制字符串转换为字节数组
            byte[] rc4Bytes = rc4Crypt(bytes, key); // RC4解密
            // The charset name goes straight to the String constructor, which throws
            // UnsupportedEncodingException for an unknown name.
            return new String(rc4Bytes, charset); // 将解密后的字节数组转换为字符串
        }

        // 加密为十六进制字符串
        public static String encryptToHex(String data, String key, String charset) throws UnsupportedEncodingException {
            // The hex output is lowercase and twice as long as the encrypted byte array.
            if (data == null || key == null) return null;
            byte[] byteRC4 = encryptToBytes(data, key, charset); // 加密为字节数组
            return bytesToHex(byteRC4); // 将字节数组转换为十六进制字符串
        }
    }

}
