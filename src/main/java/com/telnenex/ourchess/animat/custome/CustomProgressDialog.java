/*
 * Wraps a non-cancelable, transparent-backed Dialog that shows a message or a per-second
 * countdown, with an optional X button that sends an invitation-cancel message over the activity's
 * websocket. update() stores the invitation and recipient ids in view tags and starts the
 * countdown, and the X listener reads those tags back, so update() should come before a click.
 * newTime() stamps the time that isLate() checks, and stop() or the countdown's end closes the
 * dialog. The context must be a MainActivity.
 */
package com.telnenex.ourchess.animat.custome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnenex.ourchess.MainActivity;
import com.telnenex.ourchess.R;
import com.telnenex.ourchess.animat.AnimatorCutome;
import com.telnenex.ourchess.get.GetUri;
import com.telnenex.ourchess.get.NtfSystem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomProgressDialog {
    private final Dialog dialog;
    private final TextView cpTitle;

    private final View progressBar;
    private final ImageButton ImageButton;
    private CountDownTimer countDownTimer;
    public CustomProgressDialog(Context context) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_dialog_view);

        progressBar = dialog.findViewById(R.id.cp_pbar);
        // Find and animate the progress views
        List<View> viewsList = new ArrayList<>();
        // Collects views tagged "1p", "2p" and so on inside the progress view, stopping at the
        // first missing tag, so at most 19 are gathered.
        for (int i = 1; i < 20; i++) {
            View view = progressBar.findViewWithTag(i + "p");
            if (view == null) {
                break;
            }
            viewsList.add(view);
        }
        new AnimatorCutome().alphaGroup(viewsList, false);

        cpTitle = dialog.findViewById(R.id.cp_title);
        ImageButton = dialog.findViewById(R.id.imagebutton_inv_no_di);
        // The finally block asks the activity to stop the dialog whether or not building and
        // sending the message succeeded.
        ImageButton.setOnClickListener(view -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("inv_id", "" + cpTitle.getTag());
                jsonObject.put("to_id", "" + ImageButton.getTag());
                jsonObject.put("whatType", "send");
                // to_id is parsed back to an int here, so the button's tag must hold a numeric
                // string, as set by update().
                jsonObject.put("ntf1", NtfSystem.getNtf("privet", Integer.parseInt(jsonObject.getString("to_id")), 0));
                jsonObject.put("ntf1_event", "cancel_inv");
                jsonObject.put("uri", GetUri.getUri("cancel_inv", null));

                ((MainActivity) context).handleWebSocket.handleSend(jsonObject.toString());
            } catch (JSONException e) {
                Log.e("error", "CustomProgressDialog_ImageButton", e);
            } finally {
                ((MainActivity) context).drawViews.StopDialog();
            }
        });

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    } // CONSTRUCTOR

    /**
     * Free-form label for callers; nothing in this class reads it.
     */
    public String tag = "";
    public JSONObject json;
    public Long timeStart;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void start(String msg, JSONObject j, boolean isShowX) {
        try {
            this.json = j;
            ImageButton.setVisibility(isShowX ? View.VISIBLE : View.GONE);
            cpTitle.setText(msg);
            dialog.show();
        } catch (Exception e) {
            Log.e("error", "CustomProgressDialog_start", e);
        }
    }

    public void updateMsg(final String msg, Handler handler) {
        handler.post(() -> {
            try {
                cpTitle.setText(msg);
            } catch (Exception e) {
                Log.e("error", "CustomProgressDialog_updateMsg", e);
            }
        });
    }

    /**
     * True only while the dialog is shown and more than the given seconds have passed since
     * newTime(). For example, second 5 and timeStart T are late once the clock passes T + 5000.
     * newTime() must run first, because timeStart is a boxed Long that starts null.
     */
    public boolean isLate(final int second) {
        return dialog.isShowing() && (timeStart + (second * 1000L)) < System.currentTimeMillis();
    }

    public void newTime() {
        timeStart = System.currentTimeMillis();
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * Cancels any running countdown so its onFinish cannot fire later, then closes the dialog only
     * if it is showing; errors are logged, not thrown.
     */
    public void stop() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (Exception e) {
            Log.e("error", "CustomProgressDialog_stop", e);
        }
    }

    public void update(String timeMs, Activity activity, String invId, String toId, String progressTag) {
        cpTitle.setTag(invId);
        ImageButton.setTag(toId);
        progressBar.setTag(progressTag);
        // A one-element array lets the timer callback change the seconds counter. For example,
        // "30000" starts it at 30, and each tick shows 29, 28 and so on.
        final int[] time = {Integer.parseInt(timeMs) / 1000};
        // Cancelling the old timer keeps a single countdown writing to the title.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(Long.parseLong(timeMs), 1000) {
            public void onTick(long millisUntilFinished) {
                time[0]--;
                activity.runOnUiThread(() -> cpTitle.setText(String.valueOf(time[0])));
            }

            public void onFinish() {
                dialog.cancel();
            }
        }.start();
        // Shows the raw millisecond string until a tick replaces it.
        cpTitle.setText(timeMs);
    }

    public void ShowX() {
        ImageButton.setVisibility(View.VISIBLE);
    }
}
