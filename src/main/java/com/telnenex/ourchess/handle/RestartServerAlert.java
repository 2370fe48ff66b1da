/*
 * Schedules a one-shot restart-server notice for 23:50 UTC. The constructor computes the delay and
 * posts one callback on a main-thread handler, or shows the notice at once when it is already past
 * 23:50; cancel removes that callback. The notice receives deadTime, which is the next UTC
 * midnight.
 */
package com.telnenex.ourchess.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telnenex.ourchess.MainActivity;

import java.util.Calendar;
import java.util.TimeZone;

public class RestartServerAlert {

    private final Handler handler;
    /**
     * This is kept as a single instance so that removeCallbacks in cancel matches the runnable
     * that was posted.
     */
    private final Runnable taskRunnable;
    private final Context context;
    private Calendar deadTime;

    public RestartServerAlert(Context context){
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        taskRunnable = this::performTask;
        checkOrScheduleTask();
    }

    private void checkOrScheduleTask() {
        Calendar currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar targetTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        targetTime.set(Calendar.HOUR_OF_DAY, 23);
        targetTime.set(Calendar.MINUTE, 50);
        targetTime.set(Calendar.SECOND, 0);
        targetTime.set(Calendar.MILLISECOND, 0);
        deadTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        deadTime.set(Calendar.HOUR_OF_DAY, 0);
        deadTime.set(Calendar.MINUTE, 0);
        deadTime.set(Calendar.SECOND, 0);
        deadTime.set(Calendar.MILLISECOND, 0);
        deadTime.add(Calendar.DAY_OF_MONTH, 1);
        if (currentTime.after(deadTime)) {
            targetTime.add(Calendar.DAY_OF_MONTH, 1);
        }
        long delay = targetTime.getTimeInMillis() - currentTime.getTimeInMillis();
        // At 10:00 UTC the delay is 13 h 50 min and is posted. At 23:55 the delay is -5 min, but
        // the time is still before midnight, so the notice runs immediately.
        if (delay > 0 || !currentTime.before(deadTime)) {
            handler.postDelayed(taskRunnable, delay);
        } else {
            performTask();
        }
    }

    /** Drops the alert still waiting for 23:50, when its activity goes. */
    public void cancel() {
        handler.removeCallbacks(taskRunnable);
    }

    /**
     * The context must be a MainActivity, or this cast throws.
     */
    private void performTask() {
        ((MainActivity) context).drawViews.showRestartServer(deadTime);
    }
}
