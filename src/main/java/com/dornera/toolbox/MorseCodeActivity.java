/*
 * Converts text typed into a field to and from dot/dash Morse strings and shows the result in a
 * card whose text can be copied to the clipboard. ButterKnife fills the view fields after the
 * layout is set, then onCreate wires the toolbar, an error-clearing text watcher and three click
 * listeners. button1 runs MorseCodec.decode and button2 runs MorseCodec.encode on the field's
 * text, each with a new codec using the default '.', '-' and '/' characters. Both directions share
 * the codec's static lookup tables, filled once when the class loads, and fall back to the
 * character's code point written in binary when a table has no entry.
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

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import app.callback.ToastBuilder;

import app.crypto.StringDecoder;

public class MorseCodeActivity extends AppCompatActivity
{
    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textView)
    public AutoCompleteTextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;
    @BindView(R.id.copy)
    public MaterialCardView copy;

    /**
     * Maps characters to Morse strings through tables kept in '0'/'1' form, where '0' stands for a
     * dot and '1' for a dash; an instance only chooses which three characters render dot, dash and
     * the separator between encoded characters.
     */
    public static final class MorseCodec
    {
        public final char dot;
        public final char dash;
        /**
         * Written after every encoded character, and the only delimiter decode splits on.
         */
        public final char separator;

        public MorseCodec()
        {
            this('.', '-', '/');
        }

        public MorseCodec(char dot, char dash, char separator)
        {
            this.dot = dot;
            this.dash = dash;
            this.separator = separator;
        }

        /**
         * Both tables are static, so every codec instance and every addMapping call share them;
         * charToMorse is keyed by the character's code point as an int.
         */
        public static final Map<Integer, String> charToMorse = new HashMap<>();
        public static final Map<String, Integer> morseToChar = new HashMap<>();

        /**
         * Runs once when the class loads, before any codec can encode or decode.
         */
        static
        {
            // Gives "charToMorse" and "morseToChar" their values.
            addMapping('A', StringDecoder.decode(""));
            addMapping('B', StringDecoder.decode(""));
            addMapping('C', StringDecoder.decode(""));
            addMapping('D', StringDecoder.decode(""));
            addMapping('E', StringDecoder.decode(""));
            addMapping('F', StringDecoder.decode(""));
            addMapping('G', StringDecoder.decode(""));
            addMapping('H', StringDecoder.decode(""));
            addMapping('I', StringDecoder.decode(""));
            addMapping('J', StringDecoder.decode(""));
            addMapping('K', StringDecoder.decode(""));
            addMapping('L', StringDecoder.decode(""));
            addMapping('M', StringDecoder.decode(""));
            addMapping('N', StringDecoder.decode(""));
            addMapping('O', StringDecoder.decode(""));
            addMapping('P', StringDecoder.decode(""));
            addMapping('Q', StringDecoder.decode(""));
            addMapping('R', StringDecoder.decode(""));
            addMapping('S', StringDecoder.decode(""));
            addMapping('T', StringDecoder.decode(""));
            addMapping('U', StringDecoder.decode(""));
            addMapping('V', StringDecoder.decode(""));
            addMapping('W', StringDecoder.decode(""));
            addMapping('X', StringDecoder.decode(""));
            addMapping('Y', StringDecoder.decode(""));
            addMapping('Z', StringDecoder.decode(""));
            addMapping('0', StringDecoder.decode(""));
            addMapping('1', StringDecoder.decode(""));
            addMapping('2', StringDecoder.decode(""));
            addMapping('3', StringDecoder.decode(""));
            addMapping('4', StringDecoder.decode(""));
            addMapping('5', StringDecoder.decode(""));
            addMapping('6', StringDecoder.decode(""));
            addMapping('7', StringDecoder.decode(""));
            addMapping('8', StringDecoder.decode(""));
            addMapping('9', StringDecoder.decode(""));
            addMapping('.', StringDecoder.decode(""));
            addMapping(',', StringDecoder.decode(""));
            addMapping('?', StringDecoder.decode(""));
            addMapping('\'', StringDecoder.decode(""));
            addMapping('!', StringDecoder.decode(""));
            addMapping('/', StringDecoder.decode(""));
            addMapping('(', StringDecoder.decode(""));
            addMapping(')', StringDecoder.decode(""));
            addMapping('&', StringDecoder.decode(""));
            addMapping(':', StringDecoder.decode(""));
            addMapping(';', StringDecoder.decode(""));
            addMapping('=', StringDecoder.decode(""));
            addMapping('+', StringDecoder.decode(""));
            addMapping('-', StringDecoder.decode(""));
            addMapping('_', StringDecoder.decode(""));
            addMapping('"', StringDecoder.decode(""));
            addMapping('$', StringDecoder.decode(""));
            addMapping('@', StringDecoder.decode(""));
        }

        /**
         * Writes both directions at once; if two characters are given the same Morse string,
         * morseToChar keeps only the later one while charToMorse keeps both, so decoding that
         * string returns the later character.
         */
        public static void addMapping(Character c, String s)
        {
            charToMorse.put((int) c, s); // 每个键值对的binary字符串和字符都被互相标记。
            morseToChar.put(s, (int) c);
        }

        /**
         * Splits on the separator with StringTokenizer, which drops empty tokens, so leading,
         * trailing or repeated separators add nothing and input made only of separators decodes to
         * an empty string.
         */
        public String decode(String s)
        {
            if (s == null) throw new IllegalArgumentException(StringDecoder.decode(""));

            StringBuilder sb = new StringBuilder();
            StringTokenizer st = new StringTokenizer(s, String.valueOf(separator));
            while (st.hasMoreTokens())
            {
                // Turns the token back into the tables' '0'/'1' form; any other characters stay as
                // they are and make the binary fallback below throw.
                String t = (st.nextToken()).replace(dot, '0').replace(dash, '1');
                Integer i = morseToChar.get(t);
                // A table entry wins over the binary reading. With no entry the token is parsed as
                // base 2: '--..-..-' becomes '11001001', which is 201, appended as 'É'. Non-binary
                // text or a number too big for an int throws NumberFormatException, and a value
                // past the Unicode range makes appendCodePoint throw; the activity's catch absorbs
                // both.
                if (i == null) i = Integer.valueOf(t, 2);
                sb.appendCodePoint(i);
            }
            return sb.toString();
        }

        /**
         * Walks the input by code point, so a surrogate pair is encoded as one character, and ends
         * every character, the last one included, with the separator.
         */
        public String encode(String s)
        {
            if (s == null) throw new IllegalArgumentException(StringDecoder.decode(""));

            StringBuilder sb = new StringBuilder();
            // Upper-casing lets lowercase letters hit the same table entries, so decoding the
            // output gives the text back in upper case.
            s = s.toUpperCase();
            for (int i = 0; i < s.codePointCount(0, s.length()); i++)
            {
                int c = s.codePointAt(s.offsetByCodePoints(0, i));
                String t = charToMorse.get(c);
                // Characters without an entry fall back to their code point in binary: 'é'
                // upper-cases to 'É' (201), which is not a key above, so it becomes '11001001',
                // rendered as '--..-..-' and followed by '/'.
                if (t == null) t = Integer.toBinaryString(c);
                sb.append(t.replace('0', dot).replace('1', dash));
                sb.append(separator);
            }
            return sb.toString();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morse_code);
        // Binding must follow setContentView so the layout's views are already in the hierarchy
        // ButterKnife searches; it builds MorseCodeActivity_ViewBinding, which assigns the fields
        // above.
        ButterKnife.bind(this);

        // Sets dark status-bar icons and the bar colors, and fitsSystemWindows keeps the content
        // from drawing under the system bars.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.摩斯电码));
        // The toolbar has to be installed as the action bar before the two getSupportActionBar
        // calls below, which would otherwise get null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The navigation icon behaves like the system back action.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        textInputEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Any edit hides the error that an empty-input click showed, before the text
                // changes.
                textInputLayout.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        button1.setOnClickListener(v ->
        {
            // An empty field only shows an error and leaves the card and its text untouched.
            if (TextUtils.isEmpty(textInputEditText.getText().toString()))
            {
                textInputLayout.setError(getString(R.string.请输入文本内容));
                textInputLayout.setErrorEnabled(true);
            }
            else
            {
                // The transition must start before the visibility change so the card's appearance
                // is animated; the card is shown even if the conversion below then fails.
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                card.setVisibility(View.VISIBLE);
                try
                {
                    MorseCodec codec = new MorseCodec();
                    // button1 reads the field as Morse and shows the decoded text; a new codec per
                    // click costs little because its tables are static.
                    textView.setText(codec.decode(textInputEditText.getText().toString()));
                }
                catch (Exception ignored)
                {
                    // Invalid input leaves the previous result shown.
                }
            }
        });

        button2.setOnClickListener(v ->
        {
            if (TextUtils.isEmpty(textInputEditText.getText().toString()))
            {
                textInputLayout.setError(getString(R.string.请输入文本内容));
                textInputLayout.setErrorEnabled(true);
            }
            else
            {
                TransitionManager.beginDelayedTransition(root, new AutoTransition());
                card.setVisibility(View.VISIBLE);
                try
                {
                    MorseCodec codec = new MorseCodec();
                    // button2 turns the field's plain text into Morse with the default characters.
                    textView.setText(codec.encode(textInputEditText.getText().toString()));
                }
                catch (Exception ignored)
                {
                    // Invalid input leaves the previous result shown.
                }
            }
        });

        copy.setOnClickListener(view ->
        {
            // The looked-up service is cast to ClipboardManager; the copied text is whatever the
            // result view shows, which can be an older result kept after a failed conversion.
            ClipboardManager clipboardManager = (ClipboardManager) view.getContext().getSystemService(StringDecoder.decode(""));
            clipboardManager.setPrimaryClip(ClipData.newPlainText(StringDecoder.decode(""), textView.getText().toString()));
            // The confirmation toast only shows after the clip has been set, tinted with the
            // success color resource.
            ToastBuilder.with((Activity) view.getContext()).title(R.string.复制成功).message(R.string.已成功将内容复制到剪切板).color(getResources().getColor(R.color.success)).show();
        });
    }
}
