/*
 * Counts down a verification-code wait per key. End times live in a static map shared by all
 * instances, so a new controller built with the same key resumes the remaining time.
 * startCountdown and setListener both cancel any pending tick and run one at once. Each tick
 * reports the remaining seconds and reposts itself on the main looper every second until it
 * reports zero.
 */
package timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码倒计时：按 key 记住结束时间，界面重建后接着计时；绑定的控件每秒收到剩余秒数。
 */
public class VerifyCodeTimerController {

    public static final int COUNTDOWN_SECONDS = 60;

    /**
     * Shared across instances for the life of the process and keyed by the constructor's key.
     */
    private static final Map<String, Long> END_TIMES = new HashMap<>();

    private final String key;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int remaining = getRemainingSeconds();
            if (listener != null) {
                listener.onTick(remaining);
            }
            // The last tick delivers 0 and does not repost.
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VerifyCodeTimerController(String key) {
        this.key = key;
    }

    public void startCountdown() {
        // elapsedRealtime is not affected by wall-clock changes; the long multiplier keeps the
        // product in long arithmetic.
        END_TIMES.put(key, SystemClock.elapsedRealtime() + COUNTDOWN_SECONDS * 1000L);
        restart();
    }

    public int getRemainingSeconds() {
        Long end = END_TIMES.get(key);
        long left = end == null ? 0 : end - SystemClock.elapsedRealtime();
        // Rounds up: 59001 ms left gives 60, 1 ms gives 1, and only a reached or passed end gives
        // 0.
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        restart();
    }

    private void restart() {
        // Removing the queued tick first keeps a single repost chain per controller, so repeated
        // calls don't make ticks arrive faster.
        handler.removeCallbacks(tick);
        tick.run();
    }

    public interface Listener {
        void onTick(int remainingSeconds);
    }
}
