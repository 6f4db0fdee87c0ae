// Stand-in for the CountdownView library (not served by any registry): only the members this app calls.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the remaining time as "HH:mm:ss" and updates it once a second. At zero it calls the
 * OnCountdownEndListener. Ticking pauses while the view is detached from its window and goes on
 * when it is attached again.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };
    private OnCountdownEndListener onCountdownEndListener;
    private boolean running;
    private long endTime;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    /** Counts down from millis; does nothing when millis <= 0. */
    public void start(long millis) {
        if (millis <= 0) {
            return;
        }
        stop();
        running = true;
        endTime = SystemClock.elapsedRealtime() + millis;
        tick();
    }

    /** Stops counting; the shown time stays. */
    public void stop() {
        running = false;
        handler.removeCallbacks(ticker);
    }

    private void tick() {
        if (!running) {
            return;
        }
        long remaining = endTime - SystemClock.elapsedRealtime();
        if (remaining <= 0) {
            running = false;
            show(0);
            if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(this);
            }
            return;
        }
        // Whole seconds, rounded up: 900000 ms shows 00:15:00.
        show((remaining + 999) / 1000);
        long toNextSecond = remaining % 1000;
        handler.postDelayed(ticker, toNextSecond == 0 ? 1000 : toNextSecond);
    }

    private void show(long seconds) {
        setText(String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, (seconds / 60) % 60, seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(ticker);
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
