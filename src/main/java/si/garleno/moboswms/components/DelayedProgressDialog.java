/*
 * Wraps a ProgressDialog so it appears only after a delay and not at all if dismissed or cancelled
 * first. show() schedules a task on a daemon Timer, which posts the actual show to the UI thread.
 * The volatile stopped flag is checked on the UI thread at the moment of showing. This covers a
 * dismiss that arrives after the timer fired but before the posted runnable ran.
 */
package si.garleno.moboswms.components;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.Window;

import java.util.Timer;
import java.util.TimerTask;

import si.garleno.moboswms.R;

/**
 *     Prikazuje ProgressDialog na zaslonu po preteku določenega časa (milisekund) "show" metode.
 *     Metoda dismiss() pobriše timer in zapremo progress bar.
 */
public class DelayedProgressDialog {
    private final ProgressDialog dialog;
    private final Timer timer;
    private final Activity activity;
    /**
     * Used only in the log lines.
     */
    private int timerRunCount = 0;
    private volatile boolean stopped = false;

    public DelayedProgressDialog(Activity activity) {
        super();
        this.activity = activity;
        // A daemon timer thread does not keep the process alive.
        timer = new Timer(true);
        dialog = new ProgressDialog(activity, R.style.MyTheme);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setMessage(CharSequence message) {
        dialog.setMessage(message);
    }

    public void setProgressStyle(int style) {
        dialog.setProgressStyle(style);
    }

    /**
     * After dismiss() or cancel() the timer is cancelled, and Timer.schedule then throws
     * IllegalStateException, so each instance can be shown only once.
     */
    public void show(long delayedDisplayInMillis) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("RUN", String.valueOf(timerRunCount) + "  :" + dialog.toString());
                activity.runOnUiThread(() -> {
                    if (!stopped) dialog.show();
                });
                timerRunCount++;
            }
        }, delayedDisplayInMillis);
    }

    public void dismiss() {
        Log.e("DIS", String.valueOf(timerRunCount) + "  :" + dialog.toString());
        // Cancelling the timer drops a pending show task; stopped handles a task that has already
        // fired.
        timer.purge();
        timer.cancel();
        timerRunCount++;
        stopped = true;
        dialog.dismiss();
    }

    public void cancel()
    {
        timer.purge();
        timer.cancel();
        stopped = true;
        dialog.cancel();
    }
}
