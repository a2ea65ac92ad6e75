/*
 * Picks one option at random from lines typed into the input. The button handler splits the text
 * on newlines, trims each line and drops blank ones. If nothing is left it shows an inline error;
 * otherwise it reveals the result card with an entry drawn with equal chance. A single Random
 * instance lives for the whole activity and serves every draw.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Random;

public class LuckyWheelActivity extends AppCompatActivity {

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
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;

    /**
     * One generator is shared by every click rather than created per draw.
     */
    private final Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.做决定));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // 每行一个选项，随机抽出一个
        button1.setOnClickListener(view -> {
            ArrayList<String> options = new ArrayList<>();
            for (String line : textInputEditText.getText().toString().split("\n")) {
                // Blank lines are skipped, so "a\n\n b " gives the two options "a" and "b".
                // Duplicates are kept, so "a\na\nb" picks "a" two times in three.
                if (!line.trim().isEmpty()) options.add(line.trim());
            }
            // Empty input or input of only blank lines shows the error and leaves the card as it
            // was.
            if (options.isEmpty()) {
                textInputLayout.setError(getString(R.string.请输入选项));
                textInputLayout.setErrorEnabled(true);
                return;
            }
            textInputLayout.setErrorEnabled(false);
            TransitionManager.beginDelayedTransition(root, new AutoTransition());
            card.setVisibility(View.VISIBLE);
            // nextInt(size) returns 0 to size-1 with equal chance, so each kept line is equally
            // likely; with one option that option is chosen every time.
            textView.setText(options.get(random.nextInt(options.size())));
        });
    }
}
