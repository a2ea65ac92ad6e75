/*
 * Computes the days between two dates and the date a given number of days after a start date. One
 * shared formatter, set to UTC and strict parsing in onCreate, both parses the yyyy-MM-dd fields
 * and formats results. Every parsed date is therefore midnight UTC, and differences are whole
 * multiples of a day. parseDate marks or clears each field's error, and showResult reveals the
 * shared result card.
 */
package com.dornera.toolbox;

import android.os.Bundle;
import android.text.TextUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateCalculatorActivity extends AppCompatActivity {

    @BindView(R.id.root)
    public ViewGroup root;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textInputLayout)
    public TextInputLayout textInputLayout;
    @BindView(R.id.textInputEditText)
    public TextInputEditText textInputEditText;
    @BindView(R.id.textInputLayout1)
    public TextInputLayout textInputLayout1;
    @BindView(R.id.textInputEditText1)
    public TextInputEditText textInputEditText1;
    @BindView(R.id.textInputLayout2)
    public TextInputLayout textInputLayout2;
    @BindView(R.id.textInputEditText2)
    public TextInputEditText textInputEditText2;
    @BindView(R.id.button1)
    public MaterialButton button1;
    @BindView(R.id.button2)
    public MaterialButton button2;
    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.card)
    public MaterialCardView card;

    // 按日历日计算，不受时区和夏令时影响
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_calculator);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.appbarColor).navigationBarColor(R.color.backgroundColor).fitsSystemWindows(true).init();
        toolbar.setTitle(getString(R.string.日期计算器));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // These settings must be in place before any click. Strict parsing rejects values such as
        // month 13 or day 32 instead of rolling them into the next month or year.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        // Prefills the start field with today in the device's time zone, using a separate
        // formatter because the shared one is set to UTC.
        textInputEditText.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));

        // 两个日期相差的天数
        button1.setOnClickListener(view -> {
            Date start = parseDate(textInputEditText, textInputLayout);
            Date end = parseDate(textInputEditText1, textInputLayout1);
            if (start == null || end == null) return;
            // Computes end minus start, so a start after the end gives a negative count. Example:
            // dates 31 days apart differ by 2,678,400,000 ms, which toDays turns into 31; swapping
            // the two fields gives -31.
            showResult(getString(R.string.相差天数) + "：" + TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime()));
        });

        // 开始日期往后（负数往前）推若干天
        button2.setOnClickListener(view -> {
            Date start = parseDate(textInputEditText, textInputLayout);
            if (start == null) return;
            long days;
            try {
                // Long.parseLong accepts a leading minus, so -7 moves back seven days; empty or
                // non-numeric text goes to the catch.
                days = Long.parseLong(textInputEditText2.getText().toString().trim());
            } catch (NumberFormatException e) {
                textInputLayout2.setError(getString(R.string.请输入天数));
                textInputLayout2.setErrorEnabled(true);
                return;
            }
            textInputLayout2.setErrorEnabled(false);
            // Adds days × 86,400,000 ms to the UTC midnight and formats in UTC again, so the
            // result lands on a calendar day. Example: 30 days adds 2,592,000,000 ms.
            showResult(getString(R.string.推算日期) + "：" + format.format(new Date(start.getTime() + TimeUnit.DAYS.toMillis(days))));
        });
    }

    /**
     * Returns the parsed date and clears the field's error, or returns null with the error set.
     * Empty text is sent through the same ParseException path so it gets the same message.
     */
    private Date parseDate(TextInputEditText editText, TextInputLayout layout) {
        String text = editText.getText().toString().trim();
        try {
            if (TextUtils.isEmpty(text)) throw new ParseException(text, 0);
            Date date = format.parse(text);
            layout.setErrorEnabled(false);
            return date;
        } catch (ParseException e) {
            layout.setError(getString(R.string.日期格式错误));
            layout.setErrorEnabled(true);
            return null;
        }
    }

    /**
     * Animates the card into view and replaces its text; both buttons write to this one card.
     */
    private void showResult(String result) {
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
        card.setVisibility(View.VISIBLE);
        textView.setText(result);
    }
}
