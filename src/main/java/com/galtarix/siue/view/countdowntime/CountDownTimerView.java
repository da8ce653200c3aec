/*
 * A text view that counts down from a set number of milliseconds and shows the time left as hours,
 * minutes and seconds. setDownTime stores the start value and shows it at once. startDownTimer
 * runs a CountDownTimer from that value and redraws on each one-second tick. At the end it shows
 * zero and then calls the listener. currentMills holds the last value shown, because show is its
 * only writer.
 */
package com.galtarix.siue.view.countdowntime;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** Shows the time left as HH:mm:ss, ticking each second; the listener runs when it reaches 0. */
public class CountDownTimerView extends AppCompatTextView {
    public interface OnDownTimerListener {
        void onFinish();
    }

    private long downTime;
    private long currentMills;
    private CountDownTimer timer;
    private OnDownTimerListener listener;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDownTime(long mills) {
        downTime = mills;
        show(mills);
    }

    public void setDownTimerListener(OnDownTimerListener listener) {
        this.listener = listener;
    }

    public long getCurrentMills() {
        return currentMills;
    }

    public void startDownTimer() {
        // Any running timer is cancelled first, so that two timers never write to the text at the
        // same time.
        cancelDownTimer();
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                if (listener != null) listener.onFinish();
            }
        }.start();
    }

    public void cancelDownTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    private void show(long mills) {
        currentMills = mills;
        // Seconds are truncated and hours are not capped at 24: 3,661,500 ms gives 3661 s, which
        // shows as 01:01:01.
        long s = mills / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
