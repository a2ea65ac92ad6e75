/*
 * Turns typed text into a full-screen scrolling banner. The button handler validates and trims the
 * input, swaps the form container for the large text view, starts its marquee and hides the system
 * bars. Tapping the text or pressing back runs onBackPressed, which reverses those steps; a
 * further back press then leaves the screen. The visibility of text is the only state that tells
 * the two modes apart.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class LedActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.linear)
    public ViewGroup linear;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.text)
    public TextView text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.LED手机字幕));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 全屏滚动显示输入的文字，点一下退出
        button1.setOnClickListener(view -> {
            // The text is trimmed, so input of only spaces counts as empty; the same trimmed value
            // is what gets displayed.
            if (TextUtils.isEmpty(textInputEditText.getText().toString().trim())) {
                textInputLayout.setError(getString(R.string.请输入文字内容));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            text.setText(textInputEditText.getText().toString().trim());
            linear.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
            // A marquee-ellipsized TextView only scrolls while it is selected, so this starts the
            // movement.
            text.setSelected(true);
            // Hiding both bars gives the banner the whole screen; onBackPressed shows them again.
            ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        });
        // A tap on the banner takes the same exit path as the back key.
        text.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // In banner mode, back only restores the form and bars. The activity finishes on the next
        // back press, made from the form.
        if (text.getVisibility() == View.VISIBLE) {
            text.setVisibility(View.GONE);
            linear.setVisibility(View.VISIBLE);
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).init();
            return;
        }
        super.onBackPressed();
    }
}
