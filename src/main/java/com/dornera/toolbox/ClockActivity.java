/*
 * Full-screen clock that keeps the display on and shows the current time in a rolling ticker and a
 * text view. A Timer task posts an update to the UI thread once a second, and it is cancelled when
 * the activity is destroyed. Tapping the screen flips the inverted flag and animates the
 * background and both texts to swapped black and white colours over 800 ms.
 */
package com.dornera.toolbox;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.robinhood.ticker.TickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.crypto.StringDecoder;

import com.robinhood.ticker.TickerUtils;

public class ClockActivity extends AppCompatActivity {

	/**
	 * Runs its tasks on a background thread; once cancelled in onDestroy it accepts no new tasks.
	 */
	private final Timer _timer = new Timer();

	private CoordinatorLayout root;
	private TickerView tickerView;
	private TextView textView;

	/**
	 * False before the first tap; each tap toggles it and picks which direction the colour
	 * animations run.
	 */
	private boolean inverted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clock);
		ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).fullScreen(true).init();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		root = findViewById(R.id.root);
		tickerView = findViewById(R.id.tickerView);
		textView = findViewById(R.id.textView);
		tickerView.setAnimationInterpolator(new OvershootInterpolator());
		// The digit list lets the ticker roll each changed digit through the numbers rather than
		// swapping it directly.
		tickerView.setCharacterLists(TickerUtils.provideNumberList());

		TimerTask autoClock = new TimerTask() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void run() {
				// Timer callbacks run off the main thread, so view updates are posted to the UI
				// thread.
				runOnUiThread(() -> {
					updateTimeViews();
				});
			}

			private void updateTimeViews() {
				// Both views are formatted from separate Date objects, each read at the moment its
				// line runs.
				tickerView.setText(new SimpleDateFormat(StringDecoder.decode("")).format(new Date()));
				textView.setText(new SimpleDateFormat(StringDecoder.decode("")).format(new Date()));
			}
		};
		// First tick runs with no delay so the time shows at once, then one every 1000 ms at a
		// fixed rate.
		_timer.scheduleAtFixedRate(autoClock, 0, 1000);

		// Tapping the screen swaps the black and white colours of the background and the texts
		root.setOnClickListener(_view -> {
			// When inverted, the background fades from white to black and the texts from black to
			// white; otherwise the opposite.
			if (inverted) {
				inverted = false;
				ObjectAnimator animator = ObjectAnimator.ofInt(root, StringDecoder.decode(""), 0xffffffff,
						0xff000000);
				animator.setDuration(800);
				// ArgbEvaluator blends each colour channel separately, so the fade passes through
				// greys; plain int interpolation would pass through unrelated colours.
				animator.setEvaluator(new ArgbEvaluator());
				animator.setRepeatMode(ValueAnimator.RESTART);
				animator.start();

				ObjectAnimator otherAnimator = ObjectAnimator.ofInt(tickerView, StringDecoder.decode(""),
						0xff000000, 0xffffffff);
				otherAnimator.setDuration(800);
				otherAnimator.setEvaluator(new ArgbEvaluator());
				otherAnimator.setRepeatMode(ValueAnimator.RESTART);
				otherAnimator.start();

				ObjectAnimator OtherAnimator = ObjectAnimator.ofInt(textView, StringDecoder.decode(""), 0xff000000, 0xffffffff);
				OtherAnimator.setDuration(800);
				OtherAnimator.setEvaluator(new ArgbEvaluator());
				OtherAnimator.setRepeatMode(ValueAnimator.RESTART);
				OtherAnimator.start();
			} else {
				inverted = true;
				ObjectAnimator animator = ObjectAnimator.ofInt(root, StringDecoder.decode(""), 0xff000000,
						0xffffffff);
				animator.setDuration(800);
				animator.setEvaluator(new ArgbEvaluator());
				animator.setRepeatMode(ValueAnimator.RESTART);
				animator.start();

				ObjectAnimator otherAnimator = ObjectAnimator.ofInt(tickerView, StringDecoder.decode(""),
						0xffffffff, 0xff000000);
				otherAnimator.setDuration(800);
				otherAnimator.setEvaluator(new ArgbEvaluator());
				otherAnimator.setRepeatMode(ValueAnimator.RESTART);
				otherAnimator.start();

				ObjectAnimator OtherAnimator = ObjectAnimator.ofInt(textView, StringDecoder.decode(""), 0xffffffff, 0xff000000);
				OtherAnimator.setDuration(800);
				OtherAnimator.setEvaluator(new ArgbEvaluator());
				OtherAnimator.setRepeatMode(ValueAnimator.RESTART);
				OtherAnimator.start();
			}
		});
	}

	@Override
	public void onDestroy() {
		// Cancelled before super.onDestroy so no further ticks post updates to views of a
		// destroyed activity.
		_timer.cancel();
		super.onDestroy();
	}
}
