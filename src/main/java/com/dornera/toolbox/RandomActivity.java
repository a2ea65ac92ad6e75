/*
 * Generates random whole numbers between two typed bounds and lists them. The generate button
 * reads both bounds through readNumber, fills the numbers list with as many values as the seek bar
 * shows, and refreshes the list view. The clear button empties the list. numbers is the list given
 * to the adapter at setup, and both buttons change it in place and then notify the adapter.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornera.toolbox.adapter.LineAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import java.util.ArrayList;
import java.util.Random;

public class RandomActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout1)
    public TextInputLayout textInputLayout1;
    @BindView(R.id.textInputEditText1)
    public TextInputEditText textInputEditText1;
    @BindView(R.id.textInputLayout2)
    public TextInputLayout textInputLayout2;
    @BindView(R.id.textInputEditText2)
    public TextInputEditText textInputEditText2;
    @BindView(R.id.seekbar1)
    public DiscreteSeekBar seekbar1;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.rv)
    public RecyclerView rv;

    /**
     * Cleared and refilled in place, never reassigned.
     */
    private final ArrayList<String> numbers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.随机数生成));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new LineAdapter(numbers));

        // 生成：在最小值与最大值之间（含两端）取 seekbar1 个随机数
        button1.setOnClickListener(view -> {
            // Both bounds are read before the check, so each bad field shows its error on the same
            // press.
            Long min = readNumber(textInputLayout1, textInputEditText1);
            Long max = readNumber(textInputLayout2, textInputEditText2);
            if (min == null || max == null) return;
            // The bounds may be typed in either order.
            long low = Math.min(min, max);
            // The span includes both ends: min 1 and max 6 give low 1 and span 6, so
            // nextDouble()*6 truncates to 0..5 and the values fall in 1..6.
            long span = Math.max(min, max) - low + 1;
            Random random = new Random();
            numbers.clear();
            // A seek bar at 0 still yields one number.
            for (int i = 0; i < Math.max(1, seekbar1.getProgress()); i++) {
                numbers.add(String.valueOf(low + (long) (random.nextDouble() * span)));
            }
            rv.getAdapter().notifyDataSetChanged();
        });

        // 清空
        button2.setOnClickListener(view -> {
            numbers.clear();
            rv.getAdapter().notifyDataSetChanged();
        });
    }

    /**
     * Returns the parsed value and clears the field's error. For empty text, or text that is not a
     * long integer such as "1.5" or " 3", it shows the error and returns null.
     */
    private Long readNumber(TextInputLayout layout, TextInputEditText editText) {
        String text = editText.getText().toString();
        try {
            if (!TextUtils.isEmpty(text)) {
                layout.setErrorEnabled(false);
                return Long.parseLong(text);
            }
        } catch (NumberFormatException e) {
            // 不是整数时同空白一样提示
        }
        layout.setError(getString(R.string.请输入数字));
        layout.setErrorEnabled(true);
        return null;
    }
}
